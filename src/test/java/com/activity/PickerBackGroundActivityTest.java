/*
 * Tests the background picker through its RecyclerView items. It checks that the first two items
 * show their expected colours, that tapping an unlocked item stores its name and closes the
 * picker, and that a locked item unlocks through a rewarded video and stays unlocked. Before each
 * test an ad manager is created, and the stored choice is read through SharedPreferenceController
 * on the application context.
 */
package com.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Manager.WebelinxAdManager;
import com.controller.SharedPreferenceController;
import com.lwp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PickerBackGroundActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceController stored = new SharedPreferenceController(app);

    @Before
    public void adManagerAsTheAppMakesIt() {
        // The new instance is not kept here; later steps reach it through getInstance.
        new WebelinxAdManager(app, false);
    }

    private static View item(PickerBackGroundActivity picker, int position) {
        RecyclerView recycler = picker.findViewById(R.id.bgRecycler);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so each
        // checked position must be laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int visibility(PickerBackGroundActivity picker, int position, int id) {
        return item(picker, position).findViewById(id).getVisibility();
    }

    private static PickerBackGroundActivity openPicker() {
        return Robolectric.buildActivity(PickerBackGroundActivity.class).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemsShowTheirPictures() throws InterruptedException {
        PickerBackGroundActivity picker = openPicker();
        int[] colours = {0xFF1E3A8A, 0xFF0F766E};
        for (int position = 0; position < colours.length; position++) {
            ImageView image = item(picker, position).findViewById(R.id.image);
            // Images load asynchronously, so the loop sleeps and drains the main looper up to 200
            // times, about four seconds in all, until a drawable appears.
            for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
                Thread.sleep(20);
                idleMainLooper();
            }
            Drawable drawable = image.getDrawable();
            assertNotNull(drawable);
            // The drawable is drawn into an 8x8 bitmap and the centre pixel is sampled; real pixel
            // colours need native graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 8, 8);
            drawable.draw(new Canvas(bitmap));
            assertEquals(colours[position], bitmap.getPixel(4, 4));
        }
    }

    @Test
    public void tapOnAnUnlockedItemStoresItAndMarksItSelected() {
        PickerBackGroundActivity picker = openPicker();
        // With nothing stored yet, the first item is the selected one.
        assertEquals(View.VISIBLE, visibility(picker, 0, R.id.image_selected));
        item(picker, 1).performClick();
        // Position 1 stores "bg2", so an item's name is "bg" followed by its position plus one.
        assertEquals("bg2", stored.getBgPicked());
        assertTrue(picker.isFinishing());

        PickerBackGroundActivity again = openPicker();
        assertEquals(View.GONE, visibility(again, 0, R.id.image_selected));
        assertEquals(View.VISIBLE, visibility(again, 1, R.id.image_selected));

        // Even after exitApp, tapping an unlocked item still stores it and finishes the picker.
        WebelinxAdManager.getInstance().exitApp();
        item(again, 2).performClick();
        assertEquals("bg3", stored.getBgPicked());
        assertTrue(again.isFinishing());
    }

    @Test
    public void rewardedVideoUnlocksALockedItemForGood() {
        PickerBackGroundActivity picker = openPicker();
        // Positions 0 to 2 are free and 3 to 5 are locked, matching FREE_BGDS of 3 and
        // TOTAL_NUM_OF_BGDS of 6 in UIApplication.
        for (int position = 0; position < 6; position++)
            assertEquals(position < 3 ? View.INVISIBLE : View.VISIBLE, visibility(picker, position, R.id.lockedHolder));

        item(picker, 3).performClick();
        idleMainLooper();
        assertEquals(app.getString(R.string.successfulUnlock), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(picker, 3, R.id.lockedHolder));
        assertFalse(picker.isFinishing());

        // Running UIApplication.onCreate again checks that a stored unlock survives start-up: item
        // 3 stays open and item 4 stays locked.
        app.onCreate();
        PickerBackGroundActivity again = openPicker();
        assertEquals(View.INVISIBLE, visibility(again, 3, R.id.lockedHolder));
        assertEquals(View.VISIBLE, visibility(again, 4, R.id.lockedHolder));

        // With the ad manager exited, tapping a locked item shows the no-ads toast and leaves the
        // lock in place.
        WebelinxAdManager.getInstance().exitApp();
        item(again, 4).performClick();
        idleMainLooper();
        assertEquals(app.getString(R.string.no_ads_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(again, 4, R.id.lockedHolder));
    }
}
