package common;

import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import java.util.List;

/** The type of a games category's game list (GamesEntity.gameList). */
public class GamesListTypeToken extends TypeToken<List<GameListEntity>> {
}
