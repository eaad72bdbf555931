/*
 * Tests the splash screen's timed hand-off to the main menu, measured against Robolectric's paused
 * main-looper clock. launch finds the launcher activity from the manifest instead of naming it.
 * idleUntil counts from a start mark, so the time that setup has already used is not counted
 * twice. The third test connects a LoadingHelper overlay to the ad manager's interstitial-close
 * callback through a dynamic proxy.
 */
package com.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Manager.WebelinxAdManager;
import com.dorririx.LoadingHelper;
import com.lwp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the launcher would. */
    private ActivityController<Activity> launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(type, launcher).setup();
    }

    private static void idle(long millis) {
        idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Idles until the given time after start; the splash's fade-in moves the clock during setup. */
    private static void idleUntil(long start, long millis) {
        // If setup moved the clock by 300 ms, idleUntil(start, 2000) idles for only 1700.
        idle(start + millis - SystemClock.uptimeMillis());
    }

    @Test
    public void startRunsThroughTheSplashIntoTheMainMenu() throws Exception {
        assertTrue(app instanceof com.UIApplication);
        long start = SystemClock.uptimeMillis();
        Activity splash = launch().get();
        long loadingTime = app.getResources().getInteger(R.integer.loading_time_ms);

        // Checking 100 ms either side of loading_time_ms brackets the moment the splash starts
        // MainActivity.
        idleUntil(start, loadingTime - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(start, loadingTime + 100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.themeR).getVisibility());
    }

    @Test
    public void pausedSplashKeepsTheTimeLeft() throws Exception {
        long start = SystemClock.uptimeMillis();
        ActivityController<Activity> controller = launch();
        Activity splash = controller.get();

        // Running time, with paused spans left out, adds up to 4.9 s with no start and 5.4 s with
        // one start. The countdown therefore has to keep its remaining time across both pauses.
        idleUntil(start, 2000);
        controller.pause();
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.resume();
        idle(1000);
        // Paused a second time, the countdown that took over stops too, and main opens only once.
        controller.pause();
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.resume();
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(500);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // Another 10 s with no new intent shows that MainActivity is started only once.
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadingOverlayGoesOnceTheStartAdClosesAndStaysWhilePaused() {
        RelativeLayout overlay = new RelativeLayout(app);
        overlay.addView(new TextView(app));
        WebelinxAdManager manager = new WebelinxAdManager(app, false);
        final LoadingHelper helper = new LoadingHelper(overlay, new ProgressBar(app));
        // The proxy returns null for every listener method and hides the overlay only on
        // onInterstitialClose.
        manager.setAdManagerListener((WebelinxAdManager.AdManagerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebelinxAdManager.AdManagerListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onInterstitialClose"))
                        helper.hideLoading();
                    return null;
                }));

        // The overlay must still show after 5.9 s of running time and be gone at 6.3 s, with the
        // 10 s paused span not counted.
        idle(3000);
        helper.Pause();
        idle(10000);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        helper.Resume();
        idle(2900);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(400);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
