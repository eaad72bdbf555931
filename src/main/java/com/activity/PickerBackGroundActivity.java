/*
 * Grid of background choices in two columns, filled by BgPickerAdapter, which is given this
 * activity and the current selection. A background is picked through setNewBg or unlocked with a
 * rewarded ad through watchRV. The choice is kept in SharedPreferenceController as "bg" followed
 * by a number. When a rewarded ad closes, the remembered position is unlocked and only its cell is
 * redrawn; any other interstitial close finishes the screen. The screen does not construct the ad
 * manager; it uses the existing instance, registers as its listener on each resume and shows or
 * hides the banner as it loads or fails.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Manager.WebelinxAdManager;
import com.adapter.BgPickerAdapter;
import com.controller.SharedPreferenceController;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lwp.R;

public class PickerBackGroundActivity extends Activity implements WebelinxAdManager.AdManagerListener{

    BgPickerAdapter bgPickerAdapter;
    RecyclerView bgRecycler;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout BannerHolder;
    /**
     * Position of the current or pending background; watchRV sets it before the reward ad, so
     * onInterstitialClose unlocks the right one.
     */
    int bgPicked;
    SharedPreferenceController sharedPreferenceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_back_ground);

        sharedPreferenceController = new SharedPreferenceController(this);
        String bg = sharedPreferenceController.getBgPicked();
        // Only the last character is read as a digit, then reduced by one: "bg3" gives 2.
        bgPicked = Integer.valueOf(bg.substring(bg.length() - 1)) - 1;
        BannerHolder = findViewById(R.id.banner);
        initRV();
        initBannerAM();


    }

    private void initRV() {

        bgRecycler = findViewById(R.id.bgRecycler);
        bgRecycler.setHasFixedSize(true);

        // Two columns per row.
        layoutManager = new GridLayoutManager(this, 2);
        bgRecycler.setLayoutManager(layoutManager);

        bgPickerAdapter = new BgPickerAdapter(this, bgPicked);

        bgRecycler.setAdapter(bgPickerAdapter);
        // Turning off change animations stops the cross-fade when notifyItemChanged redraws an
        // unlocked cell.
        if(bgRecycler.getItemAnimator() != null)((SimpleItemAnimator)bgRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Saves the position as "bg" plus the number and leaves through onBackPressed, which also
     * requests the Back ad.
     */
    public void setNewBg(int pos){

        bgPicked = pos;
        sharedPreferenceController.setBgPicked("bg"+bgPicked);
        onBackPressed();


    }

    public void watchRV(int pos){
        // The position is stored first because the reward result arrives later in
        // onInterstitialClose; a toast appears when no rewarded ad can be shown or there is no
        // manager.
        bgPicked = pos;
        //do unity ads

        if (WebelinxAdManager.getInstance() != null) {

            if(!WebelinxAdManager.getInstance().showUnityAdReward())
                Toast.makeText(this, getString(R.string.no_ads_text), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, getString(R.string.no_ads_text), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBackPressed() {

        if (WebelinxAdManager.getInstance() != null) {
            // The Back ad is requested, and the screen finishes whether or not it shows.
            if (!WebelinxAdManager.getInstance().showAd(getString(R.string.Back)))
                finish();
            else
                finish();
        } else
            finish();
    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder!=null)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder!=null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {

    }

    @Override
    public void onBannerClicked() {
        // The banner is replaced only when one is present.
        if (BannerHolder.getChildCount() > 0) {
            ((AdView) BannerHolder.getChildAt(0)).destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance()!=null)
            BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    @Override
    public void onNativeClicked() {

    }

    @Override
    public void onInterstitialLoaded(String inter) {

    }

    @Override
    public void onInterstitialClose(String inter) {

        // A close whose tag matches RewardVideo, compared without case, unlocks and refreshes only
        // the stored cell.
        if (inter.equalsIgnoreCase(getResources().getString(R.string.RewardVideo))) {
            sharedPreferenceController.unlockBg(bgPicked);
            Toast.makeText(this, getString(R.string.successfulUnlock), Toast.LENGTH_LONG).show();
            bgPickerAdapter.notifyItemChanged(bgPicked);
        } else{
            finish();
        }
    }

    @Override
    public void onInterstitialShow(String inter) {

    }

    /**
     * The banner is added only when a manager instance exists.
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


    @Override
    public void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;

        // Registers every time it comes to the front, since other screens take the listener when
        // they start.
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
    protected void onPause() {
        super.onPause();

        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner AdView is destroyed along with the screen.
        if (BannerHolder != null && BannerHolder.getChildCount() > 0)
            ((AdView) BannerHolder.getChildAt(0)).destroy();
    }
}
