package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The members mentioned in a message being written (their JIDs). */
public final class MentionData {
    private final List<String> jids = new ArrayList<>();

    public MentionData(List<String> jids) {
        this.jids.addAll(jids);
    }

    /** The message JSON with the mentioned JIDs added under "mention", comma-separated as the mention column keeps them. */
    public String applyMentions(String messageJson) throws JSONException {
        JSONObject json = new JSONObject(messageJson);
        if (!jids.isEmpty()) {
            json.put("mention", TextUtils.join(",", jids));
        }
        return json.toString();
    }
}
