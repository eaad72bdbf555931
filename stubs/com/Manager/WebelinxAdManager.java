/*
 * Stand-in for the app's ad manager, whose ad networks can't be had here. It loads and shows no
 * ads and uses no network: every ad it is asked to show counts as shown and closed by the user at
 * once, and it answers its listener as the real manager does, on the main thread.
 */
package com.Manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lwp.R;

public class WebelinxAdManager {

    public interface AdManagerListener {
        void onBannerLoaded();

        void onBannerFailedToLoad();

        void onBannerClicked();

        void onNativeLoaded(UnifiedNativeAd nativeAd);

        void onNativeClicked();

        void onInterstitialLoaded(String inter);

        void onInterstitialClose(String inter);

        void onInterstitialShow(String inter);
    }

    public static boolean inApp;
    private static WebelinxAdManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdManagerListener listener;

    public WebelinxAdManager(Context context, boolean unused) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    public AdView getBanner(Activity activity) {
        final AdManagerListener l = listener;
        if (l != null)
            handler.post(l::onBannerLoaded);
        return new AdView(activity);
    }

    public void getNativeAd() {
        final AdManagerListener l = listener;
        if (l != null)
            handler.post(() -> l.onNativeLoaded(new UnifiedNativeAd(
                    "Placeholder ad headline: no real ads are served here",
                    "Placeholder ad body: this stand-in shows no real ads and uses no network. It keeps the ad space filled.",
                    "Placeholder action")));
    }

    public boolean showAd(final String name) {
        final AdManagerListener l = listener;
        if (l != null)
            handler.post(() -> {
                l.onInterstitialShow(name);
                l.onInterstitialClose(name);
            });
        return true;
    }

    public boolean showStartAd() {
        return showAd(context.getString(R.string.StartAd));
    }

    public boolean showUnityAd() {
        return showAd(context.getString(R.string.ExitAd));
    }

    public boolean showUnityAdReward() {
        return showAd(context.getString(R.string.RewardVideo));
    }

    public void loadUnityExitAd(Activity activity) {
    }

    public void exitApp() {
        instance = null;
    }
}
