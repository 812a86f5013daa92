/*
 * Navigation arguments holding one int, searchFromType, read from a Bundle under the
 * "searchFromType" key with -1 as the value when it is absent. Equality, hash and the text form
 * depend only on that int.
 */
package com.sysabex.bip.ui.channel.featurechannels;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.navigation.NavArgs;

@StabilityInferred(parameters = 1)
public final class SearchChannelsFragmentArgs implements NavArgs {
    public final int searchFromType;

    public SearchChannelsFragmentArgs() {
        // Gives the same -1 that fromBundle uses for a missing key, so both routes produce equal
        // instances.
        this(-1);
    }

    public SearchChannelsFragmentArgs(int searchFromType) {
        this.searchFromType = searchFromType;
    }

    public static final SearchChannelsFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(SearchChannelsFragmentArgs.class.getClassLoader());
        // Without the containsKey check a missing key would read as getInt's 0; an empty bundle
        // gives -1.
        int searchFromType = bundle.containsKey("searchFromType") ? bundle.getInt("searchFromType") : -1;
        return new SearchChannelsFragmentArgs(searchFromType);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SearchChannelsFragmentArgs)) {
            return false;
        } else {
            SearchChannelsFragmentArgs args = (SearchChannelsFragmentArgs) other;
            return this.searchFromType == args.searchFromType;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the int itself, consistent with equals comparing only that field.
        return this.searchFromType;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringTemplates.endWithNumber(new StringBuilder("SearchChannelsFragmentArgs(searchFromType="), this.searchFromType, ')');
    }
}
