/*
 * Holds one channel search result: an id, url and title, descriptive text, an images string, a
 * subscriber count and subscription fields. The id, url and title start as empty strings, and
 * their setters reject null through NullChecks, so those three setters can never store null. The
 * other string fields default to null. isFollowable derives its answer from the subscribed string,
 * not from subscriptionEnabled, so the two can disagree.
 */
package com.sysabex.entities.channel.response;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class ChannelSearchResponseModel {

    private String creationDate;
    private String description;
    private String images;
    /**
     * Primitive fields, so a missing count reads as 0 and a missing subscriptionEnabled reads as
     * false, never null.
     */
    private int subsCount;
    private String subscribed;
    private boolean subscriptionEnabled;

    /**
     * Non-null defaults that work together with the checked setters below.
     */
    private String id = "";
    private String url = "";
    private String title = "";

    public final String getCreationDate() {
        return this.creationDate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImages() {
        return this.images;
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

    public final String getUrl() {
        return this.url;
    }

    /**
     * True only when subscribed is exactly "0"; null, "1" or any other value gives false, so a
     * result with no subscribed value is not treated as followable.
     */
    public final boolean isFollowable() {
        return NullChecks.areEqual(this.subscribed, "0");
    }

    public final void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(String id) {
        // Throws when id is null instead of storing it, which keeps the non-null default rule; the
        // same check guards setTitle and setUrl.
        NullChecks.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setImages(String images) {
        this.images = images;
    }

    public final void setSubsCount(int subsCount) {
        this.subsCount = subsCount;
    }

    public final void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }

    public final void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public final void setTitle(String title) {
        NullChecks.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUrl(String url) {
        NullChecks.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
