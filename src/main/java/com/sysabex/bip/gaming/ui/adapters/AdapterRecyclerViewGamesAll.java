/*
 * Turns a list of GameListEntity into rows inflated from gaming_game_item. Binding reads the game
 * at the row's position, sets its title and description, and either loads the thumbnail with Glide
 * or clears the picture when there is no URL. A listener given at construction is attached to
 * every row's click, while the two-argument constructor leaves rows without click handling.
 */
package com.sysabex.bip.gaming.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import java.util.ArrayList;

/** The games list: a row per game (picture, title, description); a tap hands the game to the screen's listener. */
public class AdapterRecyclerViewGamesAll extends RecyclerView.Adapter<AdapterRecyclerViewGamesAll.GameHolder> {

    /** Told which game was picked. */
    public interface OnGameSelectedListener {
        void onGameSelected(GameListEntity game);
    }

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so changes made to it show only after the
     * caller notifies the adapter.
     */
    private final ArrayList<GameListEntity> games;
    private final OnGameSelectedListener listener;

    public AdapterRecyclerViewGamesAll(Context context, ArrayList<GameListEntity> games) {
        this(context, games, null);
    }

    public AdapterRecyclerViewGamesAll(Context context, ArrayList<GameListEntity> games, OnGameSelectedListener listener) {
        this.context = context;
        this.games = games;
        this.listener = listener;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return new GameHolder(LayoutInflater.from(context).inflate(R.layout.gaming_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        GameListEntity game = games.get(position);
        holder.title.setText(game.title);
        holder.description.setText(game.description);
        if (game.thumbnailUrl != null) {
            Glide.with(context).load(game.thumbnailUrl).into(holder.picture);
        } else {
            // Clearing cancels any pending load for this recycled view and empties it, so the row
            // does not keep showing the previous game's picture.
            Glide.with(context).clear(holder.picture);
        }
        if (listener != null) {
            // The lambda captures this bind's game, so a reused row reports the game it currently
            // shows.
            holder.itemView.setOnClickListener(view -> listener.onGameSelected(game));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever asked for.
        return games == null ? 0 : games.size();
    }

    static final class GameHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView description;

        GameHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.gamingGamePicture);
            title = view.findViewById(R.id.gamingGameTitle);
            description = view.findViewById(R.id.gamingGameDescription);
        }
    }
}
