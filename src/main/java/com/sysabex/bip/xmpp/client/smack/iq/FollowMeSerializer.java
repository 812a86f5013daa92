/*
 * Writes a FollowMeIq as a JSON object with a single key. The context serializes the payload, and
 * the result is placed under a key chosen from the payload's content code.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.lang.reflect.Type;

public final class FollowMeSerializer implements JsonSerializer {
    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        NullChecks.checkNotNullParameter(src, "src");
        NullChecks.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        NullChecks.checkNotNullParameter(context, "context");
        FollowMePayload followMePayload = ((FollowMeIq) src).payload;
        JsonElement jsonElementSerialize = context.serialize(followMePayload);
        JsonObject jsonObject = new JsonObject();
        NullChecks.checkNotNull(followMePayload);
        int i = followMePayload.content;
        // Code 0 maps to request, 1 to cancel, 2 to response and 3 to location. Any other code,
        // including 4, is written as "stop", so content 7 yields {"stop":{...}}.
        String str = i == 0 ? "request" : i == 1 ? "cancel" : i == 2 ? "response" : i == 3 ? "location" : "stop";
        jsonObject.add(str, jsonElementSerialize);
        return jsonObject;
    }
}
