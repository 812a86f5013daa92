/*
 * Final subclass that adds nothing, so it reuses the parent's fields and accessors.
 */
package com.sysabex.entities.channel.response;

public final class DeleteChannelResponseModel extends ChannelInfoResponseModel {
}
