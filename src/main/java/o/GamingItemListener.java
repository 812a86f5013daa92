package o;

import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGaming;
import com.sysabex.bip.ui.saac.BipGamingFragment;

/** A game tapped in the games search list starts that game (its address and provider) from the games page. */
public final class GamingItemListener implements AdapterRecyclerViewGaming.OnGameClickListener {
    private final BipGamingFragment fragment;

    public GamingItemListener(BipGamingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameClick(GameListEntity game) {
        BipGamingFragment.startGame(fragment, game.gmUrl, game.subProviderName);
    }
}
