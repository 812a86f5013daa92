/*
 * Holds one channel as read from a JSON response, with each private field filled from the key
 * named in its @SerializedName annotation, since the class declares no constructor or setters of
 * its own. Getters expose the values read-only, and equals, hashCode and toString all walk one
 * field order: channelId, url, title, description, creationDate, image, subscriptionEnabled,
 * subsCount, subscribed.
 */
package com.sysabex.data.net.response;

import androidx.compose.animation.DataClassHelpers;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class ChannelResponseModel {
    /**
     * The JSON key "id" is stored as channelId, so renaming the field leaves the wire format alone
     * while changing the annotation does not.
     */
    @SerializedName("id")
    private String channelId;

    @SerializedName("creationDate")
    private String creationDate;

    @SerializedName("description")
    private String description;

    /**
     * The key "images" is read into a single String, not a collection.
     */
    @SerializedName("images")
    private String image;

    @SerializedName("subsCount")
    private int subsCount;

    /**
     * subscribed is held as a String rather than a boolean, so equality compares its text.
     */
    @SerializedName("subscribed")
    private String subscribed;

    @SerializedName("subscriptionEnabled")
    private boolean subscriptionEnabled;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getCreationDate() {
        return this.creationDate;
    }

    public final String getDescription() {
        return this.description;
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
        // Hashing starts from channelId.hashCode() * 31 with no null guard, so it requires a
        // non-null channelId, while description, image and subscribed each add 0 when null.
        int g = DataClassHelpers.hashStep(this.url, this.channelId.hashCode() * 31, 31);
        int g1 = DataClassHelpers.hashStep(this.title, g, 31);
        String description = this.description;
        int hashCode = DataClassHelpers.hashStep(this.creationDate, (g1 + (description == null ? 0 : description.hashCode())) * 31, 31);
        String image = this.image;
        String subscribed = this.subscribed;
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does; for example,
        // with a running value of 0 after creationDate, image and subscribed null,
        // subscriptionEnabled true and subsCount 0, the result is ((0*31+1231)*31+0)*31 = 1182991,
        // and larger inputs wrap silently in int arithmetic.
        return (subscribed != null ? subscribed.hashCode() : 0) + ((((((hashCode + (image != null ? image.hashCode() : 0)) * 31) + (this.subscriptionEnabled ? 1231 : 1237)) * 31) + this.subsCount) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelResponseModel)) {
            return false;
        }
        ChannelResponseModel channelResponseModel = (ChannelResponseModel) obj;
        return NullChecks.areEqual(this.channelId, channelResponseModel.channelId) && NullChecks.areEqual(this.url, channelResponseModel.url) && NullChecks.areEqual(this.title, channelResponseModel.title) && NullChecks.areEqual(this.description, channelResponseModel.description) && NullChecks.areEqual(this.creationDate, channelResponseModel.creationDate) && NullChecks.areEqual(this.image, channelResponseModel.image) && this.subscriptionEnabled == channelResponseModel.subscriptionEnabled && this.subsCount == channelResponseModel.subsCount && NullChecks.areEqual(this.subscribed, channelResponseModel.subscribed);
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.endWith(new StringBuilder("ChannelResponseModel(channelId=").append(this.channelId).append(", url=").append(this.url)
                .append(", title=").append(this.title).append(", description=").append(this.description).append(", creationDate=")
                .append(this.creationDate).append(", image=").append(this.image).append(", subscriptionEnabled=")
                .append(this.subscriptionEnabled).append(", subsCount=").append(this.subsCount).append(", subscribed="),
                this.subscribed, ')');
    }
}
