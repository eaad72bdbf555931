/*
 * Settings screen for the live wallpaper options. It loads snow speed, snow density, parallax and
 * particles values from shared preferences into two three-button radio controllers and two
 * checkboxes. Checkbox changes are saved at once, while the radio choices are mapped back to
 * strings and saved in onPause. Tapping the background row opens the background picker. The screen
 * also registers as the ad manager's listener, creating a manager if none exists, and hosts a
 * banner whose holder is shown or hidden as loading succeeds or fails.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.Manager.WebelinxAdManager;
import com.controller.RadioBtnController;
import com.controller.SharedPreferenceController;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lwp.R;

public class WallpaperSettingsActivity extends Activity implements WebelinxAdManager.AdManagerListener {

    CheckBox parallaxCB, particlesCB;
    RelativeLayout BannerHolder;
    RadioBtnController radioBtnSpeed, radioBtnDensity;
    ConstraintLayout backgroundBtn;
    String speed, density;

    SharedPreferenceController spController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_theme);
        BannerHolder = findViewById(R.id.banner);
        parallaxCB = findViewById(R.id.parallaxBodyText);
        particlesCB = findViewById(R.id.particlesBodyText);
        backgroundBtn = findViewById(R.id.titleBodyHolder);
        radioBtnSpeed = new RadioBtnController(findViewById(R.id.slowRadioBtn), findViewById(R.id.normalRadioBtn), findViewById(R.id.fastRadioBtn));
        radioBtnDensity = new RadioBtnController(findViewById(R.id.lowRadioBtn), findViewById(R.id.normalDensityRadioBtn), findViewById(R.id.highRadioBtn));


        findViewById(R.id.titleBodyHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallpaperSettingsActivity.this, PickerBackGroundActivity.class));
            }
        });

        spController = new SharedPreferenceController(this);

        // getStringValue returns an empty string for a key that was never saved, and the state
        // mappers below turn that into index 0.
        speed = spController.getStringValue("optionSnowSpeed");
        density = spController.getStringValue("optionSnowDensity");


        // Checking a button fires the controller's own listener, which unchecks the default first
        // button and records the new index. For example, a stored "fast" gives index 2, so the
        // third button ends up as the only one checked.
        radioBtnSpeed.selectRB(getSpeedState(), true);
        radioBtnDensity.selectRB(getDensityState(), true);
        // Both booleans default to true when absent, so on a first run both boxes are ticked.
        parallaxCB.setChecked(spController.getBooleanValue("optionParallax"));
        particlesCB.setChecked(spController.getBooleanValue("optionEnableParticles"));


        // The instance is fetched again after construction instead of using the new object, so the
        // listener is registered only if getInstance now returns a manager.
        if (WebelinxAdManager.getInstance() == null)
            new WebelinxAdManager(getApplicationContext(), false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        initBannerAM();

        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // values does not write them straight back.
        parallaxCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spController.putBooleanValue("optionParallax", isChecked);
            }
        });
        particlesCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spController.putBooleanValue("optionEnableParticles", isChecked);
            }
        });

        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallpaperSettingsActivity.this, PickerBackGroundActivity.class));
            }
        });

    }

    /**
     * Maps the stored speed name to a radio index. Unknown names and the empty default fall
     * through to 0, the slow button.
     */
    private int getSpeedState() {
        switch (speed) {
            case "slow":
                return 0;
            case "normal":
                return 1;
            case "fast":
                return 2;
        }
        return 0;
    }

    private int getDensityState() {
        switch (density) {
            case "low":
                return 0;
            case "normal":
                return 1;
            case "high":
                return 2;
        }
        return 0;
    }

    /**
     * Reverse of getSpeedState, used when saving: index 1 becomes "normal", and any index outside
     * 0 to 2 is saved as "slow".
     */
    private String getSelectedSpeed() {
        switch (radioBtnSpeed.getSelectedNum()) {
            case 0:
                return "slow";
            case 1:
                return "normal";
            case 2:
                return "fast";
        }
        return "slow";
    }

    private String getSelectedDensity() {
        switch (radioBtnDensity.getSelectedNum()) {
            case 0:
                return "low";
            case 1:
                return "normal";
            case 2:
                return "high";
        }
        return "low";
    }

    /**
     * Adds the manager's banner view to the holder only when both the holder and a manager
     * instance exist.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            else {
                BannerHolder = findViewById(R.id.banner);
                BannerHolder.removeAllViews();

                if (WebelinxAdManager.getInstance() != null)
                    BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
            }
        }
    }

    /**
     * inApp is raised while this screen is in front and cleared in onPause. The listener is
     * registered again on each resume so that ad callbacks reach this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.banner);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd unifiedNativeAd) {

    }

    @Override
    public void onNativeClicked() {

    }


    /**
     * Radio selections are persisted only here, so they are saved whenever the screen leaves the
     * foreground, not on every tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.inApp = false;
        spController.putStringValue("optionSnowSpeed", getSelectedSpeed());
        spController.putStringValue("optionSnowDensity", getSelectedDensity());
    }


    /**
     * The holder's first child is treated as an AdView and destroyed so that the banner does not
     * outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BannerHolder != null && BannerHolder.getChildCount() > 0)
            ((AdView) BannerHolder.getChildAt(0)).destroy();
    }

    /**
     * The activity finishes whether or not the interstitial for the Back placement is shown.
     */
    @Override
    public void onBackPressed() {
        if (WebelinxAdManager.getInstance() != null) {
            if (!(WebelinxAdManager.getInstance().showAd(getString(R.string.Back))))
                finish();
            else
                finish();
        } else
            finish();

    }

    @Override
    public void onInterstitialClose(String s) {
        finish();
    }

    @Override
    public void onInterstitialLoaded(String s) {

    }

    @Override
    public void onInterstitialShow(String s) {

    }

    /**
     * After a click, the shown AdView is destroyed and replaced with a fresh banner from the
     * manager, but only if a banner was present.
     */
    @Override
    public void onBannerClicked() {
        if (BannerHolder.getChildCount() > 0) {
            ((AdView) BannerHolder.getChildAt(0)).destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    /**
     * On load the holder is shown, and on failure it is set to GONE, so no empty space stays in
     * the layout.
     */
    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }
}
