package o;

import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGamesAll;
import com.sysabex.bip.ui.gaming.BipGamingListActivity;

import common.JsonConverter;

/** A game picked from the whole games list is played: its address and the game itself (JSON) go to the game page. */
public final class GameSelectListener implements AdapterRecyclerViewGamesAll.OnGameSelectedListener {
    private final BipGamingListActivity activity;

    public GameSelectListener(BipGamingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameListEntity game) {
        BipGamingListActivity.launchPlayGame(activity, game.gmUrl, new JsonConverter().toJson(game));
    }
}
