package com.dorririx;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading helper: the options that GlideRequests keeps.
 */
public final class GlideOptions extends RequestOptions {
}
