/*
 * Shows a list of sounds as radio rows and tracks which one is chosen. Each item pairs a label
 * shown on the row (first) with a sound name (second), and a row is checked when its second equals
 * the adapter's selected sound. A click on a radio button reports its position to the listener,
 * stores that item's sound name as the new selection and rebinds every row. This leaves only the
 * matching row checked. Section headers appear above position 1 and just past the separator index.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.biputil.ui.base.components.BipRadioButton;

import java.util.List;
import java.util.Objects;

import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public final class MessageSoundsListRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {
    private final List<Pair<String, String>> items;
    private final int separatorIndex;

    /**
     * Package-private and set from outside; while it is null, clicks still refresh the rows but
     * leave the selection unchanged.
     */
    OnSoundSelectedListener listener;
    /**
     * Holds a sound name rather than an id, so it is compared directly against each item's second
     * value.
     */
    private String selectedSound;

    public MessageSoundsListRecyclerViewAdapter(Context context, List<? extends Pair<String, String>> items, int separatorIndex, String selectedSound) {
        super(context, ThemeManager.getInstance().themeContext);
        // The wildcard list is cast, not copied, so the adapter reads the caller's list.
        this.items = (List<Pair<String, String>>) (List) items;
        this.separatorIndex = separatorIndex;
        // The incoming id is turned into a name here so it matches the names stored in the items.
        this.selectedSound = SoundUtils.Companion.getSoundNameById(selectedSound);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_message_sound_item, parent, false);
        final MessageSoundsHolder holder = new MessageSoundsHolder(v);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This can be NO_POSITION while the list is changing layout, and then the
                    // click is ignored.
                    final int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onSoundSelected(position);
                        selectedSound = items.get(position).second;
                    }
                }
                // A full refresh is needed because the row checked before the click must also be
                // redrawn unchecked.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, int position) {
        MessageSoundsHolder soundsHolder = (MessageSoundsHolder) holder;

        Pair<String, String> item = items.get(position);
        soundsHolder.radioButton.setText(item.first);
        soundsHolder.radioButton.setContentDescription(item.first);
        // Objects.equals allows a null selection, which matches only an item whose second is null.
        soundsHolder.radioButton.setChecked(Objects.equals(selectedSound, item.second) ? true : false);

        // Section headers start the app sounds (position 1) and the system sounds (after the separator).
        if (position == 1 || position == separatorIndex + 1) {
            ViewVisibility.setVisible(true, soundsHolder.headerView);
            // If separatorIndex is 0, both conditions hit position 1 and the app section title
            // wins; with separatorIndex 5 the system title goes on position 6.
            soundsHolder.headerView.setText(position == 1 ? BipApplication.getAppContext()
                    .getResources()
                    .getString(R.string.chat_settings_message_sounds_section_bip) : BipApplication.getAppContext()
                    .getResources()
                    .getString(R.string.chat_settings_message_sounds_section_system));
        } else {
            ViewVisibility.setVisible(false, soundsHolder.headerView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps direct references to the header, radio button and divider in one sound row.
     */
    public static final class MessageSoundsHolder extends BipThemeRecyclerViewHolder {

        final TextView headerView;

        final BipRadioButton radioButton;

        private final View divider;

        public MessageSoundsHolder(View view) {
            super(view);
            View v = view.findViewById(R.id.header_sound);
            headerView = (TextView) v;
            View radioView = view.findViewById(R.id.radio_sound);
            radioButton = (BipRadioButton) radioView;
            View dividerView = view.findViewById(R.id.sound_divider);
            divider = dividerView;
        }

        @Override
        public void applyTheme(ThemeContext themeContext) {
            // Each view gets its colour from a theme attribute, so rows restyle when the theme
            // context changes.
            ThemeUtils.applyTextColor(themeContext,(View)headerView, R.attr.themeSettingsSectionTextColor);
            ThemeUtils.applyTextColor(themeContext,(View)radioButton, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTheme(themeContext,radioButton);
            ThemeUtils.applyBackgroundColor(themeContext,divider, R.attr.themeDividerColor);
        }
    }

    public interface OnSoundSelectedListener {
        void onSoundSelected(int position);
    }

}
