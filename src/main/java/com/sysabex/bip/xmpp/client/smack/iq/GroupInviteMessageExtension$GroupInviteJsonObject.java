/*
 * An immutable holder for a group invitation in JSON form. Gson maps each field to its short key,
 * such as groupJid to "gjid" and invitationId to "invitationid". Because every field carries
 * @Expose, all of them are kept when Gson serializes only exposed fields. equals, hashCode and
 * toString use the same six fields in the same order, so objects with equal field values compare
 * and hash alike.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

final class GroupInviteMessageExtension$GroupInviteJsonObject {

    @SerializedName("action")
    @Expose
    private final String action;

    @SerializedName("avatar")
    @Expose
    private final String groupAvatar;

    @SerializedName("gjid")
    @Expose
    private final String groupJid;

    @SerializedName("subject")
    @Expose
    private final String groupName;

    @SerializedName("invitationid")
    @Expose
    private final String invitationId;

    /**
     * participant is a boxed Integer so that it can stay null when the key is absent, instead of
     * defaulting to 0 the way a primitive int would.
     */
    @SerializedName("participant")
    @Expose
    private final Integer participant;

    /**
     * invitationId comes first and action second here, unlike the field declaration order.
     * Swapping two string arguments still compiles without any warning.
     */
    public GroupInviteMessageExtension$GroupInviteJsonObject(String invitationId, String action, String gJid, String groupName, String groupAvatar, Integer participant) {
        this.invitationId = invitationId;
        this.action = action;
        this.groupJid = gJid;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.participant = participant;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getGroupAvatar() {
        return this.groupAvatar;
    }

    public final String getGroupJid() {
        return this.groupJid;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getInvitationId() {
        return this.invitationId;
    }

    public final Integer getParticipant() {
        return this.participant;
    }

    /**
     * Fields are mixed in the same order equals compares them, multiplying by 31 at each step. A
     * null field adds 0.
     */
    public int hashCode() {
        int iG = androidx.compose.animation.DataClassHelpers.hashStep(this.action, (this.invitationId == null ? 0 : this.invitationId.hashCode()) * 31, 31);
        String str = this.groupJid;
        int iHashCode = (iG + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.groupName;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.groupAvatar;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.participant;
        // participant is added last with no trailing multiply. Objects that equals treats as equal
        // therefore get the same hash.
        return iHashCode3 + (num != null ? num.hashCode() : 0);
    }

    /**
     * The fields print in equals order under the names invitationId, action, groupJid, groupName,
     * groupAvatar and participant. A null string field prints as "null" through
     * StringBuilder.append.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder("GroupInviteJsonObject(invitationId=");
        sb2.append(this.invitationId);
        sb2.append(", action=");
        sb2.append(this.action);
        sb2.append(", groupJid=");
        sb2.append(this.groupJid);
        sb2.append(", groupName=");
        sb2.append(this.groupName);
        sb2.append(", groupAvatar=");
        sb2.append(this.groupAvatar);
        sb2.append(", participant=");
        return androidx.compose.animation.DataClassHelpers.endWith(sb2, this.participant, ')');
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type, and null, is unequal. Because the class is final, instanceof matches
        // only this exact type, which keeps equals symmetric.
        if (!(obj instanceof GroupInviteMessageExtension$GroupInviteJsonObject)) {
            return false;
        }
        GroupInviteMessageExtension$GroupInviteJsonObject other = (GroupInviteMessageExtension$GroupInviteJsonObject) obj;
        return NullChecks.areEqual(this.invitationId, other.invitationId) && NullChecks.areEqual(this.action, other.action) && NullChecks.areEqual(this.groupJid, other.groupJid) && NullChecks.areEqual(this.groupName, other.groupName) && NullChecks.areEqual(this.groupAvatar, other.groupAvatar) && NullChecks.areEqual(this.participant, other.participant);
    }
}
