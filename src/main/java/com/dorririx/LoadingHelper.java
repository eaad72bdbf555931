/*
 * Runs a six-second loading overlay: a timer adds one tick to pStatus and shows it on the progress
 * bar. When the timer ends, the overlay is hidden unless the ad manager shows a start ad. Pause
 * and Resume stop and restart that timer, and hideLoading removes the overlay after a short delay.
 */
package com.dorririx;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Manager.WebelinxAdManager;
import com.activity.MainActivity;

public class LoadingHelper {

    /**
     * Elapsed milliseconds. Because the bar's max is loadingDuration, after 15 ticks of 200 the
     * value is 3000 and the bar is half full.
     */
    int pStatus = 0;

    int loadingDuration = 6000;
    int		loadingTick 	= 200;

    TextView loadingText;
    public ProgressBar	progressBar;
    CountDownTimer loadingTimer;

    RelativeLayout loadingContainerR;

    boolean resumeCounter = false;

    public LoadingHelper( RelativeLayout loadingContainerR, ProgressBar progressBar ) {
        // The container's first child must be a TextView, or this cast throws.
        loadingText = loadingContainerR != null ? (TextView) loadingContainerR.getChildAt(0) : null;
        this.loadingContainerR = loadingContainerR;
        this.progressBar = progressBar;

        // If either view is null, no timer is started. Then Pause and Resume do nothing and the
        // overlay is never hidden on its own.
        if (this.progressBar != null && loadingContainerR != null) {
            this.progressBar.setMax(loadingDuration);

            // swallow clicks so views underneath can't be touched while loading
            loadingContainerR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            loadingTimer = new CountDownTimer(loadingDuration, loadingTick) {

                @Override
                public void onTick(long millisUntilFinished) {

                    pStatus = pStatus + loadingTick;

                    // Keeps the progress from going past the bar's max.
                    if ( pStatus > loadingDuration )
                        return;

                    if ( LoadingHelper.this.progressBar != null ) {

                        LoadingHelper.this.progressBar.setProgress(pStatus);

                        // With less than two ticks left, the bar is filled completely, because the
                        // ticks added so far may not have reached loadingDuration.
                        if (millisUntilFinished < loadingTick * 2)
                            LoadingHelper.this.progressBar.setProgress(loadingDuration);
                    }

                }

                @Override
                public void onFinish() {
                    // If the ad manager is null, or a start ad is shown, the overlay stays visible
                    // here.
                    if ( WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showStartAd() ) {
                        hideLoading();
                    }
                    // Once the timer is cleared, later calls to Pause and Resume have no effect.
                    loadingTimer = null;
                    Log.e("LOADINGTIMER", "FINISH");
                }

            }.start();
        }
    }

    public void Pause() {
        if (loadingTimer != null) {
            loadingTimer.pause();
            // The flag is never cleared, so Resume works only after at least one Pause.
            resumeCounter = true;
        }
    }

    public void Resume() {
        if (loadingTimer != null && resumeCounter)
            loadingTimer.resume();
    }

    public void hideForAd() {
        if ( progressBar != null ) {
            progressBar.setProgress(100);

            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void hideLoading() {
        // The static flag is set right away. Hiding the overlay waits about 100 ms until the timer
        // below finishes.
        MainActivity.startedUnity = true;
        new CountDownTimer(100, 10) {

            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                if ( loadingContainerR != null ) {

                    // Removing the listener ends the click swallowing that was set up in the
                    // constructor.
                    loadingContainerR.setOnClickListener(null);
                    loadingContainerR.setVisibility(View.GONE);
                }

            }
        }.start();
    }


}
