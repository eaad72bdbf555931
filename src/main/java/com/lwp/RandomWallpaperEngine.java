/*
 * Runs a live wallpaper whose engine draws one frame every FRAME_MS while it is visible. Each time
 * the wallpaper becomes visible, the engine reads the settings, rebuilds the flake array and
 * decodes the chosen background. drawFrame then locks the surface, calls draw and posts itself
 * again. Surface and offset callbacks draw one extra frame at once, while hiding, destroying the
 * surface or destroying the engine removes the pending frame.
 */
package com.lwp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.controller.SharedPreferenceController;

import java.util.Random;

/**
 * The live wallpaper: snow falling over the picked background, as set in WallpaperSettingsActivity
 * and PickerBackGroundActivity.
 */
public class RandomWallpaperEngine extends WallpaperService {

    /**
     * This is the delay between frames, about 25 frames a second.
     */
    static final long FRAME_MS = 40;
    /** Flakes for "low", "normal" and "high" density. */
    static final int[] FLAKES = {40, 100, 200};
    /** Share of the screen's height that a flake falls each frame, for "slow", "normal" and "fast". */
    static final float[] SPEEDS = {0.002f, 0.004f, 0.008f};
    /** With parallax the background is this much wider than the screen. */
    static final float PARALLAX_WIDTH = 1.5f;

    @Override
    public Engine onCreateEngine() {
        return new SnowEngine();
    }

    class SnowEngine extends Engine {

        /**
         * The handler paces frames; drawRunner is the only runnable posted to it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private final Paint snowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Random random = new Random();
        private final Rect backgroundRect = new Rect();

        private boolean visible, parallax, particles;
        /**
         * xOffset starts centred at 0.5 until the launcher reports a scroll position.
         */
        private float xOffset = 0.5f, speed;
        private Bitmap background;
        /** x, y (shares of the screen) and radius in px of each flake. */
        private float[][] flakes = new float[0][];

        SnowEngine() {
            snowPaint.setColor(Color.WHITE);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                readSettings();
                drawFrame();
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            this.xOffset = xOffset;
            drawFrame();
        }

        /**
         * This runs each time the wallpaper becomes visible, so changes made in the settings
         * screens take effect the next time it is shown. The flakes are scattered to new random
         * places each time.
         */
        void readSettings() {
            SharedPreferenceController settings = new SharedPreferenceController(RandomWallpaperEngine.this);
            parallax = settings.getBooleanValue("optionParallax");
            particles = settings.getBooleanValue("optionEnableParticles");
            // Unset or unknown values read as index 0, as the settings screen reads them.
            speed = SPEEDS[level(settings.getStringValue("optionSnowSpeed"), "normal", "fast")];
            int count = FLAKES[level(settings.getStringValue("optionSnowDensity"), "normal", "high")];

            // getIdentifier returns 0 when no drawable has the stored name. The background is then
            // null and the frame is plain black under the snow.
            int id = getResources().getIdentifier(settings.getBgPicked(), "drawable", getPackageName());
            background = id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);

            float density = getResources().getDisplayMetrics().density;
            flakes = new float[count][];
            // Radius runs from 1 to 3 dp converted to pixels, so on a screen with density 2 it
            // runs from 2 to 6 px.
            for (int i = 0; i < count; i++)
                flakes[i] = new float[]{random.nextFloat(), random.nextFloat(), (1 + 2 * random.nextFloat()) * density};
        }

        private int level(String value, String second, String third) {
            // For example, "fast" gives 2, so SPEEDS[2] is 0.008; "slow", an empty string or any
            // other value gives 0.
            return value.equals(third) ? 2 : value.equals(second) ? 1 : 0;
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null)
                    draw(canvas);
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            // Any pending frame is removed before posting again, so the extra frames drawn from
            // onOffsetsChanged and onSurfaceChanged do not start extra frame chains.
            handler.removeCallbacks(drawRunner);
            if (visible)
                handler.postDelayed(drawRunner, FRAME_MS);
        }

        /**
         * Draws one frame and moves the snow on by one step.
         */
        void draw(Canvas canvas) {
            int width = canvas.getWidth(), height = canvas.getHeight();
            canvas.drawColor(Color.BLACK);
            if (background != null) {
                int drawnWidth = parallax ? (int) (width * PARALLAX_WIDTH) : width;
                // left runs from 0 at xOffset 0 to width minus drawnWidth at xOffset 1. On a 200
                // px screen the bitmap is 300 wide and slides from 0 to -100.
                int left = parallax ? (int) ((width - drawnWidth) * xOffset) : 0;
                backgroundRect.set(left, 0, left + drawnWidth, height);
                // A null source rect stretches the whole bitmap over backgroundRect, whatever its
                // own size.
                canvas.drawBitmap(background, null, backgroundRect, null);
            }
            if (!particles)
                return;
            for (float[] flake : flakes) {
                canvas.drawCircle(flake[0] * width, flake[1] * height, flake[2], snowPaint);
                // y moves by a fixed share of the height each frame, so at "normal" a flake
                // crosses the screen in 250 frames, which is 10 seconds at 40 ms a frame.
                flake[1] += speed;
                // A flake that leaves the bottom starts again at the top, at a new place.
                if (flake[1] > 1) {
                    flake[0] = random.nextFloat();
                    flake[1] = 0;
                }
            }
        }
    }
}
