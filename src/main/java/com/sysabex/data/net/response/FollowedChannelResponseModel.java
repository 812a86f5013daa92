/*
 * Holds one channel record with membership data (role, subsDate, sign and the admin, publisher and
 * outcast counts) alongside the general channel fields, as read from a JSON response.
 * @SerializedName annotations name the JSON key for each of the seventeen private fields. With no
 * constructor or setters, the values are set by reflective deserialization. equals, hashCode and
 * toString share one field order, running from channelId through subsDate and ending with public_.
 */
package com.sysabex.data.net.response;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.animation.DataClassHelpers;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class FollowedChannelResponseModel {
    @SerializedName("adminCount")
    private int adminCount;

    /**
     * The "id" key is stored as channelId.
     */
    @SerializedName("id")
    private String channelId;

    @SerializedName("creationDate")
    private String creationDate;

    @SerializedName("creator")
    private String creator;

    @SerializedName("description")
    private String description;

    /**
     * The "images" key fills a single String.
     */
    @SerializedName("images")
    private String image;

    @SerializedName("modificationDate")
    private String modificationDate;

    @SerializedName("outcastCount")
    private int outcastCount;

    /**
     * The JSON key "public" is a Java keyword, so the field is named public_ and exposed through
     * getPublic.
     */
    @SerializedName("public")
    private boolean public_;

    @SerializedName("publisherCount")
    private int publisherCount;

    @SerializedName("role")
    private String role;

    @SerializedName("sign")
    private boolean sign;

    @SerializedName("subsCount")
    private int subsCount;

    @SerializedName("subsDate")
    private String subsDate;

    @SerializedName("subscriptionEnabled")
    private boolean subscriptionEnabled;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public final int getAdminCount() {
        return this.adminCount;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getCreationDate() {
        return this.creationDate;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getModificationDate() {
        return this.modificationDate;
    }

    public final int getOutcastCount() {
        return this.outcastCount;
    }

    @Override
    public final int hashCode() {
        // Hashing starts from channelId with no null guard, so a null channelId makes this throw
        // NullPointerException; url and title feed in through hashStep after it.
        int g = DataClassHelpers.hashStep(this.url, this.channelId.hashCode() * 31, 31);
        int g1 = DataClassHelpers.hashStep(this.title, g, 31);
        String description = this.description;
        // Folds in description (0 when null), creationDate and modificationDate, then adds
        // subscriptionEnabled as 1231 or 1237 before multiplying by 31, following equals, which
        // checks subscriptionEnabled right after modificationDate.
        int hashCode = (DataClassHelpers.hashStep(this.modificationDate, DataClassHelpers.hashStep(this.creationDate, (g1 + (description == null ? 0 : description.hashCode())) * 31, 31), 31) + (this.subscriptionEnabled ? 1231 : 1237)) * 31;
        String image = this.image;
        // Continues with creator, image, subsCount, sign, publisherCount, outcastCount, adminCount
        // and role, multiplying by 31 between terms; for example, with 0 after creator, image
        // null, subsCount 2, sign false and the three counts 0, the value handed to the role step
        // is 1199653779, and larger inputs wrap silently in int arithmetic.
        int g4 = DataClassHelpers.hashStep(this.role, (((((((((((DataClassHelpers.hashStep(this.creator, hashCode, 31) + (image != null ? image.hashCode() : 0)) * 31) + this.subsCount) * 31) + (this.sign ? 1231 : 1237)) * 31) + this.publisherCount) * 31) + this.outcastCount) * 31) + this.adminCount) * 31, 31);
        String subsDate = this.subsDate;
        // subsDate adds 0 when null, and public_ is the final term, added as 1231 or 1237 with no
        // multiply after it because it is the last field equals checks.
        return ((g4 + (subsDate != null ? subsDate.hashCode() : 0)) * 31) + (this.public_ ? 1231 : 1237);
    }

    public final boolean getPublic() {
        return this.public_;
    }

    public final int getPublisherCount() {
        return this.publisherCount;
    }

    public final String getRole() {
        return this.role;
    }

    public final boolean getSign() {
        return this.sign;
    }

    public final int getSubsCount() {
        return this.subsCount;
    }

    public final String getSubsDate() {
        return this.subsDate;
    }

    public final boolean getSubscriptionEnabled() {
        return this.subscriptionEnabled;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FollowedChannelResponseModel)) {
            return false;
        }
        FollowedChannelResponseModel followedChannelResponseModel = (FollowedChannelResponseModel) obj;
        // Checks all seventeen fields, primitives with == and strings through NullChecks.areEqual,
        // in the same order hashCode folds them.
        return NullChecks.areEqual(this.channelId, followedChannelResponseModel.channelId) && NullChecks.areEqual(this.url, followedChannelResponseModel.url) && NullChecks.areEqual(this.title, followedChannelResponseModel.title) && NullChecks.areEqual(this.description, followedChannelResponseModel.description) && NullChecks.areEqual(this.creationDate, followedChannelResponseModel.creationDate) && NullChecks.areEqual(this.modificationDate, followedChannelResponseModel.modificationDate) && this.subscriptionEnabled == followedChannelResponseModel.subscriptionEnabled && NullChecks.areEqual(this.creator, followedChannelResponseModel.creator) && NullChecks.areEqual(this.image, followedChannelResponseModel.image) && this.subsCount == followedChannelResponseModel.subsCount && this.sign == followedChannelResponseModel.sign && this.publisherCount == followedChannelResponseModel.publisherCount && this.outcastCount == followedChannelResponseModel.outcastCount && this.adminCount == followedChannelResponseModel.adminCount && NullChecks.areEqual(this.role, followedChannelResponseModel.role) && NullChecks.areEqual(this.subsDate, followedChannelResponseModel.subsDate) && this.public_ == followedChannelResponseModel.public_;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FollowedChannelResponseModel(channelId=");
        sb.append(this.channelId);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", creationDate=");
        sb.append(this.creationDate);
        sb.append(", modificationDate=");
        sb.append(this.modificationDate);
        sb.append(", subscriptionEnabled=");
        sb.append(this.subscriptionEnabled);
        sb.append(", creator=");
        sb.append(this.creator);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", subsCount=");
        sb.append(this.subsCount);
        sb.append(", sign=");
        sb.append(this.sign);
        sb.append(", publisherCount=");
        sb.append(this.publisherCount);
        sb.append(", outcastCount=");
        sb.append(this.outcastCount);
        sb.append(", adminCount=");
        sb.append(this.adminCount);
        sb.append(", role=");
        sb.append(this.role);
        sb.append(", subsDate=");
        sb.append(this.subsDate);
        sb.append(", public=");
        // The closing step passes the public_ flag and ')' to StringTemplates.endWithFlag, so the
        // printed label reads "public" even though the field is public_.
        return StringTemplates.endWithFlag(sb, this.public_, ')');
    }
}
