/*
 * Shows the privacy policy text with clickable links and registers with the ad manager. Back
 * requests the Back interstitial; the screen finishes at once if there is no manager or no ad is
 * shown, and otherwise when an interstitial closes.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.Manager.WebelinxAdManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lwp.R;

public class PrivacyPolicyActivity extends Activity implements WebelinxAdManager.AdManagerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        TextView txtPrivacyPolicyBody = findViewById(R.id.txtPrivacyPolicyBody);
        // LinkMovementMethod makes the links inside both texts respond to taps.
        txtPrivacyPolicyBody.setMovementMethod(LinkMovementMethod.getInstance());
        TextView txtPrivacyPolicyLink = findViewById(R.id.txtPrivacyPolicyLink);
        txtPrivacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());



    }

    @Override
    public void onBackPressed() {
        // With an ad shown, finishing is left to onInterstitialClose.
        if(WebelinxAdManager.getInstance()==null || !WebelinxAdManager.getInstance().showAd(getString(R.string.Back)))
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // inApp is a shared static flag that each screen clears on pause and sets again on resume.
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;

    }

    @Override
    public void onBannerLoaded() {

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

    }

    @Override
    public void onInterstitialClose(String inter) {
        // Any interstitial closing ends the screen, since the only one requested here is the Back
        // ad.
        finish();
    }

    @Override
    public void onInterstitialShow(String inter) {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

}
