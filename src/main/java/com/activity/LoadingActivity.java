/*
 * Splash screen that fades in its background, fills a progress bar from a countdown timer and then
 * opens MainActivity, showing the start interstitial on the way if it loads in time. The ad
 * manager calls back into this activity: onInterstitialLoaded raises startAdLoaded, which each
 * timer tick checks, and onInterstitialClose leads to startMain. onPause and onResume pause and
 * resume the countdown, and after the first pause the time left moves to a second timer.
 * showStartAd cancels and clears both timers before the ad is shown, so the lifecycle callbacks
 * find nothing to restart afterwards.
 */
package com.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Manager.WebelinxAdManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorririx.CountDownTimer;
import com.lwp.R;

public class LoadingActivity extends Activity implements  WebelinxAdManager.AdManagerListener{

    ImageView logoApp, bgApp;
    CountDownTimer mCountDownTimer;

    CountDownTimer mCountDownTimerSecond = null;
    /**
     * Set only when the first timer is paused while it still exists; onResume reads it to move the
     * countdown to the second timer, and showStartAd clears it.
     */
    boolean resumeCounter = false;
    boolean showAppStart = true;
    /**
     * loadingTime is the full splash length from resources; loadingTime2 follows the time left on
     * the first timer, is raised to 2000 ms on any tick that drops below that, and becomes the
     * length of the second timer.
     */
    long loadingTime, loadingTime2;
    ProgressBar progressBar;
    /**
     * Grows by 250 on every tick of either timer, against a bar whose maximum is loadingTime, so
     * it counts in milliseconds.
     */
    int progress;
    boolean startAdLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // The listener is set through getInstance after construction, so the interstitial
        // callbacks below reach this activity.
        new WebelinxAdManager(getApplicationContext(), false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        // Must be false before the timer starts, because every tick checks it to decide whether to
        // show the start ad.
        startAdLoaded = false;
        initLoading();

        ObjectAnimator animatorBgApp = ObjectAnimator.ofFloat(bgApp, "alpha", 0f, 1f);
        animatorBgApp.setDuration(getResources().getInteger(R.integer.fade_in_time)).
                start();


    }


    public void onResume(){
        try{

            super.onResume();

            WebelinxAdManager.inApp = true;
            // While the splash is still pending after its first pause, the paused timer is dropped
            // and a fresh one runs over the remaining time kept in loadingTime2. After a later
            // pause, that second timer goes on from where it was paused.
            if (showAppStart && resumeCounter && mCountDownTimerSecond == null) {
                mCountDownTimer.cancel();
                startSecondTimer();
            } else {
                if (mCountDownTimer != null && resumeCounter)
                    mCountDownTimer.resume();
                if (mCountDownTimerSecond != null)
                    mCountDownTimerSecond.resume();
            }}catch (Exception e){}
    }

    private void startSecondTimer() {

        mCountDownTimerSecond = new CountDownTimer(loadingTime2, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Same test as in the first timer: it holds while at least 3000 ms remain.
                if ((loadingTime - millisUntilFinished <= loadingTime - 3000) && startAdLoaded)
                    showStartAd();
                progress = progress + 250;
                progressBar.setProgress(progress);
                if (millisUntilFinished < 500)
                    progressBar.setProgress((int) loadingTime);
            }

            @Override
            public void onFinish() {

                // If the manager reports that no start ad was shown, the app moves on at once;
                // otherwise onInterstitialClose calls startMain.
                if (WebelinxAdManager.getInstance()!=null && !WebelinxAdManager.getInstance().showStartAd()) {
                    showAppStart = false;
                    mCountDownTimerSecond = null;
                    startMain();
                }
            }
        }.start();
    }

    private void initLoading() {
        showAppStart = true;
        loadingTime = getResources().getInteger(R.integer.loading_time_ms);
        // Starts at the full length, so a pause before the first tick still leaves a full-length
        // second timer.
        loadingTime2 = loadingTime;
        logoApp = findViewById(R.id.loading_logo_image);
        bgApp = findViewById(R.id.bgApp);

        progressBar = findViewById(R.id.loadingProgress);
        // The maximum is set to the splash length in ms, so the 250-per-tick steps fill it over
        // the countdown.
        progressBar.setMax((int) loadingTime);
        mCountDownTimer = new CountDownTimer(loadingTime, 250) {

            @Override
            public void onTick(long millisUntilFinished) {

                loadingTime2 = millisUntilFinished;
                // loadingTime - remaining <= loadingTime - 3000 reduces to remaining >= 3000. With
                // a 6000 ms splash, a tick at 4000 ms left passes and one at 2500 ms left fails,
                // so the early show happens only if the ad loaded with 3 s still to go.
                if ((loadingTime - loadingTime2 <= loadingTime - 3000) && startAdLoaded)
                    showStartAd();
                // Clamped after the ad check, so after any tick a resumed second timer runs at
                // least 2000 ms.
                if (loadingTime2 < 2000) loadingTime2 = 2000;
                progress = progress + 250;
                progressBar.setProgress(progress);
                // In the last half second the bar is set full, covering what the 250-step
                // increments fall short of.
                if (millisUntilFinished < 500)
                    progressBar.setProgress((int) loadingTime);

            }

            @Override
            public void onFinish() {
                if (WebelinxAdManager.getInstance()!=null&&!WebelinxAdManager.getInstance().showStartAd()) {
                    showAppStart = false;
                    mCountDownTimer = null;
                    startMain();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        WebelinxAdManager.inApp = false;

        if (mCountDownTimer != null) {


            mCountDownTimer.pause();

            // Records that the countdown was interrupted, so onResume knows it has to continue it.
            resumeCounter = true;
        }
        if (mCountDownTimerSecond != null)
            mCountDownTimerSecond.pause();
    }

    @Override
    public void onBackPressed() {

    }

    private void startMain() {
        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
        // finish removes the splash, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

    }

    @Override
    public void onNativeClicked() {

    }

    @Override
    public void onInterstitialLoaded(String inter) {
        // Only the interstitial tagged with the StartAd string, compared without case, arms the
        // early show.
        if (inter.equalsIgnoreCase(getString(R.string.StartAd))) {
            startAdLoaded = true;
        }
    }

    @Override
    public void onInterstitialClose(String inter) {
        // Any interstitial closing ends the splash.
        startMain();
    }

    @Override
    public void onInterstitialShow(String inter) {

    }

    private void showStartAd() {

        if (WebelinxAdManager.getInstance() != null) {
            // Both timers are cancelled and nulled first, so no later tick or onFinish calls
            // showStartAd or startMain again, and onPause and onResume find nothing to pause or
            // resume.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            if (mCountDownTimerSecond != null) {
                mCountDownTimerSecond.cancel();
                mCountDownTimerSecond = null;
            }
            logoApp.clearAnimation();
            progressBar.setProgress(getResources().getInteger(R.integer.loading_time_ms));
            // Cleared so onResume does not start a second timer while the ad is up.
            resumeCounter = false;
            WebelinxAdManager.getInstance().showStartAd();
        }
    }

}
