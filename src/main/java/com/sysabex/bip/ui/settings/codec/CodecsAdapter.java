/*
 * A RecyclerView adapter shows one row per payload type. Each row has a title built from the MIME
 * type and clock rate, and a switch that reflects whether that type is enabled. Switch changes go
 * to a SwitchChangeListener bound to the row's payload type. Rows are themed through
 * ViewHolder.applyTheme.
 */
package com.sysabex.bip.ui.settings.codec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.ui.raffle.transactionSummaryPage.SwitchChangeListener;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.voip.CoreProvider;

import java.util.List;

import org.linphone.core.Core;
import org.linphone.core.PayloadType;

public class CodecsAdapter extends BipThemeRecyclerViewAdapter {

    /**
     * Assigned by CodecSettingsActivity after construction.
     */
    public ParticleLayout listener;
    public final Core core;
    /**
     * Kept as given, so its order is the row order.
     */
    public final List<PayloadType> payloadTypes;

    public CodecsAdapter(List<PayloadType> payloadTypes) {
        super(ThemeManager.INSTANCE.getCurrentTheme());
        this.payloadTypes = payloadTypes;
        // The Core is read once, when the adapter is built.
        core = CoreProvider.getCore();
    }

    @Override
    public final void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        PayloadType payloadType = payloadTypes.get(position);
        // For example, a payload type with MIME type opus and clock rate 48000 shows as "opus
        // 48000".
        holder.titleView.setText(payloadType.getMimeType() + " " + payloadType.getClockRate());
        final boolean enabled = payloadType.enabled();
        // Removing the listener first stops setChecked on a recycled row from firing the listener
        // of the payload type bound before.
        holder.codecSwitch.setOnCheckedChangeListener(null);
        holder.codecSwitch.setChecked(enabled);
        holder.codecSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, payloadType, 2));
        // The row container carries its adapter position as a tag.
        holder.containerLayout.setTag(position);
    }

    @Override
    public final int getItemCount() {
        return payloadTypes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, because RecyclerView adds the row itself.
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_codec_payload_type, parent, false);
        return new ViewHolder(cell);
    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public final TextView titleView;
        public final SwitchCompat codecSwitch;
        public final View dividerView;
        public final LinearLayout containerLayout;

        public ViewHolder(View cell) {
            super(cell);
            containerLayout = cell.findViewById(R.id.containerLL);
            titleView = cell.findViewById(R.id.titleTV);
            codecSwitch = cell.findViewById(R.id.switchCompat);
            dividerView = cell.findViewById(R.id.divider);
        }

        @Override
        public final void applyTheme(Theme theme) {
            ThemeUtils.setTextColor(theme, titleView, R.attr.themeTextPrimaryColor);
            ThemeUtils.setBackgroundColor(theme, dividerView, R.attr.themeDividerColor);
        }
    }
}
