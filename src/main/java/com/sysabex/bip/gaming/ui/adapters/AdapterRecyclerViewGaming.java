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
import java.util.Locale;

/** The games search list: a row per game, the searched words in bold in its title; a tap starts the game. */
public class AdapterRecyclerViewGaming extends RecyclerView.Adapter<AdapterRecyclerViewGaming.Holder> {

    public interface OnGameClickListener {
        void onGameClick(GameListEntity game);
    }

    private final Context context;
    private final OnGameClickListener clickListener;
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
        holder.title.setText(marked(game.title == null ? "" : game.title));
        holder.description.setText(game.description);
        if (game.thumbnailUrl != null) {
            Glide.with(context).load(game.thumbnailUrl).into(holder.picture);
        }
        holder.itemView.setOnClickListener(view -> clickListener.onGameClick(game));
    }

    private CharSequence marked(String title) {
        SpannableString text = new SpannableString(title);
        String lower = title.toLowerCase(Locale.ROOT);
        for (String term : listener) {
            if (term == null || term.isEmpty()) {
                continue;
            }
            int at = lower.indexOf(term.toLowerCase(Locale.ROOT));
            if (at >= 0) {
                text.setSpan(new StyleSpan(Typeface.BOLD), at, at + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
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
