/*
 * Lists translation languages, each row with a radio button checked when its short code equals
 * selectedShortCode. submitList stores the full list in currentList and the shown list in items,
 * while updateList replaces only items, so a narrower list can be shown and the full one kept.
 * onBindThemedViewHolder reads rows from items rather than from the base adapter, and it records
 * selectedPosition as rows are bound.
 */
package com.sysabex.bip.ui.translate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeColors;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.adapters.LanguageFilter;
import com.sysabex.entities.translation.model.LanguageItemModel;

import java.util.List;

import kotlin.collections.EmptyList;

@StabilityInferred(parameters = 0)
public final class TranslateLanguageListRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter implements Filterable {
    /**
     * Full list from the last submitList; a null submission is stored as an empty list.
     */
    public List currentList;
    /**
     * Rows bound by position; both submitList and updateList set it before the base adapter
     * receives the list.
     */
    public List items;
    public LanguageSelectListener listener;
    /**
     * Position of the selected language, known only once its row has been bound; it is not reset
     * when the selection is missing from the list.
     */
    public int selectedPosition;
    public String selectedShortCode;

    public TranslateLanguageListRecyclerViewAdapter(String selectedShortCode) {
        super(0);
        this.selectedShortCode = selectedShortCode;
    }

    // Shows the given list without replacing the full list kept in currentList.
    public static final void updateList(TranslateLanguageListRecyclerViewAdapter translateLanguageListRecyclerViewAdapter, List list) {
        // Set before the base submit so that onBindThemedViewHolder reads positions from the new
        // list.
        translateLanguageListRecyclerViewAdapter.items = list;
        translateLanguageListRecyclerViewAdapter.superSubmitList(list, null);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        LanguageItemModel languageItemModel = (LanguageItemModel) obj;
        LanguageItemModel languageItemModel2 = (LanguageItemModel) obj2;
        NullChecks.requireNonNullParameter(languageItemModel, "oldItem");
        NullChecks.requireNonNullParameter(languageItemModel2, "newItem");
        return NullChecks.areEqual(languageItemModel, languageItemModel2);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        LanguageItemModel languageItemModel = (LanguageItemModel) obj;
        LanguageItemModel languageItemModel2 = (LanguageItemModel) obj2;
        NullChecks.requireNonNullParameter(languageItemModel, "oldItem");
        NullChecks.requireNonNullParameter(languageItemModel2, "newItem");
        // Two rows count as the same language when both short code and local name match; full
        // equality is left to areContentsTheSame, so a change in another field, such as the
        // English name, counts as a content change of the same item.
        return NullChecks.areEqual(languageItemModel.getShortCode(), languageItemModel2.getShortCode()) && NullChecks.areEqual(languageItemModel.getLocalName(), languageItemModel2.getLocalName());
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // A new filter object tied to this adapter is built on every call.
        return new LanguageFilter(this, 2);
    }

    @Override // com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder bipThemeRecyclerViewHolder, int i) {
        TranslateLanguageItemViewHolder translateLanguageItemViewHolder = (TranslateLanguageItemViewHolder) bipThemeRecyclerViewHolder;
        NullChecks.requireNonNullParameter(theme, "theme");
        NullChecks.requireNonNullParameter(translateLanguageItemViewHolder, "viewHolder");
        // Reads from items rather than the base adapter's list, so positions follow the last
        // updateList or submitList call.
        LanguageItemModel languageItemModel = (LanguageItemModel) this.items.get(i);
        String localName = languageItemModel.getLocalName();
        TextView textView = translateLanguageItemViewHolder.languageNameView;
        textView.setText(localName);
        String englishName = languageItemModel.getEnglishName();
        TextView textView2 = translateLanguageItemViewHolder.languageInfoView;
        textView2.setText(englishName);
        // Checked state is set on every bind, so a recycled holder never keeps an old tick; with
        // selectedShortCode "de", only the row whose short code is "de" is checked, and its
        // position is stored below.
        boolean areEqual = NullChecks.areEqual(languageItemModel.getShortCode(), this.selectedShortCode);
        translateLanguageItemViewHolder.radioButton.setChecked(areEqual);
        if (NullChecks.areEqual(this.selectedShortCode, languageItemModel.getShortCode())) {
            this.selectedPosition = i;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        NullChecks.requireNonNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View k = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_translate_language, viewGroup, false);
        return new TranslateLanguageItemViewHolder(k);
    }

    @Override
    public final void submitList(List list, Runnable runnable) {
        // A null list becomes the empty list in both fields, so after any submit neither
        // currentList nor items is null; for example, submitList(null, r) clears the rows and
        // still passes r to the base adapter.
        this.currentList = list == null ? EmptyList.INSTANCE : list;
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        this.items = list;
        super.submitList(list, runnable);
    }

    public final class TranslateLanguageItemViewHolder extends BipThemeRecyclerViewHolder {
        public final TextView languageInfoView;
        public final TextView languageNameView;
        public final AppCompatRadioButton radioButton;

        public TranslateLanguageItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.lang_text_view);
            NullChecks.requireNonNull(findViewById);
            this.languageNameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.lang_info_text_view);
            NullChecks.requireNonNull(findViewById2);
            this.languageInfoView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.lang_radio_button);
            NullChecks.requireNonNull(findViewById3);
            this.radioButton = (AppCompatRadioButton) findViewById3;
            // The click listener is bound to the adapter and this holder once, at creation, not on
            // each bind.
            view.setOnClickListener(new LanguageClickListener(TranslateLanguageListRecyclerViewAdapter.this, this, 0));
        }

        @Override // com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
        public final void applyTheme(Theme theme) {
            NullChecks.requireNonNullParameter(theme, "theme");
            ThemeUtils.applyTextColor(theme, this.languageNameView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, this.languageInfoView, R.attr.themeTextSecondaryColor);
            // The radio button is tinted with two ThemeColors values, while name and info use the
            // primary and secondary text colours.
            ThemeUtils.applyButtonTint(theme, this.radioButton, ThemeColors.themeColor300, ThemeColors.themeColorPrimary);
        }
    }

    // Submits to the base adapter, bypassing this class's submitList.
    private void superSubmitList(List list, Runnable runnable) {
        // Lets updateList skip the override above, which would otherwise overwrite currentList
        // with the narrower list.
        super.submitList(list, runnable);
    }
}
