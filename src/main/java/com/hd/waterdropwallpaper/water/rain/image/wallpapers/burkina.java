/*
 * A CountDownTimer built in onCreate drives both the seconds shown and the result. The field keeps
 * the timer so onDestroy can cancel it.
 */
package com.hd.waterdropwallpaper.water.rain.image.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown before an interstitial: shows the "magan" text and counts "braces" seconds down, then
 * finishes with RESULT_OK. Back before that leaves RESULT_CANCELED.
 */
public class burkina extends Activity {
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.burkina);
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("magan"));
        final TextView seconds = findViewById(R.id.seconds);
        // A missing extra gives 0, so the timer runs for 0 ms and finishes as soon as it is
        // started.
        long braces = getIntent().getLongExtra("braces", 0);
        seconds.setText(String.valueOf(braces));
        timer = new CountDownTimer(braces * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a part of a second left still shows as a whole one. For example,
                // 1500 ms left gives (1500 + 999) / 1000 = 2.
                seconds.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setResult(RESULT_OK);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a destroyed screen, for example one closed with back, from later
        // getting onFinish's setResult and finish.
        timer.cancel();
        super.onDestroy();
    }
}
