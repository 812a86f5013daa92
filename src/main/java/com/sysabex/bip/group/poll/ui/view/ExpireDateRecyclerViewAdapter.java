/*
 * Shows a list of poll expiry choices, each an ExpireItem that is unlimited, a fixed date or a
 * custom date, and sends a tap on any row to the listener given at construction. The ordinal of
 * each item's value doubles as its view type, so custom rows get their own layout and holder while
 * every other row uses the date layout. Binding sets the title, a check mark and a detail line
 * that comes from the holder's formatDate and is shown only for the selected row.
 */
package com.sysabex.bip.group.poll.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.bip.group.poll.PollColors;
import com.sysabex.bip.group.poll.PollIds;
import com.sysabex.bip.group.poll.PollLayouts;
import com.sysabex.bip.group.poll.PollStrings;
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireDateUtils;
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem;
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireTimeUiType;
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ItemSelectedAction;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.strings.StringUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.RowClickListener;

public final class ExpireDateRecyclerViewAdapter extends BipThemeRecyclerViewListAdapter<ExpireItem, ExpireDateRecyclerViewAdapter.BaseExpireDataViewHolder> {

    /**
     * Passed to every holder built in onCreateViewHolder; row taps reach it as ItemSelectedAction
     * objects.
     */
    public final RowClickListener actionListener;

    public ExpireDateRecyclerViewAdapter(RowClickListener actionListener) {
        super(0);
        this.actionListener = actionListener;
    }

    /** The same, for a Kotlin caller's function: each tapped row's ItemSelectedAction goes to it. */
    public ExpireDateRecyclerViewAdapter(kotlin.jvm.functions.Function1<com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireAction, kotlin.Unit> actionListener) {
        // Each action given to the row listener is cast to ExpireAction before it reaches the
        // function, so any other kind would throw ClassCastException here.
        this((RowClickListener) action -> actionListener.invoke((com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireAction) action));
    }

    @Override
    public boolean areItemsTheSame(@NonNull ExpireItem oldItem, @NonNull ExpireItem newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ExpireItem oldItem, @NonNull ExpireItem newItem) {

        final boolean result;
        // Unlimited and custom rows are always reported unchanged; a date row is unchanged only if
        // newItem is also a date row with the same time and the same value.
        if (oldItem instanceof ExpireItem.Unlimited || oldItem instanceof ExpireItem.CustomItem) {
            result = true;
        } else if (oldItem instanceof ExpireItem.DateItem) {
            final var oldDateItem = (ExpireItem.DateItem) oldItem;
            result = newItem instanceof ExpireItem.DateItem
                && (oldDateItem.getTime() == ((ExpireItem.DateItem) newItem).getTime()) && (oldDateItem.getValue() == newItem.getValue());
        } else {
            // Any other ExpireItem subtype ends here, so a new subtype needs its own branch.
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder compares this ordinal with CUSTOM.ordinal() to pick the layout, so
        // both sides stay in step even if the constants are reordered.
        return getItemAt(position).getValue().ordinal();
    }

    @Override
    public void bindViewHolder(@NonNull Theme theme, @NonNull BaseExpireDataViewHolder viewHolder, int position) {

        final var item = getItemAt(position);
        // INVISIBLE rather than GONE keeps the check mark's space, so the text does not shift
        // between selected and unselected rows.
        viewHolder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        final CharSequence text;
        final boolean isDateItem = item instanceof ExpireItem.DateItem;
        // Date rows fill their value's string resource with the item's time; other rows show that
        // resource as it stands.
        if (isDateItem) {
            text = StringUtils.getFormattedString(viewHolder.itemView.getContext(),
                item.getValue().getResId(), ((ExpireItem.DateItem) item).getTime());
        } else {
            text = viewHolder.itemView.getContext().getText(item.getValue().getResId());
        }
        viewHolder.dateText.setText(text);

        // Only date and custom rows get a detail line; unlimited rows get null, which leaves the
        // view empty.
        final String detailText = (isDateItem || item instanceof ExpireItem.CustomItem) ? viewHolder.formatDate(item) : null;
        viewHolder.dateDetailText.setText(detailText);
        final CharSequence shownDetailText = viewHolder.dateDetailText.getText();
        // The line is GONE unless the row is selected and the text the view now holds is
        // non-empty.
        viewHolder.dateDetailText.setVisibility((item.isSelected() && shownDetailText != null && shownDetailText.length() != 0) ? View.VISIBLE : View.GONE);

        // Set again on every bind, so a recycled holder reports the item it now shows.
        viewHolder.dateContainer.setOnClickListener(v -> {
            viewHolder.listener.invoke(new ItemSelectedAction(item));
        });
    }

    @NonNull
    @Override
    public BaseExpireDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final var holder = viewType == ExpireTimeUiType.CUSTOM.ordinal() ?
            new ExpireCustomDateViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(PollLayouts.item_expire_custom_date, parent, false),
                this.actionListener) :
            new ExpireDateViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(PollLayouts.item_expire_date, parent, false),
                this.actionListener);

        return holder;
    }

    /**
     * Non-custom rows: the formatted expiry date is wrapped in the poll_expire_display string.
     */
    public static final class ExpireDateViewHolder extends BaseExpireDataViewHolder {

        public ExpireDateViewHolder(@NonNull View view, RowClickListener listener) {
            super(view, listener);
        }

        @Override
        public String formatDate(ExpireItem item) {
            final var date = ExpireDateUtils.formatExpireDate(item, this.itemView.getContext());
            return StringUtils.getFormattedString(this.itemView.getContext(), PollStrings.poll_expire_display, date);
        }
    }

    /**
     * The custom row shows the formatted expiry date alone.
     */
    public static final class ExpireCustomDateViewHolder extends BaseExpireDataViewHolder {

        public ExpireCustomDateViewHolder(@NonNull View view, RowClickListener listener) {
            super(view, listener);
        }

        @Override
        public String formatDate(ExpireItem item) {
            return ExpireDateUtils.formatExpireDate(item, this.itemView.getContext());
        }
    }

    /**
     * Looks up the four shared views once, at creation; both layouts need these ids, since
     * findViewById returns null for a missing one.
     */
    public static abstract class BaseExpireDataViewHolder extends BipThemeRecyclerViewHolder {

        public final TextView dateText;
        public final TextView dateDetailText;
        public final RowClickListener listener;
        public final View selectedImage;
        public final View dateContainer;

        public BaseExpireDataViewHolder(@NonNull View view, RowClickListener listener) {
            super(view);
            this.listener = listener;
            this.dateText = view.findViewById(PollIds.dateTextView);
            this.selectedImage = view.findViewById(PollIds.selectedImageView);
            this.dateContainer = view.findViewById(PollIds.dateContainer);
            this.dateDetailText = view.findViewById(PollIds.dateDetailTextView);
        }

        public abstract String formatDate(ExpireItem item);

        @Override
        public void applyTheme(@NonNull Theme theme) {
            ThemeUtils.applyImageTint(theme, this.selectedImage, PollColors.themeActionColor);
            ThemeUtils.applyTextColor(theme, this.dateText, PollColors.themeColor500);
            ThemeUtils.applyTextColor(theme, this.dateDetailText, PollColors.themeColor400);
        }
    }
}
