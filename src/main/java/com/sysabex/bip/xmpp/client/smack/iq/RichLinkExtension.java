/*
 * Holds a link preview's title, description, image and url. Each value is kept both in a public
 * field and through setValue under a matching key. Every writer here, namely parseCompact,
 * fromJson2 and clear, updates the field and setValue together so the two stay in step. toJson2
 * and fromJson2 use the shared Gson instance with the long field names, where description travels
 * as "desc".
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.location.data.dao.ActivityLauncher;
import com.sysabex.bip.xmpp.client.smack.iq.e2e.JsonMessageExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class RichLinkExtension extends MessageExtension implements JsonMessageExtension {

    @Expose
    @SerializedName("desc")
    public String description;

    @Expose
    public String image;

    @Expose
    public String title;

    @Expose
    public String url;

    public RichLinkExtension() {
        // The element name is "richlink" in the namespace "tims:xmpp:messageExtensions", and
        // getTag returns the same name.
        super("richlink", "tims:xmpp:messageExtensions", null);
    }

    // Parses the short-key form ("t", "d", "i", "u"); a link without a url yields null.
    public static RichLinkExtension parseCompact(String text) {
        // For example, {"u":"x","t":"T"} sets url and title and leaves description and image null.
        // Malformed text is caught and returns null rather than throwing.
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("u")) {
                return null;
            }
            RichLinkExtension ext = new RichLinkExtension();
            if (json.has("t")) {
                String string = json.getString("t");
                ext.title = string;
                ext.setValue("title", string);
            }
            if (json.has("d")) {
                String string2 = json.getString("d");
                ext.description = string2;
                ext.setValue("desc", string2);
            }
            if (json.has("i")) {
                String string3 = json.getString("i");
                ext.image = string3;
                ext.setValue("image", string3);
            }
            if (json.has("u")) {
                String string4 = json.getString("u");
                ext.url = string4;
                ext.setValue("url", string4);
            }
            return ext;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final void clear() {
        this.title = null;
        setValue("title", null);
        this.description = null;
        setValue("desc", null);
        this.url = null;
        setValue("url", null);
        this.image = null;
        setValue("image", null);
        reset();
    }

    @Override
    public final void fromJson2(String text) {
        // Keys missing from the text leave the parsed object's fields null, and those nulls then
        // overwrite this object's current values. Gson ignores unknown keys, so compact text using
        // t, d, i and u sets nothing here.
        RichLinkExtension obj = ActivityLauncher.getGson().fromJson(text, RichLinkExtension.class);
        this.title = obj.title;
        setValue("title", obj.title);
        this.image = obj.image;
        setValue("image", obj.image);
        this.url = obj.url;
        setValue("url", obj.url);
        this.description = obj.description;
        setValue("desc", obj.description);
    }

    @Override
    public final String getTag() {
        return "richlink";
    }

    @Override
    public final String toJson2() {
        return ActivityLauncher.getGson().toJson(this);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringTemplates.endWith(new StringBuilder("Richlink:[title:").append(this.title).append(", desc:")
                .append(this.description).append(", image:").append(this.image).append(", url:"), this.url, "]");
    }
}
