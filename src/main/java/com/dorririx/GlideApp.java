package com.dorririx;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide image loading helper: the app's entry to Glide, with requests built as GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Glide builds GlideRequests through the factory of GeneratedAppGlideModuleImpl.
        return (GlideRequests) Glide.with(context);
    }
}
