/*
 * Edits up to five pairs of VAT rates and amounts in parallel input arrays and persists them
 * through AppUtils. loadVatMap fills the inputs in onCreate, either from the saved map or, when
 * that is empty, with LocalStore's default rates only. saveVatMap runs on both ways of leaving the
 * screen (toolbar navigation and the home menu item) and always ends with RESULT_OK.
 */
package com.mellelor.pos;

import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.pos.util.Formatter;
import app.pos.util.LocalStore;

import com.mellelor.pos.lib.AppUtils;

import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActKktVats extends BaseActivity {

    /**
     * Row i of rateInputs pairs with row i of amountInputs; both arrays are filled with five views
     * in onCreate.
     */
    private TextInputEditText[] rateInputs;
    private TextInputEditText[] amountInputs;

    private void saveAndFinish(View view) {
        setResult(RESULT_OK);
        saveVatMap();
        finish();
    }

    /**
     * Rebuilds the whole map from the screen each time, so an emptied row disappears from the
     * saved rates.
     */
    private void saveVatMap() {
        Map<Double, Integer> vats = new LinkedHashMap<>();
        for (int i = 0; i < rateInputs.length; i++) {
            if (i < amountInputs.length) {
                Editable rateText = rateInputs[i].getText();
                // -1 is the fallback value for null or unparsable text, so a row is kept only when
                // both fields parse to something other than -1; a literally typed -1 is also
                // dropped.
                double rate = rateText != null ? Formatter.parseDouble(rateText.toString().trim(), -1) : -1;

                Editable amountText = amountInputs[i].getText();
                int amount = amountText != null ? Formatter.parseInt(amountText.toString().trim(), -1) : -1;

                // save VAT rate
                if (rate != -1 && amount != -1) {
                    // Keys are rates, so two rows with the same rate collapse and the later row's
                    // amount wins; LinkedHashMap keeps the screen order.
                    vats.put(rate, amount);
                }
            }
        }
        AppUtils.saveVatRates(vats);
    }

    private void setupToolbar() {
        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolBar);
        // Leaving through the toolbar saves the rows, the same as the home menu item.
        toolbar.setNavigationOnClickListener(view -> saveAndFinish(view));
    }

    private void loadVatMap() {
        Map<?, ?> vats = AppUtils.getVatMap(new LinkedHashMap<>());

        // With no saved map, only the rate fields receive the defaults, so those rows are saved
        // later only once an amount field parses to something other than -1.
        if (vats.isEmpty()) {
            List<?> rates = LocalStore.getDefaultVatRates();
            for (int i = 0; i < rates.size(); i++) {
                if (i < rateInputs.length) {
                    // Defaults beyond the fifth input are dropped by the break.
                    rateInputs[i].setText(String.valueOf(rates.get(i)));
                } else {
                    break;
                }
            }
        } else {
            int index = 0;
            for (Map.Entry<?, ?> entry : vats.entrySet()) {
                // Saved entries are written to the rows in iteration order; any entries beyond
                // five are not shown.
                if (index < rateInputs.length && index < amountInputs.length) {
                    rateInputs[index].setText(String.valueOf(entry.getKey()));
                    amountInputs[index].setText(String.valueOf(entry.getValue()));
                    index++;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vat_card);

        setupToolbar();

        rateInputs = new TextInputEditText[5];
        rateInputs[0] = findViewById(R.id.vatInput1);
        rateInputs[1] = findViewById(R.id.vatInput2);
        rateInputs[2] = findViewById(R.id.vatInput3);
        rateInputs[3] = findViewById(R.id.vatInput4);
        rateInputs[4] = findViewById(R.id.vatInput5);

        amountInputs = new TextInputEditText[5];
        amountInputs[0] = findViewById(R.id.vatAmountInput1);
        amountInputs[1] = findViewById(R.id.vatAmountInput2);
        amountInputs[2] = findViewById(R.id.vatAmountInput3);
        amountInputs[3] = findViewById(R.id.vatAmountInput4);
        amountInputs[4] = findViewById(R.id.vatAmountInput5);

        // Must run after both arrays are filled, because it indexes into them.
        loadVatMap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // close screen
                setResult(RESULT_OK);
                // The result is set before saving, so RESULT_OK is returned even if the save
                // writes an empty map.
                saveVatMap();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
