/*
 * Holds one channel entry from a channel search JSON response, filled through the keys in its
 * @SerializedName annotations since it declares no constructor or setters. It reads the same nine
 * keys as ChannelResponseModel, but equals, hashCode and toString place subsCount before
 * subscriptionEnabled. Instances of the two types never compare equal, because equals requires a
 * ChannelSearchResponseModel.
 */
package com.sysabex.data.net.response;

import androidx.compose.animation.DataClassHelpers;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class ChannelSearchResponseModel {
    @SerializedName("creationDate")
    private String creationDate;

    @SerializedName("description")
    private String description;

    /**
     * Unlike ChannelResponseModel, this class keeps the "id" key under the field name id.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("images")
    private String image;

    @SerializedName("subsCount")
    private int subsCount;

    @SerializedName("subscribed")
    private String subscribed;

    @SerializedName("subscriptionEnabled")
    private boolean subscriptionEnabled;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public final String getCreationDate() {
        return this.creationDate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getSubsCount() {
        return this.subsCount;
    }

    public final String getSubscribed() {
        return this.subscribed;
    }

    public final boolean getSubscriptionEnabled() {
        return this.subscriptionEnabled;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null id because it is dereferenced directly, while description,
        // creationDate, image and subscribed contribute 0 when null.
        int g = DataClassHelpers.hashStep(this.url, this.id.hashCode() * 31, 31);
        int g1 = DataClassHelpers.hashStep(this.title, g, 31);
        String description = this.description;
        int hashCode = (g1 + (description == null ? 0 : description.hashCode())) * 31;
        String creationDate = this.creationDate;
        String image = this.image;
        // Folds in creationDate, image and subsCount, multiplying the running value by 31 after
        // each; for example, a running value of 0 with creationDate and image null and subsCount 5
        // gives ((0*31+0)*31+5)*31 = 155.
        int hashCode2 = (((((hashCode + (creationDate == null ? 0 : creationDate.hashCode())) * 31) + (image != null ? image.hashCode() : 0)) * 31) + this.subsCount) * 31;
        String subscribed = this.subscribed;
        // The flag adds 1231 or 1237 before the final multiply, and subscribed's hash is added
        // last, matching its last place in equals.
        return (subscribed != null ? subscribed.hashCode() : 0) + ((hashCode2 + (this.subscriptionEnabled ? 1231 : 1237)) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelSearchResponseModel)) {
            return false;
        }
        ChannelSearchResponseModel channelSearchResponseModel = (ChannelSearchResponseModel) obj;
        // Compares all nine fields, primitives with == and strings through NullChecks.areEqual.
        return NullChecks.areEqual(this.id, channelSearchResponseModel.id) && NullChecks.areEqual(this.url, channelSearchResponseModel.url) && NullChecks.areEqual(this.title, channelSearchResponseModel.title) && NullChecks.areEqual(this.description, channelSearchResponseModel.description) && NullChecks.areEqual(this.creationDate, channelSearchResponseModel.creationDate) && NullChecks.areEqual(this.image, channelSearchResponseModel.image) && this.subsCount == channelSearchResponseModel.subsCount && this.subscriptionEnabled == channelSearchResponseModel.subscriptionEnabled && NullChecks.areEqual(this.subscribed, channelSearchResponseModel.subscribed);
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.endWith(new StringBuilder("ChannelSearchResponseModel(id=").append(this.id).append(", url=").append(this.url)
                .append(", title=").append(this.title).append(", description=").append(this.description).append(", creationDate=")
                .append(this.creationDate).append(", image=").append(this.image).append(", subsCount=").append(this.subsCount)
                .append(", subscriptionEnabled=").append(this.subscriptionEnabled).append(", subscribed="), this.subscribed, ')');
    }
}
