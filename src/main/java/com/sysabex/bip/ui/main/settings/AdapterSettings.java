/*
 * A RecyclerView adapter that renders a flat list of settings rows, choosing a row layout and view
 * holder from each SettingsItemModel's typeId and forwarding taps to a SettingsActionListener by
 * the item's id. onCreateViewHolder and onBindViewHolder both switch on the same typeId, which is
 * what makes the holder casts in binding line up. Title, icon, status and radio rows report
 * onItemClicked, while switch rows report onItemCheckedChanged with the switch's new state. The
 * static click handlers look the item up by the holder's adapter position when the tap happens,
 * not by the position it was bound at.
 */
package com.sysabex.bip.ui.main.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.settings.rowitem.SettingIconTitleViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingSwitchViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingTitleDescSwitchViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingsRadioViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingsSectionDividerViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingsSectionHeaderViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingsTitleDescStatusViewHolder;
import com.sysabex.bip.ui.main.settings.rowitem.SettingsTitleViewHolder;

import java.util.List;

import common.SettingsActionListener;
import common.SettingsIconClickListener;
import common.SettingsRadioClickListener;
import common.SettingsStatusClickListener;
import common.SettingsSwitchClickListener;
import common.SettingsSwitchWithDescClickListener;
import common.SettingsTitleClickListener;

public class AdapterSettings extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference rather than copied, so changes to the list need the matching RecyclerView
     * notify calls before the view reflects them.
     */
    private List<SettingsItemModel> items;
    private SettingsActionListener listener;

    public AdapterSettings(List<SettingsItemModel> items, SettingsActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        View view;
        // Type ids map as follows: 1 plain switch, 2 icon with title, 3 and 9 title, description
        // and switch, 4 title only, 5 title, description and status, 6 section header, 7 divider,
        // 8 radio. Any other id falls back to the switch layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_switch, parent, false);
                vh = new SettingSwitchViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_icon_title, parent, false);
                vh = new SettingIconTitleViewHolder(view);
                break;
            case 9:
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_title_desc_switch, parent, false);
                // Types 3 and 9 share one layout and holder, and the boolean tells the holder
                // whether it was created for type 9.
                vh = new SettingTitleDescSwitchViewHolder(view, viewType == 9);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_title_desc_status, parent, false);
                vh = new SettingsTitleDescStatusViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_title, parent, false);
                vh = new SettingsTitleViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_section_header, parent, false);
                vh = new SettingsSectionHeaderViewHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_section_divider, parent, false);
                vh = new SettingsSectionDividerViewHolder(view);
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_radio, parent, false);
                vh = new SettingsRadioViewHolder(view);
                break;
            // An unknown typeId still gets a switch holder, but onBindViewHolder has no case for
            // it, so such a row keeps the layout's default content.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.settings_item_switch, parent, false);
                vh = new SettingSwitchViewHolder(view);
                break;
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's typeId alone decides the view type, so any two items with the same typeId
        // can reuse each other's recycled holders.
        return items.get(position).typeId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        SettingsItemModel item = items.get(position);
        // Each case sets a fresh listener on every bind because holders are recycled across
        // positions, and the listener holds the holder rather than a fixed position.
        switch (type) {
            case 8:
                SettingsRadioViewHolder radioViewHolder = (SettingsRadioViewHolder) holder;
                triggerRadioHolder(position, radioViewHolder);
                // The radio row only reports a click. The adapter does not uncheck other radio
                // rows, so their checked state changes only when the caller updates isChecked and
                // the rows are rebound.
                radioViewHolder.radioButton.setOnClickListener(new SettingsRadioClickListener(this, holder));
                break;
            case 1:
                SettingSwitchViewHolder settingSwitchViewHolder = (SettingSwitchViewHolder) holder;
                // Checked state is set from the model on each bind, so a recycled switch does not
                // keep the previous row's state.
                settingSwitchViewHolder.switchView.setChecked(item.isChecked);
                settingSwitchViewHolder.switchView.setText(item.name);
                settingSwitchViewHolder.switchView.setContentDescription(item.name);
                settingSwitchViewHolder.switchView.setOnClickListener(new SettingsSwitchClickListener(this, holder));
                break;
            case 9:
            case 3:
                SettingTitleDescSwitchViewHolder holderWithDesc = (SettingTitleDescSwitchViewHolder) holder;
                holderWithDesc.titleView.setText(item.name);
                holderWithDesc.descriptionView.setText(item.description);
                holderWithDesc.descriptionView.setContentDescription(item.description);
                holderWithDesc.switchView.setChecked(item.isChecked);
                holderWithDesc.switchView.setContentDescription(item.name);
                // Only types 3 and 9 take their enabled state from isEnabled, and no other row
                // type calls setEnabled in this adapter.
                holderWithDesc.switchView.setEnabled(item.isEnabled);
                holderWithDesc.switchView.setOnClickListener(new SettingsSwitchWithDescClickListener(this, holder));
                break;
            case 5:
                SettingsTitleDescStatusViewHolder holderDesc = (SettingsTitleDescStatusViewHolder) holder;
                holderDesc.titleView.setText(item.name);
                holderDesc.descriptionView.setText(item.description);
                holderDesc.descriptionView.setContentDescription(item.description);
                holderDesc.statusView.setText(item.status);
                holderDesc.statusView.setContentDescription(item.status);
                holderDesc.container.setContentDescription(item.name);
                holderDesc.container.setOnClickListener(new SettingsStatusClickListener(this, holder));
                break;
            case 4:
                SettingsTitleViewHolder holderTitle = (SettingsTitleViewHolder) holder;
                holderTitle.titleView.setText(item.name);
                // Falls back to the row name for accessibility when no separate contentDescription
                // is given. For example, an item named Privacy with an empty contentDescription is
                // announced as Privacy.
                holderTitle.container.setContentDescription(!TextUtils.isEmpty(item.contentDescription) ? item.contentDescription : item.name);
                holderTitle.container.setOnClickListener(new SettingsTitleClickListener(this, holder));
                break;
            case 2:
                SettingIconTitleViewHolder iconTitleViewHolder = (SettingIconTitleViewHolder) holder;
                iconTitleViewHolder.iconView.setImageResource(item.iconResourceId);
                iconTitleViewHolder.titleView.setText(item.name);
                iconTitleViewHolder.container.setContentDescription(item.name);
                iconTitleViewHolder.container.setOnClickListener(new SettingsIconClickListener(this, holder));
                break;
            case 6:
                SettingsSectionHeaderViewHolder holderHeader = (SettingsSectionHeaderViewHolder) holder;
                holderHeader.titleView.setText(item.name);
                holderHeader.titleView.setContentDescription(item.name);
                break;
            case 7:
                // Dividers carry no data to bind.
                break;
        }
    }

    /**
     * Sets the text, checked state and accessibility label for a radio row, reading the item again
     * by position instead of receiving it from the caller.
     */
    private void triggerRadioHolder(int position, SettingsRadioViewHolder holder) {
        SettingsItemModel item = items.get(position);
        holder.radioButton.setText(item.name);
        holder.radioButton.setChecked(item.isChecked);
        holder.radioButton.setContentDescription(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void onTitleItemClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        // getAdapterPosition is read at tap time, so a row moved since binding still reports the
        // id of the item now at its place.
        adapterSettings.listener.onItemClicked(adapterSettings.items.get(holder.getAdapterPosition()).id);
    }

    public static void onIconItemClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        adapterSettings.listener.onItemClicked(adapterSettings.items.get(holder.getAdapterPosition()).id);
    }

    public static void onStatusItemClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        adapterSettings.listener.onItemClicked(adapterSettings.items.get(holder.getAdapterPosition()).id);
    }

    public static void onSwitchWithDescClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        // A switch has already toggled by the time its click listener runs, so isChecked here is
        // the new value the user just chose.
        adapterSettings.listener.onItemCheckedChanged(adapterSettings.items.get(holder.getAdapterPosition()).id, ((SettingTitleDescSwitchViewHolder) holder).switchView.isChecked());
    }

    public static void onSwitchItemClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        adapterSettings.listener.onItemCheckedChanged(adapterSettings.items.get(holder.getAdapterPosition()).id, ((SettingSwitchViewHolder) holder).switchView.isChecked());
    }

    public static void onRadioItemClicked(AdapterSettings adapterSettings, RecyclerView.ViewHolder holder) {
        // Radio rows report a plain click with the item id, and no checked value is passed.
        adapterSettings.listener.onItemClicked(adapterSettings.items.get(holder.getAdapterPosition()).id);
    }
}
