/*
 * Waits for the view model's splash ad, then opens MainActivity once. A null ad opens it at once;
 * otherwise it opens when the ad's time runs out, or when the user taps an ad that has an action.
 * openMain is the only way out, and the mainOpened flag plus removing the pending timer stop the
 * timer and a tap from both launching the main screen.
 */
package com.tormelin.reader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.ActionDispatcher;
import com.tormelin.frame.TaskExecutor;
import com.tormelin.reader.net.json.Response_1035;
import com.tormelin.reader.viewmodel.SplashViewModel;

/**
 * The splash: the splash ad (action 1035) for its time when there is one, then the main screen.
 */
public class SplashAbroadActivity extends AppCompatActivity {

    /**
     * One Runnable instance, so the same object that is posted to TaskExecutor can later be
     * removed from it.
     */
    private final Runnable openMain = this::openMain;
    private boolean mainOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        SplashViewModel viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        viewModel.getAdLiveData().observe(this, this::showAd);
        viewModel.loadSplashAd();
    }

    private void showAd(Response_1035 ad) {
        if (ad == null) {
            openMain();
            return;
        }
        TextView adView = findViewById(R.id.splash_ad);
        adView.setText(ad.title);
        if (!TextUtils.isEmpty(ad.actionUrl)) {
            adView.setOnClickListener(v -> {
                openMain();
                ActionDispatcher.dispatch(this, ad.actionUrl, null);
            });
        }
        // The wait is at least one second: a showSeconds of 0 or below still waits 1000 ms, and 3
        // waits 3000 ms.
        TaskExecutor.postDelayed(openMain, Math.max(ad.showSeconds, 1) * 1000L);
    }

    private void openMain() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        TaskExecutor.remove(openMain);
        MainActivity.launch(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timer so it cannot open the main screen after this activity is gone.
        TaskExecutor.remove(openMain);
        super.onDestroy();
    }
}
