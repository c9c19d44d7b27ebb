/*
 * Confirmation screen that shows the price and date received as intent extras. Both the close and
 * try-pro-now buttons only finish the screen.
 */
package com.evralia.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evralia.sdk.databinding.ActivityGooglePaySuccessBinding;

import app.flutterplugin.ViewIds;

public class GooglePaySuccessActivity extends BaseActivity {
    public ActivityGooglePaySuccessBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGooglePaySuccessBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        View.OnClickListener onClickListener = v -> finish();
        findViewById(ViewIds.close).setOnClickListener(onClickListener);
        findViewById(ViewIds.try_pro_now).setOnClickListener(onClickListener);
        Intent intent = getIntent();
        // Without an intent, the price and date views keep their layout text.
        if (intent == null) {
            return;
        }
        // Missing extras come back as null, and setText then shows empty text.
        String price = intent.getStringExtra("price");
        String date = intent.getStringExtra("date");
        binding.price.setText(price);
        binding.date.setText(date);
    }
}
