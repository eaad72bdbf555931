package com;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.activity.MainActivity;
import com.lwp.R;

public class UIApplication extends Application {

    /**
     * The number of backgrounds, drawables bg1 to bg6. At most 9, since the picker reads the
     * number from the last character of "bgN".
     */
    public static final int TOTAL_NUM_OF_BGDS = 6;

    /**
     * The first backgrounds are free; the rest start locked until a rewarded video unlocks them.
     */
    private static final int FREE_BGDS = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only absent keys are written, so a background once unlocked stays unlocked.
        SharedPreferences prefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = FREE_BGDS; i < TOTAL_NUM_OF_BGDS; i++)
            if (!prefs.contains("backgrounds_" + i))
                editor.putBoolean("backgrounds_" + i, true);
        editor.apply();
    }

    /**
     * Opens the store's page of the other apps. The context is the application's, so the
     * activity starts in a new task.
     */
    public static void handleMoreApps(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.moreAppsUrl)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Error occurred, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
