/*
 * Shows the attach menu's entries in a RecyclerView. Each entry is a string resource id, used both
 * as the row's label and as the value handed to onItemClickListener on a tap. BottomMenuAction
 * passes that id on to the menu's listener and then closes the menu.
 */
package com.sysabex.bip.ui.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * The attach menu's entries: each item is the string resource of its label (the chat hands them in); a tap hands the
 * item to the listener. The full camera is the entry ITEM_CAMERA.
 */
public final class ChatMenuAdapter extends RecyclerView.Adapter<ChatMenuAdapter.Holder> {
    /**
     * Entries are label resource ids, so the camera entry is known by its label's id.
     * BottomMenuAction also uses this id when it is handed a value that is not an Integer.
     */
    public static final int ITEM_CAMERA = R.string.camera_option_title;

    private final Theme theme;
    public ArrayList<Integer> items;
    public Consumer<Object> onItemClickListener;

    public ChatMenuAdapter(Theme theme) {
        this.theme = theme;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int item = items.get(position);
        holder.label.setText(item);
        holder.label.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                try {
                    // Consumer.accept declares Exception, so a failing listener is rethrown
                    // unchecked rather than swallowed.
                    onItemClickListener.accept(item);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu instead of failing.
        return items == null ? 0 : items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.chatMenuItemLabel);
        }
    }
}
