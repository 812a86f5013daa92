/*
 * Shows a template card's buttons in a RecyclerView, one inflated tmm_button_item row per button,
 * labelled with the button's name. The adapter keeps the list, listener and postback id it was
 * built with. It reads the list on every count and bind, so the list must not be null. A tap on
 * any row calls the single listener with the tapped view, that row's ButtonTmm and the same
 * postback id for every row.
 */
package com.sysabex.bip.ui.chat.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;

import java.util.List;

/** The button list of a template card: one button a row, labelled with its name; a tap goes to the card's listener with the card's postback id. */
public class AdapterButtonList extends RecyclerView.Adapter<AdapterButtonList.ButtonHolder> {

    public interface OnButtonClickListener {
        void onButtonClick(View view, ButtonTmm button, String postbackId);
    }

    /** The listener under the single card's name. */
    public interface ButtonListener extends OnButtonClickListener {
    }

    private final Context context;
    private final List<ButtonTmm> buttons;
    private final OnButtonClickListener listener;
    private final String postbackId;

    public AdapterButtonList(Context context, List<ButtonTmm> buttons, OnButtonClickListener listener, String postbackId) {
        this.context = context;
        this.buttons = buttons;
        this.listener = listener;
        this.postbackId = postbackId;
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(context).inflate(R.layout.tmm_button_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        final ButtonTmm button = buttons.get(position);
        holder.button.setText(button.name);
        // The lambda captures this position's button, so a recycled holder gets a fresh listener
        // on each bind and never reports an earlier row's button.
        holder.button.setOnClickListener(v -> listener.onButtonClick(v, button, postbackId));
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    static final class ButtonHolder extends RecyclerView.ViewHolder {
        final Button button;

        ButtonHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.tmm_btn_item);
        }
    }
}
