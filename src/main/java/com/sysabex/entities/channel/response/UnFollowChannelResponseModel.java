/*
 * Adds no members to SubscriptionChannelResponseModel, so it carries exactly that shape under its
 * own type name.
 */
package com.sysabex.entities.channel.response;

public final class UnFollowChannelResponseModel extends SubscriptionChannelResponseModel {

}
