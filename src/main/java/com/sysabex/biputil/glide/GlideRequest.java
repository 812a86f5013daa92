package com.sysabex.biputil.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A request of the app's GlideRequests: Glide's RequestBuilder under the generated API's name. */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> type,
                 @NonNull Context context) {
        super(glide, requestManager, type, context);
    }
}
