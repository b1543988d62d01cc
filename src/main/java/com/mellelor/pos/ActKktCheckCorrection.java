/*
 * Screen that reads a correction amount and reason from two fields and, when Save is tapped,
 * returns them to the caller in one CheckCorrection extra. The toolbar's back arrow closes it
 * without setting a result.
 */
package com.mellelor.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.pos.util.Formatter;

import model.CheckCorrection;

/**
 * Takes the amount and the reason of a correction check and returns them as a CheckCorrection
 * (KEY_DATA_CHECK_CORRECTION).
 */
public class ActKktCheckCorrection extends BaseActivity {
    public static final String KEY_DATA_CHECK_CORRECTION = "com.mellelor.pos.ActKktCheckCorrection.KEY_DATA_CHECK_CORRECTION";

    private EditText sum;
    private EditText reason;

    private void save(View view) {
        // The amount is parsed with 0 passed as the fallback, and the reason is trimmed of
        // surrounding spaces.
        CheckCorrection correction = new CheckCorrection(
                Formatter.parseDouble(sum.getText().toString(), 0), reason.getText().toString().trim());
        // setResult must come before finish so the caller receives RESULT_OK with the data.
        setResult(RESULT_OK, new Intent().putExtra(KEY_DATA_CHECK_CORRECTION, correction));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kkt_check_correction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        sum = findViewById(R.id.etSum);
        reason = findViewById(R.id.etReason);
        findViewById(R.id.btnSave).setOnClickListener(this::save);
    }
}
