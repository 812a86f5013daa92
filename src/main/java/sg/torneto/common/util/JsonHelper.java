package sg.torneto.common.util;

import com.alibaba.fastjson.JSONObject;

/** The games SDK's JSON helpers. */
public final class JsonHelper {
    private JsonHelper() {
    }

    /**
     * A JSON object of the given name/value pairs, in their order: ("type", "x", "code", 1) gives {"type":"x","code":1}.
     * A last name without a value is left out.
     */
    public static String convertToStr(Object... namesAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            json.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return json.toJSONString();
    }
}
