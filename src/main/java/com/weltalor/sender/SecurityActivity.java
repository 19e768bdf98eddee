package com.weltalor.sender;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Insurance service information. The text is static in the layout; there is no server call.
 */
public class SecurityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        findViewById(R.id.security_backButton).setOnClickListener(v -> finish());
    }
}
