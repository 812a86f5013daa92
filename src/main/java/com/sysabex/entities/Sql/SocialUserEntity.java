/*
 * Mutable bean holding a user's jid, avatar and name in private fields, each exposed through a
 * plain getter and setter with no checks, so any of them stays null until set.
 */
package com.sysabex.entities.Sql;

@SuppressWarnings("unused")
public class SocialUserEntity {
    private String socialUserJid;
    private String avatar;
    private String socialUserName;

    public String getSocialUserJid() {
        return socialUserJid;
    }

    public void setSocialUserJid(String socialUserJid) {
        this.socialUserJid = socialUserJid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSocialUserName() {
        return socialUserName;
    }

    public void setSocialUserName(String socialUserName) {
        this.socialUserName = socialUserName;
    }
}
