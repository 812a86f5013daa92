package com.sysabex.entities.channel.request;

/** Header of a channel server request: the user's token. */
public class ChannelHeaderModel {
    private String token = "";

    public ChannelHeaderModel() {
    }

    public ChannelHeaderModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
