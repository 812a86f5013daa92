package common;

import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import java.util.List;

/** The type of a logos category's game list (LogosEntity.gameList). */
public class LogosListTypeToken extends TypeToken<List<GameListEntity>> {
}
