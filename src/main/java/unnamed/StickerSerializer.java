package unnamed;

import com.google.gson.Gson;
import com.sysabex.entities.Sticker.Sticker;

/** A sticker as a message carries it: its JSON form (the sticker entity's own field names). */
public final class StickerSerializer {
    private final Gson gson = new Gson();

    public Sticker deserialize(String data) {
        return gson.fromJson(data, Sticker.class);
    }
}
