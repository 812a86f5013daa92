/*
 * Navigation arguments holding one int, channelType, that fromBundle and toBundle move in and out
 * of a Bundle under the same "channelType" key. The value -1 is used when the no-arg constructor
 * is called or the key is absent. Equality and hash depend only on that int.
 */
package com.sysabex.bip.ui.channel.featurechannels;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.navigation.NavArgs;

@StabilityInferred(parameters = 1)
public final class AllChannelsFragmentArgs implements NavArgs {
    public final int channelType;

    public AllChannelsFragmentArgs() {
        // -1 is the same value fromBundle falls back to, so a default instance equals one read
        // from an empty bundle.
        this(-1);
    }

    public AllChannelsFragmentArgs(int channelType) {
        this.channelType = channelType;
    }

    public static final AllChannelsFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(AllChannelsFragmentArgs.class.getClassLoader());
        // containsKey is checked first because getInt alone returns 0 for a missing key; an empty
        // bundle therefore yields -1, not 0.
        int channelType = bundle.containsKey("channelType") ? bundle.getInt("channelType") : -1;
        return new AllChannelsFragmentArgs(channelType);
    }

    /** The arguments as the page's bundle (what fromBundle reads). */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key is always written, so fromBundle(toBundle()) gives back an equal instance,
        // including -1.
        bundle.putInt("channelType", this.channelType);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AllChannelsFragmentArgs)) {
            return false;
        } else {
            AllChannelsFragmentArgs args = (AllChannelsFragmentArgs) other;
            return this.channelType == args.channelType;
        }
    }

    @Override
    public final int hashCode() {
        // The int itself serves as the hash, so equal instances (same channelType) always hash
        // alike.
        return this.channelType;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringTemplates.endWithNumber(new StringBuilder("AllChannelsFragmentArgs(channelType="), this.channelType, ')');
    }
}
