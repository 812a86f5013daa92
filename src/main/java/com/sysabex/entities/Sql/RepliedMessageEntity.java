/*
 * Binds the quoted-message XML to fields with the Simple XML framework, each field tied to the
 * element of the same name. Setters exist for all seven fields, but only the pid, type and
 * description can be read back.
 */
package com.sysabex.entities.Sql;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The message a reply quotes, as the reply keeps it (XML, in the replied_message_xml column). */
@Root(name = "replied_message", strict = false)
public class RepliedMessageEntity {
    /**
     * Every element is optional, so an element missing from the XML leaves its field null instead
     * of failing the read. Because the root is not strict, unknown elements are skipped.
     */
    @Element(name = "replied_message_pid", required = false)
    private String replied_message_pid;
    @Element(name = "replied_message_from", required = false)
    private String replied_message_from;
    @Element(name = "replied_message_type", required = false)
    private String replied_message_type;
    @Element(name = "replied_message_description", required = false)
    private String replied_message_description;
    @Element(name = "replied_message_url", required = false)
    private String replied_message_url;
    @Element(name = "replied_message_sub_type", required = false)
    private String replied_message_sub_type;
    @Element(name = "mentiondata", required = false)
    private String mentiondata;

    /**
     * Sets the field that getPid returns. Simple binds through the annotated field itself, so the
     * getter's different name does not affect reading or writing.
     */
    public void setReplied_message_pid(String pid) {
        this.replied_message_pid = pid;
    }

    /** The packet id of the message (or story) replied to. */
    public String getPid() {
        return replied_message_pid;
    }

    public void setReplied_message_from(String from) {
        this.replied_message_from = from;
    }

    public String getReplied_message_type() {
        return replied_message_type;
    }

    public void setReplied_message_type(String type) {
        this.replied_message_type = type;
    }

    public String getReplied_message_description() {
        return replied_message_description;
    }

    public void setReplied_message_description(String description) {
        this.replied_message_description = description;
    }

    public void setReplied_message_url(String url) {
        this.replied_message_url = url;
    }

    public void setReplied_message_sub_type(String subType) {
        this.replied_message_sub_type = subType;
    }

    public void setMentiondata(String mentiondata) {
        this.mentiondata = mentiondata;
    }
}
