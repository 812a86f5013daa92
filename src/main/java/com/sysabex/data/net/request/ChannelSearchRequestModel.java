/*
 * Immutable request body for a channel search that pairs a ChannelHeaderModel with a query string
 * under the JSON keys "header" and "query"; equals, hashCode and toString all derive from those
 * two values alone.
 */
package com.sysabex.data.net.request;

import androidx.compose.animation.DataClassHelpers;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.entities.channel.request.ChannelHeaderModel;

public final class ChannelSearchRequestModel {
    @SerializedName("header")
    private final ChannelHeaderModel header;

    @SerializedName("query")
    private final String query;

    /**
     * Only query goes through NullChecks.checkNotNullParameter; header is stored as given without
     * any check.
     */
    public ChannelSearchRequestModel(ChannelHeaderModel header, String query) {
        NullChecks.checkNotNullParameter(query, "query");
        this.header = header;
        this.query = query;
    }

    public final ChannelHeaderModel getHeader() {
        return header;
    }

    public final String getQuery() {
        return query;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.endWith(new StringBuilder("ChannelSearchRequestModel(header=").append(this.header).append(", query="), this.query, ')');
    }

    @Override
    public final int hashCode() {
        // Yields 31 times the header hash plus the query hash, the same two fields in the same
        // order that equals compares; header is dereferenced directly here, so hashing needs a
        // non-null header.
        return this.query.hashCode() + (this.header.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelSearchRequestModel)) {
            return false;
        }
        ChannelSearchRequestModel channelSearchRequestModel = (ChannelSearchRequestModel) obj;
        if (!NullChecks.areEqual(this.header, channelSearchRequestModel.header)) {
            return false;
        }
        return NullChecks.areEqual(this.query, channelSearchRequestModel.query);
    }
}
