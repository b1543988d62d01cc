/*
 * Screen that edits the fiscal register's organisation name, INN and registration number. It
 * pre-fills them from a KktRegData in the intent and, on Save, returns a new KktRegData built from
 * the trimmed fields with RESULT_OK. The correction flag only changes the toolbar title, and input
 * and result use the same key.
 */
package com.mellelor.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import model.KktRegData;

/**
 * Edits the registration data of the fiscal register (KEY_KKT_REG_DATA) for a registration or,
 * with KEY_KKT_REG_CORRECTION, for a correction, and returns the edited data under the same key.
 */
public class ActKktRegistrationData extends BaseActivity {
    public static final String KEY_KKT_REG_DATA = "com.mellelor.pos.ActKktRegistrationData.KEY_KKT_REG_DATA";
    public static final String KEY_KKT_REG_CORRECTION = "com.mellelor.pos.ActKktRegistrationData.KEY_KKT_REG_CORRECTION";

    private EditText orgName;
    private EditText inn;
    private EditText regNumber;

    private void save(View view) {
        // Builds a fresh KktRegData from the three fields in constructor order: name, INN,
        // registration number.
        KktRegData data = new KktRegData(orgName.getText().toString().trim(),
                inn.getText().toString().trim(), regNumber.getText().toString().trim());
        setResult(RESULT_OK, new Intent().putExtra(KEY_KKT_REG_DATA, data));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kkt_registration_data);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The flag defaults to false, so a caller that omits it gets the registration title.
        toolbar.setTitle(getIntent().getBooleanExtra(KEY_KKT_REG_CORRECTION, false)
                ? R.string.title_kkt_reg_correction : R.string.title_kkt_reg_data);
        toolbar.setNavigationOnClickListener(view -> finish());

        orgName = findViewById(R.id.etOrgName);
        inn = findViewById(R.id.etInn);
        regNumber = findViewById(R.id.etRegNumber);
        KktRegData data = (KktRegData) getIntent().getSerializableExtra(KEY_KKT_REG_DATA);
        // Without input data, the fields stay empty, and Save still returns a KktRegData of
        // whatever was typed.
        if (data != null) {
            orgName.setText(data.getOrgName());
            inn.setText(data.getInn());
            regNumber.setText(data.getRegNumber());
        }
        findViewById(R.id.btnSave).setOnClickListener(this::save);
    }
}
