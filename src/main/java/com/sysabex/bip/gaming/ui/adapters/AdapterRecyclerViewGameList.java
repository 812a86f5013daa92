/*
 * Lays out a games page as vertical rows built in code. Position 0 shows one slider game, each
 * following position shows a category header with its games, and, when logos exist, a final row
 * holds every logo group's games. A Handler on the main looper moves the slider on every timeoutMs
 * by rebinding row 0, and onPause and onResume stop and restart that loop. Header clicks and game
 * clicks go to the Listener.
 */
package com.sysabex.bip.gaming.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.models.entities.GamesEntity;
import com.sysabex.bip.gaming.models.entities.LogosEntity;
import com.sysabex.bip.theme.Theme;

import java.util.ArrayList;
import java.util.List;

import o.BannerAdService;
import o.ServiceLocator;

/**
 * The games page: the slider row first (it moves to its next game every timeout while the page shows), then a
 * row per category (its name and games) and the logos row. A category's name opens its list, a game starts it.
 */
public class AdapterRecyclerViewGameList extends RecyclerView.Adapter<AdapterRecyclerViewGameList.RowHolder> {

    public interface Listener {
        void onListSelected(String listName, String viewType, String subProviderName);

        void onGameSelected(String appURL, String providerName);
    }

    /** The list's banner: loads the slot's banner in the given form. */
    public final class BannerAds {
        /**
         * Asks the ServiceLocator's BannerAdService to load the slot in the given form, then runs
         * onLoaded on the calling thread right after load returns.
         */
        public void load(BannerAdViewType type, String slot, Runnable onLoaded) {
            ServiceLocator.get(BannerAdService.class).load(context, slot, type);
            if (onLoaded != null) {
                onLoaded.run();
            }
        }
    }

    private final Context context;
    private final List<GameListEntity> sliders;
    private final List<GamesEntity> games;
    private final List<LogosEntity> logos;
    private final int timeoutMs;
    private final Listener listener;
    /**
     * Posts to the main looper, so nextSlide and its notifyItemChanged run on the UI thread
     * whichever thread built the adapter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final BannerAds bannerAds = new BannerAds();
    public String adSlot = o.GamingAdSlots.SLOT;
    /** The address of the last game page the server gave. */
    public final String lastData;
    /** The slider game shown now. */
    int sliderIndex;
    private boolean paused;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // When paused or empty, the loop ends without rescheduling, and only onResume starts
            // it again.
            if (paused || sliders.isEmpty()) {
                return;
            }
            // Example: with 3 sliders, index 2 goes to 0; row 0 is then rebound and the next tick
            // is posted.
            sliderIndex = (sliderIndex + 1) % sliders.size();
            notifyItemChanged(0);
            handler.postDelayed(this, timeoutMs);
        }
    };

    public AdapterRecyclerViewGameList(Context context, Theme theme, FragmentManager fragmentManager,
                                       List<GameListEntity> sliders, List<GamesEntity> games, List<LogosEntity> logos,
                                       String lastData, int timeoutMs, Listener listener) {
        this.context = context;
        // Null lists become empty ones, so the count and bind code never meet a null list.
        this.sliders = sliders != null ? sliders : new ArrayList<>();
        this.games = games != null ? games : new ArrayList<>();
        this.logos = logos != null ? logos : new ArrayList<>();
        this.lastData = lastData;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        // Starts the slide loop at construction, so no onResume call is needed before the first
        // tick.
        onResume();
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(nextSlide);
    }

    public void onResume() {
        paused = false;
        // Removing any pending tick first keeps at most one queued, however often onResume is
        // called.
        handler.removeCallbacks(nextSlide);
        // A zero or negative timeout, or one slider or none, leaves the slider still.
        if (timeoutMs > 0 && sliders.size() > 1) {
            handler.postDelayed(nextSlide, timeoutMs);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Holders are reused across row kinds, so the old children are cleared before each bind.
        holder.row.removeAllViews();
        if (position == 0) {
            if (!sliders.isEmpty()) {
                addGame(holder.row, sliders.get(sliderIndex % sliders.size()));
            }
            return;
        }
        // Positions 1 through games.size() map to categories, and the position after them is the
        // logos row.
        int index = position - 1;
        if (index < games.size()) {
            GamesEntity category = games.get(index);
            TextView header = new TextView(context);
            header.setText(category.categoryName);
            // viewType is the category id as text; subProviderName is the first game's, or empty
            // when the category has no games.
            header.setOnClickListener(v -> listener.onListSelected(category.categoryName, String.valueOf(category.categoryId),
                    category.gameList == null || category.gameList.isEmpty() ? "" : category.gameList.get(0).subProviderName));
            holder.row.addView(header);
            if (category.gameList != null) {
                for (GameListEntity game : category.gameList) {
                    addGame(holder.row, game);
                }
            }
            return;
        }
        for (LogosEntity logo : logos) {
            if (logo.gameList != null) {
                for (GameListEntity game : logo.gameList) {
                    addGame(holder.row, game);
                }
            }
        }
    }

    private void addGame(LinearLayout row, GameListEntity game) {
        View item = LayoutInflater.from(context).inflate(R.layout.gaming_game_item, row, false);
        ((TextView) item.findViewById(R.id.gamingGameTitle)).setText(game.title);
        ((TextView) item.findViewById(R.id.gamingGameDescription)).setText(game.description);
        item.setOnClickListener(v -> listener.onGameSelected(game.gmUrl, game.subProviderName));
        row.addView(item);
    }

    @Override
    public int getItemCount() {
        // Example: 4 categories plus some logos give 1 + 4 + 1 = 6 rows; the slider row counts
        // even when there are no sliders.
        return 1 + games.size() + (logos.isEmpty() ? 0 : 1);
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
