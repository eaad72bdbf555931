/*
 * Forwards Glide's configuration callbacks to one ExtendedAppGlideModule that lives as long as
 * this object, so the app's builder options and registered components apply when Glide
 * initialises. The factory replaces Glide's default RequestManager with a GlideRequests subclass,
 * and GlideApp.with depends on that when it casts the result of Glide.with.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dorririx.ExtendedAppGlideModule;
import com.dorririx.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's ExtendedAppGlideModule with Glide, which looks this class up by its name,
 * and makes Glide build its request managers as GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final ExtendedAppGlideModule appGlideModule = new ExtendedAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // With an empty set, no module class that Glide discovers is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call returns a new anonymous factory, and each build gives a new GlideRequests
        // bound to the lifecycle and tree node it is passed.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
