package com.valrovel.animedroid.activities;

import android.content.Intent;
import android.os.Bundle;

import com.telratro.mediadroid.actions.ActionRegistry;
import com.telratro.mediadroid.activities.main.MdSplashAdActivity;
import com.valrovel.animedroid.R;
import com.valrovel.animedroid.providers.ProviderList;

/**
 * The launcher: loads the providers and the actions while the interstitial phase runs, then opens
 * the main screen.
 */
public class SplashActivity extends MdSplashAdActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After MdSplashAdActivity has restored its flags: an ad already shown or skipped is not
        // requested again.
        requestAd();
    }

    @Override
    protected SplashLoadTask createLoadTask() {
        return new SplashLoadTask(this) {
            @Override
            protected void loadData() {
                ProviderList.getAll(getAppContext().getResources());
                ActionRegistry.loadActions(getAppContext());
            }
        };
    }

    @Override
    protected void launchMain() {
        startActivity(new Intent(this, BaseMainActivity.class));
        finish();
    }
}
