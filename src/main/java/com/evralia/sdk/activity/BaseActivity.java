/*
 * Base for activities whose locale follows LocaleHelper. The locale is applied when the base
 * context is attached and again on each configuration change, and every getResources call updates
 * the returned resources.
 */
package com.evralia.sdk.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalbero.sdk.cn.view.BaseDeskActivity;

import app.desktop.LocaleHelper;

public class BaseActivity extends BaseDeskActivity {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applyLocale();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        LocaleHelper.updateLocale(res);
        return res;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();
    }

    /**
     * Public and overridable, so subclasses have one place to reapply the locale.
     */
    public void applyLocale() {
        LocaleHelper.attachBaseContext(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
