/*
 * Shows a list of strings as single-choice rows in a themed RecyclerView, each row holding a text
 * and a radio button. onCreateViewHolder inflates a row and builds its binding, onBindViewHolder
 * fills the text and checks the row at selectedIndex, and the ViewHolder's applyTheme gives rows
 * themed colors and radio icons. selectedIndex is read afresh on every bind, so the checked row
 * follows whatever value it holds when each row is bound.
 */
package com.sysabex.bip.location.ui.core.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.location.R;
import com.sysabex.bip.location.databinding.ItemBottomSheetSingleChoiceBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.selectors.ColorSpec;
import com.sysabex.bip.theme.widgets.BipThemeTextView;

import java.util.List;

public final class BottomSheetDialogSingleChoiceAdapter extends BipThemeRecyclerViewAdapter {
    /**
     * Raw list whose elements are cast to String on bind, so a non-String element throws
     * ClassCastException for that row.
     */
    public final List items;
    /**
     * Position of the checked row; a value outside 0 to items.size() - 1, such as -1, leaves every
     * radio button unchecked, and a change shows only after the affected rows are bound again.
     */
    public int selectedIndex;

    public BottomSheetDialogSingleChoiceAdapter(List items, int selectedIndex) {
        super(0);
        NullChecks.checkNotNullParameter(items, "items");
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onBindViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int position) {
        // The cast relies on onCreateViewHolder producing this adapter's ViewHolder for every row.
        BottomSheetDialogSingleChoiceAdapter.ViewHolder vh = (BottomSheetDialogSingleChoiceAdapter.ViewHolder) bipThemeRecyclerViewHolder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(vh, "viewHolder");
        final String s = (String) this.items.get(position);
        ItemBottomSheetSingleChoiceBinding binding = vh.binding;
        binding.tvItem.setText(s);
        // Set on every bind, not only for the selected row, because a recycled holder may keep a
        // checked state from an earlier position; e.g. with selectedIndex 2, rows 0, 1 and 3 are
        // explicitly unchecked.
        binding.ivSelected.setChecked(position == this.selectedIndex);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_sheet_single_choice, parent, false);
        int id = R.id.iv_selected;
        // Both children must exist and the inflated root must be a ConstraintLayout; id tracks the
        // current lookup so the exception names the view that is missing.
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, id);
        if (radioButton != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            id = R.id.tv_item;
            BipThemeTextView bipThemeTextView = (BipThemeTextView) ViewBindings.findChildViewById(inflate, id);
            if (bipThemeTextView != null) {
                return new BottomSheetDialogSingleChoiceAdapter.ViewHolder(
                        new ItemBottomSheetSingleChoiceBinding(constraintLayout, radioButton,constraintLayout, bipThemeTextView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final ItemBottomSheetSingleChoiceBinding binding;

        public ViewHolder(ItemBottomSheetSingleChoiceBinding binding) {
            super(binding.root);
            NullChecks.checkNotNullExpressionValue(binding.root, "root");
            this.binding = binding;
        }

        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            ThemeUtils.applyBackground(theme, this.binding.root, R.attr.selectableItemBackground);
            ThemeUtils.applyTextColor(theme, this.binding.tvItem, R.attr.themeTextPrimaryColor);
            BackgroundSelector backgroundSelector = new BackgroundSelector(null, theme);
            // Icon and tint for the unchecked and checked radio button states
            Integer unCheckedIcon = R.drawable.ic_radio_button_unchecked;
            ColorSpec uncheckedState = backgroundSelector.uncheckedState;
            uncheckedState.iconRes = unCheckedIcon;
            uncheckedState.colorAttr = R.attr.themeTextSecondaryColor;
            Integer checkedIcon = R.drawable.ic_radio_button_checked;
            ColorSpec checkedState = backgroundSelector.checkedState;
            checkedState.iconRes = checkedIcon;
            checkedState.colorAttr = R.attr.themeActionColor;
            // Built only after both state specs are filled in, so the drawable is made from the
            // final icon and tint values.
            Drawable build = backgroundSelector.build();
            this.binding.ivSelected.setButtonDrawable(build);
        }
    }
}
