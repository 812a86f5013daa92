// Stand-in: the news feed's server (not in this tree). A loopback HTTP server for tests (the app's zen_feed_base_url
// setting points at it): it keeps the feed's items, added on its own side (addItem, addHelper), and answers
// "feed?clid=..&tag=.." with them in order as {"items":[{"type","title","text","domain","link" | "helper" | "sources" | "items" | "video" | "meta", "narrative" | "ads"}]}; a feed asked
// without a client id gets 403. It also keeps the iceboarding's pages (addIceboardingPage) and answers "iceboarding?clid=.."
// with {"pages":[...]}; a video's tracking address (track/<event>, any query) is kept (tracked) and answered {}; other
// paths get 404.
package com.sysabex.stubs.zen;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.stubs.LoopbackJsonServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ZenFeedStubServer extends LoopbackJsonServer {
    private final JsonArray items = new JsonArray();
    private final JsonArray pages = new JsonArray();
    /** The tracking requests the server got (path and query), in order. */
    public final java.util.List<String> tracked = new java.util.concurrent.CopyOnWriteArrayList<>();
    private String base;

    /** Starts on a free loopback port; the base address to point zen_feed_base_url at. */
    public String start() throws IOException {
        base = start("/");
        return base;
    }

    public synchronized void addItem(String type, String title, String text, String domain, String link) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("text", text);
        item.addProperty("domain", domain);
        item.addProperty("link", link);
        items.add(item);
    }

    /** A VIDEO row: its texts and its video ({"id","stat":{"play","pause","end"}}, the events named video_<event>). */
    public synchronized void addVideo(String title, String text, String domain, String videoId) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "VIDEO");
        item.addProperty("title", title);
        item.addProperty("text", text);
        item.addProperty("domain", domain);
        JsonObject video = new JsonObject();
        video.addProperty("id", videoId);
        JsonObject stat = new JsonObject();
        for (String event : new String[] {"play", "pause", "end"}) stat.addProperty(event, "video_" + event);
        video.add("stat", stat);
        item.add("video", video);
        items.add(item);
    }

    /** A VIDEO_UILESS row that starts by itself: its video's address and the stream its player plays. */
    public synchronized void addNativeVideo(String title, String domain, String videoUrl, String stream) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "VIDEO_UILESS");
        item.addProperty("title", title);
        item.addProperty("domain", domain);
        JsonObject video = new JsonObject();
        video.addProperty("id", videoUrl);
        video.addProperty("url", videoUrl);
        video.addProperty("source", stream);
        video.addProperty("autoplay", true);
        item.add("video", video);
        items.add(item);
    }

    /** A WEB_VIDEO row that starts by itself: its video on a player page, tracked at this server's track/<event>. */
    public synchronized void addWebVideo(String title, String domain, String videoId, String playerUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "WEB_VIDEO");
        item.addProperty("title", title);
        item.addProperty("domain", domain);
        JsonObject video = new JsonObject();
        video.addProperty("id", videoId);
        video.addProperty("provider", "zen");
        video.addProperty("player", playerUrl);
        video.addProperty("autoplay", true);
        JsonObject tracking = new JsonObject();
        String root = base.endsWith("/") ? base : base + "/";
        for (String event : new String[] {"play", "pause", "end"}) tracking.addProperty(event, root + "track/" + event);
        video.add("tracking", tracking);
        item.add("video", video);
        items.add(item);
    }

    /** A STORY_TEXT row with a narrative promotion: meta type "narrative_promo_text", its title and text, a button. */
    public synchronized void addNarrative(String title, String link, String promoTitle, String promoText, String buttonText) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "STORY_TEXT");
        item.addProperty("title", title);
        item.addProperty("link", link);
        JsonObject meta = new JsonObject();
        meta.addProperty("type", "narrative_promo_text");
        item.add("meta", meta);
        JsonObject narrative = new JsonObject();
        narrative.addProperty("title", promoTitle);
        narrative.addProperty("text", promoText);
        item.add("narrative", narrative);
        item.addProperty("button_text", buttonText);
        item.addProperty("button_color", "#FF3D5AFE");
        item.addProperty("button_text_color", "#FFFFFFFF");
        items.add(item);
    }

    /** An ad row (e.g. AD_ADMOB) with its provider's ad data: {"ads":{"<provider>":{"card_mode","face_type",
     *  "placement_id":"<provider>-1"}}}. */
    public synchronized void addAdRow(String type, String provider, String cardMode, String faceType) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        JsonObject data = new JsonObject();
        data.addProperty("card_mode", cardMode);
        data.addProperty("face_type", faceType);
        data.addProperty("placement_id", provider + "-1");
        JsonObject ads = new JsonObject();
        ads.add(provider, data);
        item.add("ads", ads);
        items.add(item);
    }

    /** A header row (e.g. the source-picking row): its title and the description under it. */
    public synchronized void addHeader(String type, String title, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("description", description);
        items.add(item);
    }

    /** A source-picking row: its id, title, the sources ({"key","title"}, unpicked), its button, its "show" event. */
    public synchronized void addSourcePicker(String id, String title, String buttonText, String showEvent, String... keysAndTitles) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "ICEBOARD_GRID");
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("button_text", buttonText);
        JsonObject events = new JsonObject();
        events.addProperty("show", showEvent);
        item.add("events", events);
        JsonArray sources = new JsonArray();
        for (int i = 0; i + 1 < keysAndTitles.length; i += 2) {
            JsonObject source = new JsonObject();
            source.addProperty("key", keysAndTitles[i]);
            source.addProperty("title", keysAndTitles[i + 1]);
            sources.add(source);
        }
        item.add("sources", sources);
        items.add(item);
    }

    /** A row made of several items (e.g. COMPOSITE_SIMILAR): its title and its items' titles, as "items"; the k-th
     *  item's link is https://feed.example.test/similar/k. */
    public synchronized void addComposite(String type, String title, String... itemTitles) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        JsonArray parts = new JsonArray();
        for (String itemTitle : itemTitles) {
            JsonObject part = new JsonObject();
            part.addProperty("type", "SIMILAR");
            part.addProperty("title", itemTitle);
            part.addProperty("link", "https://feed.example.test/similar/" + (parts.size() + 1));
            parts.add(part);
        }
        item.add("items", parts);
        items.add(item);
    }

    /** A helper row showing one of the feed's hints ("refresh", "menu"). */
    public synchronized void addHelper(String hint) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "HELPER");
        item.addProperty("helper", hint);
        items.add(item);
    }

    /** An iceboarding page: {"title","license","licenseUrl","buttons":[..],"sections":[{"title","items":[{"id","title"}]}]}. */
    public synchronized void addIceboardingPage(String pageJson) {
        pages.add(com.google.gson.JsonParser.parseString(pageJson));
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String clid = null;
        String query = ex.getRequestURI().getRawQuery();
        if (ex.getRequestURI().getPath().startsWith("/track/")) {
            tracked.add(ex.getRequestURI().getPath() + (query == null ? "" : "?" + query));
            reply(ex, 200, "{}");
            return;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("clid=")) clid = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8.name());
            }
        }
        if (!"GET".equals(ex.getRequestMethod()) || clid == null || clid.isEmpty()) {
            reply(ex, clid == null || clid.isEmpty() ? 403 : 405, null);
            return;
        }
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/feed") && !path.equals("/iceboarding")) {
            reply(ex, 404, null);
            return;
        }
        JsonObject feed = new JsonObject();
        if (path.equals("/iceboarding")) {
            feed.add("pages", pages.deepCopy());
        } else {
            feed.add("items", items.deepCopy());
        }
        reply(ex, 200, feed.toString());
    }
}
