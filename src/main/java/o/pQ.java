package o;

import android.content.Context;

/** Google Mobile Ads' request parcel (obfuscated name): a request bound to the context of the loader that sends it. */
public final class pQ {
    final Context context;
    final rg request;

    private pQ(Context context, rg request) {
        this.context = context;
        this.request = request;
    }

    public static pQ ɩ(Context context, rg request) {
        return new pQ(context, request);
    }
}
