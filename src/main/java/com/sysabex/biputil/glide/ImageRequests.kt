package com.sysabex.biputil.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Glide's request manager under the name the grouped media grid gives it. */
typealias ImageRequestManager = RequestManager

/** Glide's picture request under the name the grouped media grid gives it. */
typealias ImageRequestBuilder = RequestBuilder<Drawable>

/** A grid cell's request made ready to show: cropped to fill its square cell. */
fun <T> RequestBuilder<T>.prepare(): RequestBuilder<T> = centerCrop()
