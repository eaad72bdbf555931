/*
 * Home screen of the live wallpaper app: its buttons open the wallpaper settings, the store page,
 * a share sheet, more apps, the privacy policy, and the system live wallpaper preview for
 * RandomWallpaperEngine. It shows a banner that gives way to a native ad once one arrives, and
 * puts interstitials in front of the preview and of leaving. Each resume makes this activity the
 * ad manager's listener again and asks for a native ad, because other screens register themselves
 * in turn. Leaving works through an ExitAd flag in preferences: back shows the exit ad, closing
 * that ad sets the flag and calls back again so it finishes, and onDestroy clears the flag for the
 * next run.
 */
package com.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Manager.WebelinxAdManager;
import com.UIApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lwp.R;
import com.lwp.RandomWallpaperEngine;

public class MainActivity extends Activity implements WebelinxAdManager.AdManagerListener, View.OnClickListener{

    public static boolean startedUnity = false;
    public static String SHARED_PREFS_NAME;
    /**
     * Screen diagonal in inches, computed in onCreate.
     */
    double inches;
    /**
     * 0 when the screen is taller than it is wide, 1 otherwise.
     */
    int orientation;
    TextView rateLabelT, privacyLabelT, moreLabelT, shareLabelT, setT;
    RelativeLayout themeR, NativeHolder, BannerHolder;
    /**
     * Set when the Back interstitial is shown in front of the preview, so onInterstitialClose
     * knows to open the preview afterwards.
     */
    private boolean lwpPreview = false;
    public boolean isInActivity;
    /**
     * Once true, onBannerLoaded no longer unhides the banner, leaving the native ad in its place.
     */
    boolean nativeLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);



        new WebelinxAdManager(getApplicationContext(), false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        BannerHolder = findViewById(R.id.Baner);
        NativeHolder = findViewById(R.id.main_native_ad_holder);
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);
        // Pixel diagonal over dpi gives inches: 1080 x 1920 at 480 dpi gives about 2203 / 480,
        // roughly 4.6.
        inches = Math.sqrt(x + y) / dm.densityDpi;
        // Screens under 6 inches are held in portrait; larger ones keep the default behaviour.
        if (inches < 6)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getBaseContext().getResources().getDisplayMetrics().widthPixels < getBaseContext().getResources().getDisplayMetrics().heightPixels)
            orientation = 0;
        else
            orientation = 1;
        this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        themeR = findViewById(R.id.themeR);
        themeR.setOnClickListener(this);

        rateLabelT = findViewById(R.id.rateLabelT);
        rateLabelT.setOnClickListener(this);

        shareLabelT = findViewById(R.id.shareLabelT);
        shareLabelT.setOnClickListener(this);

        moreLabelT = findViewById(R.id.moreLabelT);
        moreLabelT.setOnClickListener(this);

        setT = findViewById(R.id.setT);
        setT.setOnClickListener(this);

        privacyLabelT = findViewById(R.id.privacyBtn);
        privacyLabelT.setOnClickListener(this);

        // Asks the manager to prepare the exit ad ahead of the first back press.
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().loadUnityExitAd(this);

        initBannerAM();

    }

    /**
     * Adds the manager's banner to the holder; if the holder was not found, it is looked up again
     * and cleared before the banner is added.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        } else {
            BannerHolder = findViewById(R.id.Baner);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        isInActivity = true;
        // The listener is taken back here because the picker and privacy screens register
        // themselves; without this, ad callbacks would keep going to those screens after
        // returning.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            WebelinxAdManager.getInstance().getNativeAd();
        }
        // Runs only when the holder was not found earlier; otherwise the banner added in onCreate
        // stays.
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.Baner);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // inApp is a shared static flag that each screen sets on resume and clears on pause.
        WebelinxAdManager.inApp = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        isInActivity = false;
    }

    @Override
    public void onBackPressed() {

        // Preferences file named after the package plus ".Exit"; its ExitAd flag turns true only
        // once the exit interstitial has been closed, and onDestroy resets it.
        SharedPreferences prefs = getSharedPreferences(getPackageName() + ".Exit", Context.MODE_PRIVATE);

        boolean adShow = prefs.getBoolean("ExitAd", false);

        // The exit ad has already been closed in this run, so the screen simply leaves.
        if (adShow) {
            finish();
        }

        else{
            // If the exit ad cannot be shown, the screen leaves at once; if it is shown, leaving
            // waits for onInterstitialClose.
            if (WebelinxAdManager.getInstance() != null)
                if (!WebelinxAdManager.getInstance().showUnityAd())
                    finish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.themeR:
                startActivity(new Intent(MainActivity.this, WallpaperSettingsActivity.class));
                break;
            case R.id.rateLabelT:
                try {
                    Intent toWebPage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(toWebPage);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Error occurred, please try again", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setT:

                if (WebelinxAdManager.getInstance() != null) {


                    // A shown Back interstitial defers the preview to onInterstitialClose through
                    // lwpPreview; if none is shown, the preview opens now.
                    if (WebelinxAdManager.getInstance().showAd(getString(R.string.Back)))
                        lwpPreview = true;
                    else
                        goToLWPPreview();
                } else
                    goToLWPPreview();
                break;
            case R.id.privacyBtn:
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                break;
            case R.id.shareLabelT:
                // Shares the web store link for this package as plain text through the system
                // chooser.
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intentShare, null));
                break;
            case R.id.moreLabelT:
                UIApplication.handleMoreApps(getApplicationContext());
                break;


        }

    }

    /**
     * Opens the system live wallpaper preview preset to RandomWallpaperEngine, with a toast if
     * starting it throws. lwpPreview is cleared on both paths, so a later interstitial close does
     * not open the preview again.
     */
    private void goToLWPPreview() {

        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getApplicationContext(), RandomWallpaperEngine.class));
            startActivity(intent);
        } catch (Exception ex) {

            Toast.makeText(this, "Preview not available at this moment, please try again later", Toast.LENGTH_LONG).show();
        }
        lwpPreview = false;
    }


    /**
     * Cuts text longer than maxLength to its first maxLength characters plus "...", so a
     * 35-character headline with limit 30 comes back as 33 characters. Null becomes an empty
     * string, and text within the limit is returned unchanged.
     */
    public CharSequence reformatText(CharSequence text, int maxLength) {
        String dots = "...";
        //Trim to max length.
        if (text != null) {
            if (text.length() > maxLength) {
                text = text.subSequence(0, maxLength) + dots;
            }
        } else {
            text = "";
        }
        return text;
    }

    @Override
    public void onNativeClicked() {
        // After a click the manager is asked for a fresh native ad.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
        }
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

        // Needs both an ad and a holder; otherwise the native slot is hidden and the banner is
        // left as it is.
        if (nativeAd != null && NativeHolder != null) {

            // The flag is set and the banner hidden so onBannerLoaded does not bring the banner
            // back beside the native ad.
            nativeLoaded = true;
            BannerHolder.setVisibility(View.GONE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.native_ad_view, null);
            // Each asset view is registered on the ad view so the SDK knows which view shows which
            // asset.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));

            adView.setMediaView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            // Texts are capped at 30, 90 and 15 characters. A missing asset view throws
            // NullPointerException, which is caught, so the ad is still attached below, though the
            // remaining texts in the block are skipped.
            try {
                ((TextView) adView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(), 30));
                ((TextView) adView.getBodyView()).setText(reformatText(nativeAd.getBody(), 90));
                ((TextView) adView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(), 15));
            }catch (NullPointerException e){}

            // Links the ad to the view once its asset views are set.
            adView.setNativeAd(nativeAd);

            // Old native views are removed first, so repeated loads replace the ad instead of
            // stacking.
            NativeHolder.removeAllViews();
            NativeHolder.setVisibility(View.VISIBLE);
            NativeHolder.addView(adView);

        } else {
            if (NativeHolder != null)
                NativeHolder.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBannerLoaded() {
        // The banner is shown only while no native ad has taken its place.
        if ((BannerHolder != null) && !nativeLoaded)
            BannerHolder.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBannerClicked() {
        ((AdView) BannerHolder.getChildAt(0)).destroy();
        BannerHolder.removeAllViews();
        if (WebelinxAdManager.getInstance() != null)
            BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onInterstitialLoaded(String inter) {

    }

    @Override
    public void onInterstitialClose(String inter) {

        // Closing the exit ad records it in preferences and calls onBackPressed again, which now
        // sees the flag and finishes.
        if (inter.equalsIgnoreCase(getString(R.string.ExitAd))) {
            SharedPreferences prefs = getSharedPreferences(getPackageName() + ".Exit", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("ExitAd", true).apply();

            onBackPressed();

        }

        else if (lwpPreview)
            goToLWPPreview();
    }

    @Override
    public void onInterstitialShow(String inter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = getSharedPreferences(getPackageName() + ".Exit", Context.MODE_PRIVATE);
        // Reset so the next launch shows the exit ad again on back.
        prefs.edit().putBoolean("ExitAd", false).apply();
        // The banner AdView is destroyed along with the screen that holds it.
        if (BannerHolder != null && BannerHolder.getChildCount() > 0)
            ((AdView) BannerHolder.getChildAt(0)).destroy();
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().exitApp();
    }
}
