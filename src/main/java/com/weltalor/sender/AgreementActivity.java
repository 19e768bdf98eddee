package com.weltalor.sender;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the registration agreement, a static text in the layout. Opened with no extras.
 */
public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.agreement_back).setOnClickListener(v -> finish());
    }
}
