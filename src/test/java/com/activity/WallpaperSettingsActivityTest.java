/*
 * Tests the wallpaper settings screen against the stored preferences. Speed and density choices
 * must show again in a new instance after the first has been torn down, and checkbox rows must
 * write their values at once. The background row must open the picker, and back must close the
 * screen even after the ad manager has exited.
 */
package com.activity;

import android.widget.RadioButton;

import com.Manager.WebelinxAdManager;
import com.controller.SharedPreferenceController;
import com.lwp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {

    private final ActivityController<WallpaperSettingsActivity> controller =
            Robolectric.buildActivity(WallpaperSettingsActivity.class).setup();
    private final WallpaperSettingsActivity settings = controller.get();

    private boolean checked(WallpaperSettingsActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void pickedSpeedAndDensityAreShownAgainAfterAPause() {
        // Fresh preferences show slow and low, the index-0 choices that the engine also uses for
        // unset values.
        assertTrue(checked(settings, R.id.slowRadioBtn));
        assertTrue(checked(settings, R.id.lowRadioBtn));
        settings.findViewById(R.id.fastRadioBtn).performClick();
        settings.findViewById(R.id.normalDensityRadioBtn).performClick();
        // The first instance is torn down completely before the new one is built, so the choices
        // must come from storage and not from the old views.
        controller.pause().stop().destroy();

        WallpaperSettingsActivity again = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        int[] speed = {R.id.slowRadioBtn, R.id.normalRadioBtn, R.id.fastRadioBtn};
        int[] density = {R.id.lowRadioBtn, R.id.normalDensityRadioBtn, R.id.highRadioBtn};
        // Only index 2 of speed (fast) and index 1 of density (normal) may be checked.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, checked(again, speed[i]));
            assertEquals(i == 1, checked(again, density[i]));
        }
    }

    @Test
    public void checkboxChangesAreStoredAtOnce() {
        SharedPreferenceController stored = new SharedPreferenceController(settings);
        // One click on an option's text row turns that option off and leaves the other option as
        // it was.
        settings.findViewById(R.id.parallaxBodyText).performClick();
        assertFalse(stored.getBooleanValue("optionParallax"));
        assertTrue(stored.getBooleanValue("optionEnableParticles"));
        settings.findViewById(R.id.particlesBodyText).performClick();
        assertFalse(stored.getBooleanValue("optionEnableParticles"));
    }

    @Test
    public void backgroundButtonOpensThePicker() {
        settings.findViewById(R.id.titleBodyHolder).performClick();
        assertEquals(PickerBackGroundActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheScreenAlsoWithoutAnAdManager() {
        // exitApp runs before back, so back has to close the screen without the ad path.
        new WebelinxAdManager(settings, false).exitApp();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
