package com.dorririx;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide image loading helper
 */
public class ExtendedAppGlideModule extends AppGlideModule {}
