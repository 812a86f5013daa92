package common;

import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import java.util.List;

/** The type of a sliders category's game list (SlidersEntity.gameList). */
public class SlidersListTypeToken extends TypeToken<List<GameListEntity>> {
}
