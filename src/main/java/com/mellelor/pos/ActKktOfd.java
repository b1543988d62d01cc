/*
 * Screen that edits four OFD connection fields: it fills them from the launching intent's extras
 * and, on Save, returns the trimmed texts under the same keys with RESULT_OK. All four values stay
 * strings, so the port is neither checked nor converted here. Leaving via the toolbar arrow
 * returns no result.
 */
package com.mellelor.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

/**
 * Edits the OFD the fiscal register sends to: name, host, port and INN, given and returned as
 * text extras.
 */
public class ActKktOfd extends BaseActivity {
    /**
     * The same keys serve both as input extras and as result extras.
     */
    public static final String KEY_OFD_NAME = "com.mellelor.pos.ActKktOfd.KEY_OFD_NAME";
    public static final String KEY_OFD_HOST = "com.mellelor.pos.ActKktOfd.KEY_OFD_HOST";
    public static final String KEY_OFD_PORT = "com.mellelor.pos.ActKktOfd.KEY_OFD_PORT";
    public static final String KEY_OFD_INN = "com.mellelor.pos.ActKktOfd.KEY_OFD_INN";

    private EditText name;
    private EditText host;
    private EditText port;
    private EditText inn;

    private void save(View view) {
        // Every field is returned, changed or not, so the caller can replace all four values at
        // once.
        setResult(RESULT_OK, new Intent()
                .putExtra(KEY_OFD_NAME, name.getText().toString().trim())
                .putExtra(KEY_OFD_HOST, host.getText().toString().trim())
                .putExtra(KEY_OFD_PORT, port.getText().toString().trim())
                .putExtra(KEY_OFD_INN, inn.getText().toString().trim()));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kkt_ofd);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        name = findViewById(R.id.etOfdName);
        host = findViewById(R.id.etOfdHost);
        port = findViewById(R.id.etOfdPort);
        inn = findViewById(R.id.etOfdInn);
        // A missing extra yields null, which leaves the field empty.
        name.setText(getIntent().getStringExtra(KEY_OFD_NAME));
        host.setText(getIntent().getStringExtra(KEY_OFD_HOST));
        port.setText(getIntent().getStringExtra(KEY_OFD_PORT));
        inn.setText(getIntent().getStringExtra(KEY_OFD_INN));
        findViewById(R.id.btnSave).setOnClickListener(this::save);
    }
}
