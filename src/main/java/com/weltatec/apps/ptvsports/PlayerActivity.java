/*
 * Plays one stream, whose URL arrives in the "data" intent extra, in a full-screen ExoMedia
 * VideoView. On any playback error the view reloads the same URI. Alongside playback, a Facebook
 * interstitial ad is loaded. Each successful load shows the ad and schedules another load two
 * minutes later, and each load failure also retries after two minutes. The Handler holds these
 * pending reloads, and onDestroy clears them and destroys the ad. Immersive full-screen mode is
 * reapplied whenever the window regains focus.
 */
package com.weltatec.apps.ptvsports;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PlayerActivity extends AppCompatActivity implements OnPreparedListener, OnErrorListener {

    String url;
    private final String TAG = PlayerActivity.class.getSimpleName();

    VideoView video_view;
    private InterstitialAd interstitialAd;

    /**
     * Posts the delayed ad reloads on the main thread. onDestroy clears it so no reload runs after
     * the screen is gone.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        url = getIntent().getStringExtra("data");
        video_view = findViewById(R.id.video_view);
        // Must exist before setUpAds, because ad callbacks call LoadAdWithDelay, which uses this
        // handler.
        mHandler = new Handler();
        setUpPlayer();
        setUpAds();
    }

    private void setUpAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.FBAdID));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                LoadAdWithDelay();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // An invalidated ad returns here without being shown and without scheduling
                // another load.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }
                        // Show the ad
                        interstitialAd.show();
                        // Schedules the next load right after showing, so ads keep coming every
                        // two minutes while the screen is open.
                        LoadAdWithDelay();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd();
    }

    private void setUpPlayer() {
        video_view.setOnPreparedListener(this);
        video_view.setOnErrorListener(this);
        // Position and duration are overridden, and a duration of 0 is given to both the view and
        // its controls.
        video_view.overridePosition(true);
        video_view.overrideDuration(0);
        video_view.getVideoControlsCore().setDuration(0);
        Log.e("DATA", url);
        // Preparation is asynchronous. Playback begins in onPrepared, not here.
        video_view.setVideoURI(Uri.parse(url));
    }

    @Override
    public boolean onError(Exception e) {
        // Stopping and setting the same URI again starts a new prepare, and onPrepared then
        // restarts playback. A stream that keeps failing is retried after every error, and
        // returning true marks the error as handled.
        video_view.stopPlayback();
        //noinspection ConstantConditions
        video_view.setVideoURI(video_view.getVideoUri());
        return true;
    }

    @Override
    public void onPrepared() {
        video_view.start();
    }

    private void LoadAdWithDelay() {
        // Each call posts a separate runnable, and none is deduplicated. The delay of 120 * 1000
        // ms equals 120000 ms, or two minutes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, 120 * 1000);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Passing null removes every pending runnable, so no scheduled reload calls loadAd on the
        // destroyed ad.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again on every focus gain, because the system can show the bars again
        // while the window is not focused.
        if (hasFocus)
            hideSystemUI();
    }

    private void hideSystemUI() {
        try {
            // Hides both the status and navigation bars. The layout flags lay content out as if
            // the bars were absent, so it does not resize when they appear. Any exception is
            // ignored.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception ignored) { }
    }

    // Shows the system bars by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
