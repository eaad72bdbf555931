/*
 * Renders single frames from a SnowEngine into 200x300 bitmaps with native graphics and checks the
 * pixels against the stored settings. visibleEngine builds the engine as the system would, so each
 * engine reads the settings written just before it. draw is called directly rather than through a
 * surface.
 */
package com.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.controller.SharedPreferenceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomWallpaperEngineTest {

    /**
     * This is the colour that fills the bg2 drawable, the same value the picker test expects for
     * its second item.
     */
    private static final int BG2 = 0xFF0F766E;

    /** Settings as the settings screen and the picker store them. */
    private final SharedPreferenceController settings = new SharedPreferenceController(RuntimeEnvironment.getApplication());

    /** The engine as the system runs it: made by the service, then shown. */
    private RandomWallpaperEngine.SnowEngine visibleEngine() {
        RandomWallpaperEngine service = Robolectric.setupService(RandomWallpaperEngine.class);
        RandomWallpaperEngine.SnowEngine engine = (RandomWallpaperEngine.SnowEngine) service.onCreateEngine();
        // Becoming visible is what makes the engine read the settings and build its flakes.
        engine.onVisibilityChanged(true);
        return engine;
    }

    private Bitmap frame(RandomWallpaperEngine.SnowEngine engine) {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        engine.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == colour)
                    n++;
        return n;
    }

    @Test
    public void withoutParticlesAFrameIsThePickedBackgroundAlone() {
        settings.setBgPicked("bg2");
        settings.putBooleanValue("optionEnableParticles", false);
        Bitmap bitmap = frame(visibleEngine());
        // Every pixel must be the background colour, with no black border and no snow.
        assertEquals(bitmap.getWidth() * bitmap.getHeight(), count(bitmap, BG2));
    }

    @Test
    public void highDensityDrawsMoreSnowThanLow() {
        settings.putStringValue("optionSnowDensity", "low");
        // Particles are on unless turned off, so white pixels can come only from flakes.
        int low = count(frame(visibleEngine()), Color.WHITE);
        settings.putStringValue("optionSnowDensity", "high");
        int high = count(frame(visibleEngine()), Color.WHITE);
        assertTrue(low > 0);
        // High density has 200 flakes against 40 for low, five times as many, so more than twice
        // the white pixels is expected even where flakes overlap.
        assertTrue(high > 2 * low);
    }

    @Test
    public void parallaxMovesTheBackgroundWithTheHomeScreen() {
        for (boolean parallax : new boolean[]{true, false}) {
            settings.putBooleanValue("optionParallax", parallax);
            RandomWallpaperEngine.SnowEngine engine = visibleEngine();
            final List<Rect> drawnAt = new ArrayList<>();
            // This Canvas subclass records where the background would go instead of drawing it.
            Canvas canvas = new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drawnAt.add(new Rect(dst));
                }
            };
            // Offsets 0 and 1 are the two ends of the home screens. With parallax, the rect's left
            // edge moves from 0 to -100 on the 200 px canvas; without parallax, both rects are
            // equal.
            engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
            engine.draw(canvas);
            engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
            engine.draw(canvas);
            if (parallax)
                assertNotEquals(drawnAt.get(0), drawnAt.get(1));
            else
                assertEquals(drawnAt.get(0), drawnAt.get(1));
        }
    }
}
