/*
 * Turns a JSON object keyed by a follow-me action name into a FollowMeIq. The value under that key
 * is deserialized as a FollowMePayload. The key itself is stored as a number in the payload's
 * content field, the reverse of FollowMeSerializer's mapping.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.lang.reflect.Type;

public final class FollowMeDeserializer implements JsonDeserializer {
    @Override // com.google.gson.JsonDeserializer
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        NullChecks.checkNotNullParameter(json, "json");
        NullChecks.checkNotNullParameter(typeOfT, "typeOfT");
        NullChecks.checkNotNullParameter(context, "context");
        JsonObject asJsonObject = json.getAsJsonObject();
        NullChecks.checkNotNull(asJsonObject);
        // Keys are tested in the order cancel, location, request, response. An object that carries
        // both "request" and "cancel" is therefore read as cancel. When none of the four keys is
        // present, the "stop" key is used.
        String str = asJsonObject.has("cancel") ? "cancel" : asJsonObject.has("location") ? "location" : asJsonObject.has("request") ? "request" : asJsonObject.has("response") ? "response" : "stop";
        Object deserialize = context.deserialize(asJsonObject.get(str), TypeToken.get((Class) FollowMePayload.class).getType());
        int i;
        // The codes match FollowMeSerializer: request 0, cancel 1, response 2, location 3, stop 4.
        // For example, {"location":{...}} yields a payload with content 3.
        switch (str) {
            case "cancel":
                i = 1;
                break;
            case "response":
                i = 2;
                break;
            case "request":
                i = 0;
                break;
            case "location":
                i = 3;
                break;
            default:
                i = 4;
                break;
        }
        ((FollowMePayload) deserialize).content = i;
        return new FollowMeIq((FollowMePayload) deserialize);
    }
}
