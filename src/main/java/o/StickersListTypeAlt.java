package o;

import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.lang.reflect.Type;
import java.util.List;

/** The JSON type of the user's pack list as the sticker service keeps it. */
public final class StickersListTypeAlt extends TypeToken<List<StickersEntity>> {
    public final Type type = getType();
}
