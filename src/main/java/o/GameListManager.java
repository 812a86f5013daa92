/*
 * Keeps the recently played games as one JSON list in private shared preferences. save reads the
 * list, drops any entry with the same game id, puts the new game first and writes the list back.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import java.util.ArrayList;
import java.util.List;

/** The games played (the app's settings, newest first, one entry per game id). */
public final class GameListManager {
    static final String PREFS = "games";
    static final String KEY_RECENT = "recent_games";

    private GameListManager() {
    }

    public static void save(Context context, GameListEntity game) {
        if (game == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        List<GameListEntity> recent = gson.fromJson(prefs.getString(KEY_RECENT, "[]"),
                new TypeToken<List<GameListEntity>>() {}.getType());
        if (recent == null) recent = new ArrayList<>();
        // Removing by id before adding keeps one entry per game and moves a replayed game to the
        // front.
        recent.removeIf(played -> played.gameId == game.gameId);
        recent.add(0, game);
        prefs.edit().putString(KEY_RECENT, gson.toJson(recent)).apply();
    }
}
