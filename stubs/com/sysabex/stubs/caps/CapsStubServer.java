// Stand-in for: the caps server (not part of this tree). Serves the caps list files (sticker/publishcaps-<language>.json:
// the caps with their tags and order, and the pictures to write on) that the caps browser fetches, on loopback only, for
// tests. The caps are added on the server's own side (addCap, addImage).
package com.sysabex.stubs.caps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class CapsStubServer extends com.sysabex.stubs.LoopbackJsonServer {
    private final JsonArray caps = new JsonArray();
    private final JsonArray images = new JsonArray();

    /** Binds 127.0.0.1 on a free port; returns the base address (the caps files are under sticker/). */
    public String start() throws IOException {
        return start("/sticker/");
    }

    public synchronized void addCap(String id, String url, boolean popular, int orderNo, String... tags) {
        JsonObject cap = new JsonObject();
        cap.addProperty("id", id);
        cap.addProperty("url", url);
        cap.addProperty("isPopular", popular);
        cap.addProperty("orderNo", orderNo);
        JsonArray tagList = new JsonArray();
        for (String tag : tags) tagList.add(tag);
        cap.add("tags", tagList);
        caps.add(cap);
    }

    public synchronized void addImage(String url) {
        images.add(url);
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.matches("/sticker/publishcaps-[a-z]+\\.json")) {
            reply(ex, 404, null);
            return;
        }
        JsonObject body = new JsonObject();
        body.add("images", images);
        body.add("galleryCaps", caps);
        reply(ex, 200, body.toString());
    }
}
