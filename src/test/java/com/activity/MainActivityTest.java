/*
 * Drives a freshly set-up MainActivity under Robolectric by clicking its views and checking the
 * intents and toasts that result. click runs the main looper after the click, because some actions
 * are posted rather than run at once, and then returns the next intent started from the activity.
 * Where an action can fail, it is tested twice: first with Robolectric resolving every intent,
 * then with checkActivities(true). With that setting, starting an intent that no activity handles
 * throws ActivityNotFoundException, so the error toast has to appear.
 */
package com.activity;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Manager.WebelinxAdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lwp.R;
import com.lwp.RandomWallpaperEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup takes the activity through create, start, post-create, resume and becoming visible
     * before any test runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    private Intent click(int id) {
        main.findViewById(id).performClick();
        idleMainLooper();
        // Returns null when nothing was started, which is what the failure branches assert.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void nativeAdReplacesTheBannerWithItsTextsCut() {
        RelativeLayout banner = main.findViewById(R.id.Baner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());

        RelativeLayout nativeHolder = main.findViewById(R.id.main_native_ad_holder);
        assertEquals(View.VISIBLE, nativeHolder.getVisibility());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) nativeHolder.getChildAt(0);
        // Each text must be cut to its limit plus three dots, so a cut at 30 gives 33 characters.
        int[] cuts = {30, 90, 15};
        View[] texts = {adView.getHeadlineView(), adView.getBodyView(), adView.getCallToActionView()};
        for (int i = 0; i < cuts.length; i++) {
            CharSequence text = ((TextView) texts[i]).getText();
            assertEquals(cuts[i] + 3, text.length());
            assertTrue(text.toString().endsWith("..."));
        }
    }

    @Test
    public void themeAndPrivacyItemsOpenTheirScreens() {
        assertEquals(WallpaperSettingsActivity.class.getName(), click(R.id.themeR).getComponent().getClassName());

        Intent privacy = click(R.id.privacyBtn);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        for (int id : new int[]{R.id.txtPrivacyPolicyBody, R.id.txtPrivacyPolicyLink})
            assertTrue(((TextView) policy.findViewById(id)).getMovementMethod() instanceof LinkMovementMethod);
        // Back does not finish the policy screen at once; the finish is posted and runs only when
        // the looper idles.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        idleMainLooper();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOrToasts() {
        Intent rate = click(R.id.rateLabelT);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // From here on, an intent that no activity handles throws, as on a device with no store
        // app, so the toast branch runs.
        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.rateLabelT));
        assertEquals("Error occurred, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        Intent chooser = click(R.id.shareLabelT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void setOpensTheWallpaperPreviewAfterTheAdOrToasts() {
        main.findViewById(R.id.setT).performClick();
        // Nothing starts during the click itself; the preview starts only once the posted work has
        // run.
        assertNull(shadowOf(main).getNextStartedActivity());
        idleMainLooper();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        // The preview intent names the app's own wallpaper service as the component to show.
        assertEquals(new ComponentName(app, RandomWallpaperEngine.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.setT));
        assertEquals("Preview not available at this moment, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensTheStoreInANewTaskOrToasts() {
        main.findViewById(R.id.moreLabelT).performClick();
        // The intent is read through the application. The URL and the FLAG_ACTIVITY_NEW_TASK flag
        // checked below are the ones UIApplication.handleMoreApps sets.
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(app.getString(R.string.moreAppsUrl), more.getDataString());
        assertTrue((more.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(app).checkActivities(true);
        // There is no looper idle here, because the error toast from the failed start is expected
        // at once.
        main.findViewById(R.id.moreLabelT).performClick();
        assertEquals("Error occurred, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitAdThenFinishes() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idleMainLooper();
        assertTrue(main.isFinishing());
        // After back, the ExitAd flag in the package's ".Exit" preferences must be true.
        assertTrue(app.getSharedPreferences(app.getPackageName() + ".Exit", Context.MODE_PRIVATE).getBoolean("ExitAd", false));

        // After full teardown, the flag must read false and the ad manager's shared instance must
        // be gone.
        controller.pause().stop().destroy();
        assertFalse(app.getSharedPreferences(app.getPackageName() + ".Exit", Context.MODE_PRIVATE).getBoolean("ExitAd", true));
        assertNull(WebelinxAdManager.getInstance());
    }
}
