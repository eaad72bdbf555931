/*
 * Thin wrapper over the app's private preferences file named by MainActivity.SHARED_PREFS_NAME.
 * Missing strings read as empty and missing booleans as true. Writes use apply, so memory is
 * updated at once and the disk write happens asynchronously.
 */
package com.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.activity.MainActivity;
import com.lwp.R;

public class SharedPreferenceController {

    private Context mContext;
    private SharedPreferences sharedPreferences;

    public SharedPreferenceController(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public boolean getBooleanValue(String key) {
        return sharedPreferences.getBoolean(key, true);
    }

    public void putStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putBooleanValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns the background path stored under "optionBackground", defaulting to the firstPicture
     * string resource.
     */
    public String getBgPicked() {
        return sharedPreferences.getString("optionBackground", mContext.getString(R.string.firstPicture));
    }

    public void setBgPicked(String bgPath) {
        sharedPreferences.edit().putString("optionBackground", bgPath).apply();
    }

    /**
     * Writes false to the same "backgrounds_" key that the picker adapter reads as the lock flag.
     */
    public void unlockBg(int currentPosition) {
        sharedPreferences.edit().putBoolean("backgrounds_" + currentPosition, false).apply();
    }

}
