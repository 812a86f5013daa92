package com.sysabex.biputil;

import android.content.Context;

import com.sysabex.bip.R;

import o.u26au456;
import o.u399u237;
import o.u4cfu3b9;

public final class BipGlideModule extends u26au456 {
    @Override
    public final boolean ˊ() {
        return false;
    }

    @Override
    public final void ˊ(Context context, u4cfu3b9 builder) {
        if (u399u237.ˏ != null || u399u237.ˎ) {
            throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
        }
        u399u237.ˏ = R.id.glide_tag;
        super.ˊ(context, builder);
    }
}
