/*
 * Shows search results in gaming_game_item rows and passes each title through marked, so the
 * strings held in listener appear in bold. The adapter keeps its own copy of the games in
 * entities. marked relies on find for the case-insensitive position of each term. Every bound row
 * gets a click handler that passes its game to the click listener.
 */
package com.sysabex.bip.gaming.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/** The games search list: a row per game, the searched words in bold in its title; a tap starts the game. */
public class AdapterRecyclerViewGaming extends RecyclerView.Adapter<AdapterRecyclerViewGaming.Holder> {

    public interface OnGameClickListener {
        void onGameClick(GameListEntity game);
    }

    private final Context context;
    private final OnGameClickListener clickListener;
    /**
     * This list is filled once from the constructor's list, and a null list gives no entries. It
     * is public and mutable, so callers may change it but must notify the adapter themselves.
     */
    public final List<GameListEntity> entities = new ArrayList<>();
    /** The searched words, marked in the titles. */
    public List<String> listener = new ArrayList<>();

    public AdapterRecyclerViewGaming(Context context, Theme theme, List<GameListEntity> games, OnGameClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        if (games != null) {
            entities.addAll(games);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.gaming_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GameListEntity game = entities.get(position);
        // A null title becomes the empty string, because SpannableString needs a non-null text.
        holder.title.setText(marked(game.title == null ? "" : game.title));
        holder.description.setText(game.description);
        if (game.thumbnailUrl != null) {
            Glide.with(context).load(game.thumbnailUrl).into(holder.picture);
        } else {
            Glide.with(context).clear(holder.picture);
            // Setting a null drawable after clearing leaves the recycled row with no picture at
            // all.
            holder.picture.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(view -> clickListener.onGameClick(game));
    }

    /**
     * Each non-empty term bolds only its first case-insensitive match, and spans from different
     * terms may overlap. For the title "Chess Master" with listener ["master", "ss"], "master" is
     * found at 6 and bolds 6 to 12, and "ss" is found at 3 and bolds 3 to 5.
     */
    private CharSequence marked(String title) {
        SpannableString text = new SpannableString(title);
        for (String term : listener) {
            if (term == null || term.isEmpty()) {
                continue;
            }
            int at = find(title, term);
            if (at >= 0) {
                text.setSpan(new StyleSpan(Typeface.BOLD), at, at + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static int find(String title, String term) {
        // The loop stops once fewer characters remain than the term has, so a term longer than the
        // title returns -1 without any comparison. Passing true to regionMatches makes it ignore
        // case.
        for (int i = 0; i + term.length() <= title.length(); i++) {
            if (title.regionMatches(true, i, term, 0, term.length())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView description;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.gamingGamePicture);
            title = view.findViewById(R.id.gamingGameTitle);
            description = view.findViewById(R.id.gamingGameDescription);
        }
    }
}
