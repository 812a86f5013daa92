/*
 * Adapts a list of UserEntity rows for a RecyclerView and marks which rows are picked. The
 * constructor submits the list and, when sections are on, calls buildSections. buildSections scans
 * the current list into an AlphabetSectionIndexer, which the three SectionIndexer methods then
 * read, so the index reflects the list as it was when buildSections last ran. Rows are keyed by
 * Android contact id or by jid, chosen by byAndroidContactId, and that choice drives diffing,
 * getConstraintKey and which branch bindItem takes. selectedJids and pendingJids decide each row's
 * checked, enabled and faded state, while ViewHolder.applyTheme styles the texts, background and
 * checkbox.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.decorators.ThemeDecorator;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.selectors.ColorStateListBuilder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.ui.AlphabetSectionIndexer;
import com.sysabex.bip.discover.module.AvatarConsumer;
import com.sysabex.bip.location.ui.core.view.JidCallable;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.core_ui.adapter.BipConstraintRecyclerViewListAdapter;
import com.sysabex.core_ui.utils.TextHighlighter;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * Each list entry is a UserEntity: the diff, key and bind methods cast entries to it, so
 * submitting any other type fails with a ClassCastException.
 */
@StabilityInferred(parameters = 0)
public final class GroupUserRecyclerViewAdapter extends BipConstraintRecyclerViewListAdapter
        implements SectionIndexer, ThemeDecorator {
    /**
     * Jids that bindItem shows as selected but disabled and half transparent. It stays null unless
     * it is assigned from outside, and bindItem treats null as no pending jids.
     */
    public ArrayList pendingJids;
    public final boolean showCheckBoxes;
    public final boolean byAndroidContactId;
    /**
     * In the main constructor this is the caller's own list, not a copy, so changes the caller
     * makes show up on the next bind. bindItem only reads it with contains.
     */
    public final List selectedJids;
    /**
     * When checkboxes are shown, true makes every row show the CheckBox with its checked state.
     * False shows only the tick image, and only on selected rows.
     */
    public final boolean singleSelect;
    public final CheckBoxType checkBoxType;
    /**
     * While this is false, the SectionIndexer methods answer -1 or an empty array, buildSections
     * leaves the letter string empty, and bindItem sets the alias's right padding to 0.
     */
    public boolean sectionsEnabled;
    public AlphabetSectionIndexer sectionIndexer;
    /**
     * Adapter position of the first row that has a non-empty alias and is not a Tims user, or -1
     * when there is none. buildSections sets it and copies it to the indexer.
     */
    public int firstNonTimsPosition;
    /**
     * Number of section letters already collected when firstNonTimsPosition was found, so that
     * row's own letter, if new, lands at this index. It is -1 when there is no such row.
     */
    public int firstNonTimsAliasOffset;

    @StabilityInferred(parameters = 0)
    public static final class ViewHolder extends BipThemeRecyclerViewHolder {
        /**
         * Null leaves the checkbox with its layout drawable and tint, because applyTheme returns
         * before styling it.
         */
        public final CheckBoxType checkBoxType;
        public final TextView aliasView;
        public final TextView statusView;
        public final CircleFrameImageView avatarView;
        public final BipThemeImageView selectImageView;
        public final CheckBox checkBox;
        public final View rootView;

        public ViewHolder(View itemView, CheckBoxType checkBoxType) {
            super(itemView);
            this.checkBoxType = checkBoxType;
            aliasView = itemView.findViewById(R.id.tv_user_alias);
            statusView = itemView.findViewById(R.id.tv_user_status);
            avatarView = itemView.findViewById(R.id.iv_circle_avatar);
            rootView = itemView.findViewById(R.id.cl_main_view);
            selectImageView = itemView.findViewById(R.id.ivSelect);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        /**
         * Colours the texts, tick image and row background from the theme. Then, for a handled
         * checkBoxType, it replaces the checkbox drawable and tint with state lists built from the
         * theme.
         */
        @Override
        public final void applyTheme(Theme theme) {
            ThemeUtils.applyTextColor(theme, aliasView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, statusView, R.attr.themeTextSecondaryColor);
            selectImageView.applyTheme(theme);
            ThemeUtils.applyBackground(theme, rootView, R.attr.themeSelectableItemBackground);

            if (checkBoxType == null) return;
            // These -1 values never reach the builders. Each handled case overwrites both, and any
            // other enum value throws NoWhenBranchMatchedException.
            int checkboxDrawable = -1;
            int checkBoxColor = -1;
            switch (checkBoxType) {
                case BLUE_TICK:
                    checkboxDrawable = R.drawable.ic_checkbox_rounded_tick_checked;
                    checkBoxColor = R.attr.themeActionColor;
                    break;
                case RED_REMOVE_TICK:
                    checkboxDrawable = R.drawable.ic_checkbox_rounded_remove_checked;
                    checkBoxColor = R.attr.themeErrorColor;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // The drawable is a gray rounded box when unchecked and the type's drawable when
            // checked, such as the remove mark for RED_REMOVE_TICK.
            BackgroundSelector backgroundSelector = new BackgroundSelector(itemView.getContext(), theme);
            backgroundSelector.defaultState.drawableRes = R.drawable.ic_checkbox_rounded_gray_unchecked;
            backgroundSelector.checkedState.drawableRes = checkboxDrawable;
            Drawable checkDrawable = backgroundSelector.build();

            // The tint follows the same states: the type's theme colour when checked and the
            // secondary text colour otherwise.
            ColorStateListBuilder colorBuilder = new ColorStateListBuilder(theme);
            colorBuilder.checkedState.color = theme.resolveColor(checkBoxColor);
            colorBuilder.defaultState.color = theme.resolveColor(R.attr.themeTextSecondaryColor);
            ColorStateList checkBoxColorStateList = colorBuilder.build();

            checkBox.setButtonTintList(checkBoxColorStateList);
            checkBox.setButtonDrawable(checkDrawable);
        }
    }

    /**
     * pendingJids is left null here, so no row starts out disabled.
     */
    public GroupUserRecyclerViewAdapter(List<UserEntity> entityList, ArrayList<String> mNewSelectedUserJids,
                                        boolean byAndroidContactId, boolean showCheckBoxes,
                                        boolean sectionsEnabled, boolean singleSelect,
                                        CheckBoxType checkBoxType) {
        super();
        selectedJids = mNewSelectedUserJids;
        this.byAndroidContactId = byAndroidContactId;
        this.showCheckBoxes = showCheckBoxes;
        this.sectionsEnabled = sectionsEnabled;
        this.singleSelect = singleSelect;
        this.checkBoxType = checkBoxType;
        // A value of -1 means no non-Tims row has been found yet; buildSections recomputes both
        // values.
        this.firstNonTimsPosition = -1;
        this.firstNonTimsAliasOffset = -1;

        // The fields are set before these checks run, but the list is submitted only after both
        // checks pass.
        NullChecks.checkNotNullParameter(entityList, "entityList");
        NullChecks.checkNotNullParameter(mNewSelectedUserJids, "mNewSelectedUserJids");

        submitList(entityList, null);

        // The index is built from getCurrentList, so it covers the list as the adapter holds it at
        // this moment.
        if (this.sectionsEnabled) {
            buildSections();
        }
    }

    /** The same, with the picked jids as any list (the privacy user picker starts with an empty one). */
    public GroupUserRecyclerViewAdapter(List<UserEntity> entityList, List<String> selectedJids,
                                        boolean byAndroidContactId, boolean showCheckBoxes,
                                        boolean sectionsEnabled, boolean singleSelect,
                                        CheckBoxType checkBoxType) {
        // Passing a new ArrayList selects the ArrayList constructor. The adapter's selection list
        // is therefore separate from the caller's, and later changes to one are not seen by the
        // other.
        this(entityList, new ArrayList<>(selectedJids), byAndroidContactId, showCheckBoxes, sectionsEnabled,
                singleSelect, checkBoxType);
    }

    /** The row's user, for the screens that read a tapped row. */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * No row is ever a header or pinned: both checks answer false for every position.
     */
    public final boolean isSectionHeader(int position) {
        return false;
    }

    public final boolean isPinned(int position) {
        return false;
    }

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        UserEntity oldItem = (UserEntity) oldObject;
        UserEntity newItem = (UserEntity) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");

        // The entity's equals and the base class check must both agree before a row counts as
        // unchanged.
        return NullChecks.areEqual(oldItem, newItem) && (super.areContentsTheSame(oldItem, newItem));
    }

    public final String getAliasAt(int position) {
        UserEntity item = (UserEntity) getItem(position);
        // Gives null for a null entry instead of dereferencing it.
        return (item != null) ? item.getAlias() : null;
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        UserEntity oldItem = (UserEntity) oldObject;
        UserEntity newItem = (UserEntity) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");

        // Row identity uses the same field as getConstraintKey: the Android contact id in contact
        // mode and the jid otherwise. Two entries with the same id therefore count as one row that
        // moved or changed.
        return byAndroidContactId ?
                oldItem.getAndroidContactId() == newItem.getAndroidContactId() :
                NullChecks.areEqual(oldItem.getJid(), newItem.getJid());
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // Returns -1 when sections are off or no index has been built.
        if (sectionIndexer == null || !sectionsEnabled) return -1;

        return sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public final int getSectionForPosition(int position) {
        if (sectionIndexer == null || !sectionsEnabled) return -1;

        return sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public final Object[] getSections() {
        // Returns an empty array, not null, when sections are off or no index exists.
        if (sectionIndexer == null || !sectionsEnabled) return new String[]{};

        return sectionIndexer.sections;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_user, parent,
                false);
        NullChecks.checkNotNull(itemView);
        // Every holder gets the adapter's single checkBoxType, so all rows share one checkbox
        // style.
        return new ViewHolder(itemView, this.checkBoxType);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");

        ViewHolder holder = (ViewHolder) viewHolder;
        // Clearing the Glide request on the avatar stops a load started for the previous user from
        // landing in the reused view. This is skipped when ViewUtils reports the context as
        // unusable.
        View avatarView = holder.avatarView;
        Context context = avatarView.getContext();
        if (ViewUtils.isContextValid(context, true)) {
            ((GlideRequests) Glide.with(context)).clear(avatarView);
        }

        super.onViewRecycled(viewHolder);
    }

    @Override
    public final String getConstraintKey(Object object) {
        UserEntity item = (UserEntity) object;
        NullChecks.checkNotNullParameter(item, "item");

        // Contact mode keys rows by the contact id as decimal text, so 42 gives "42". Otherwise
        // the key is the jid, which must be non-null.
        if (this.byAndroidContactId) {
            return String.valueOf(item.getAndroidContactId());
        }
        String jid = item.getJid();
        NullChecks.checkNotNull(jid);
        return jid;
    }

    @Override
    public final void bindItem(Theme theme, BipThemeRecyclerViewHolder viewHolder,
                                   ArrayList constraintCombinations, Object object) {
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        NullChecks.checkNotNullParameter(constraintCombinations, "constraintCombinations");

        ViewHolder holder = (ViewHolder) viewHolder;
        UserEntity item = (UserEntity) object;

        // Contact mode fills only the alias, an empty status, the tag and the avatar, then
        // returns. Selection, pending state, checkboxes, padding and status visibility are never
        // set for these rows.
        if (byAndroidContactId) {
            String alias = item.getAlias();
            if (alias != null) {
                holder.aliasView.setText(TextHighlighter.highlight(constraintCombinations, alias));
            } else {
                holder.aliasView.setText("");
            }
            holder.statusView.setText("");
            // The tag holds the row's position at the moment of binding.
            holder.rootView.setTag(holder.getBindingAdapterPosition());

            // The avatar of a device contact is resolved in the background
            CompositeDisposable disposables = getCompositeDisposable();
            String jid = item.getJid();
            String avatar = item.getAvatar();
            // The subscription goes into the adapter's shared CompositeDisposable, so it lasts
            // until that container is cleared, not until the row is recycled.
            disposables.add(Single.fromCallable(new JidCallable(jid, 3))
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .subscribe(new AvatarConsumer(avatar, 3, holder.avatarView, alias)));
            return;
        }

        String jid = item.getJid();
        String alias = item.getAlias();
        String statusText = item.getStatusText();
        String avatar = item.getAvatar();

        // A row is selected when its jid is in selectedJids.
        boolean isSelected = selectedJids.contains(jid);

        boolean isEnabled = true;
        // A pending jid overrides that: the row shows as selected and disabled even if its jid is
        // not in selectedJids. For example, enabled and activated become false and alpha becomes
        // 0.5.
        if (pendingJids != null && pendingJids.contains(jid)) {
            isEnabled = false;
            isSelected = true;
        }

        holder.rootView.setEnabled(isEnabled);
        holder.rootView.setActivated(isEnabled);
        holder.rootView.setAlpha(isEnabled ? 1.0f : 0.5f);

        // When showCheckBoxes is false, neither the checkbox nor the tick image is touched, so
        // both keep the visibility the layout gives them.
        if (showCheckBoxes) {
            if (singleSelect) {
                ViewUtils.setVisible(true, holder.checkBox);
                holder.checkBox.setChecked(isSelected);
            } else {
                // In multi-select the CheckBox is not made visible here; only the tick image
                // appears, and only on selected rows.
                ViewUtils.setVisible(isSelected, holder.selectImageView);
            }
        }

        if (alias != null) {
            holder.aliasView.setText(TextHighlighter.highlight(constraintCombinations, alias));
        } else {
            holder.aliasView.setText("");
        }
        // The alias gets 20 dp of right padding, converted to pixels, while sections are enabled.
        // Otherwise it gets 0, so recycled rows lose the padding.
        holder.aliasView.setPadding(0, 0, sectionsEnabled ? ViewUtils.dpToPx(20.0f) : 0, 0);

        if (statusText != null) {
            holder.statusView.setText(TextHighlighter.highlight(constraintCombinations, statusText));
        } else {
            holder.statusView.setText("");
        }
        // The alias also goes to the avatar view, in addition to the one passed to ImageLoader
        // below.
        holder.avatarView.setAlias(alias);
        holder.rootView.setTag(holder.getBindingAdapterPosition());

        // The status view is hidden when the text is null or empty; its text was already blanked
        // above in that case.
        ViewUtils.setVisible(!StringUtils.isNullOrEmpty(statusText), holder.statusView);

        // The avatar is loaded by jid and alias, uses the avatar string as its url, and is
        // circle-cropped.
        ImageRequest request = ImageLoader.load(holder.avatarView, jid, alias);
        request.setUrl(avatar);
        request.circleCrop = true;
        ImageLoader.show(request, null);
    }

    public final void buildSections() {
        // Letters are appended in list order, and a letter is skipped only when it equals the last
        // one appended. An unsorted list can therefore repeat a letter, as in "ABA".
        String alphabets = "";
        firstNonTimsPosition = -1;
        firstNonTimsAliasOffset = -1;

        if (sectionsEnabled) {
            int position = 0;

            for (Object entry : getCurrentList()) {
                UserEntity item = (UserEntity) entry;
                String alias = item.getAlias();
                // Rows with a null or empty alias add no letter and cannot be the first non-Tims
                // row, but position still counts them.
                if (alias != null && alias.length() != 0) {
                    if (firstNonTimsPosition == -1 && !item.isTimsUser()) {
                        firstNonTimsPosition = position;
                        // The offset is taken before this row's letter is added. Example with
                        // aliases anna, Ali, 3com, +90 and bob, where bob is the first non-Tims
                        // row: the letters go A, A skipped, #, # skipped, B, giving "A#B". The
                        // position is then 4 and the offset 2.
                        firstNonTimsAliasOffset = alphabets.length();
                    }

                    // Uppercasing uses the device's default locale, so the same alias can yield
                    // different letters on different devices.
                    String alphabetForAlias = String.valueOf(alias.charAt(0)).toUpperCase(Locale.getDefault());

                    // Digits and '+' are grouped under '#'
                    if (Character.isDigit(alphabetForAlias.charAt(0)) ||
                            NullChecks.areEqual(alphabetForAlias, "+")) {
                        alphabetForAlias = "#";
                    }

                    if (alphabets.length() == 0 ||
                            alphabets.charAt(alphabets.length() - 1) != alphabetForAlias.charAt(0)) {
                        alphabets = alphabets + alphabetForAlias;
                    }
                }
                position++;
            }
        }

        // A fresh indexer is made even when sections are off, built from an empty string and -1
        // values.
        sectionIndexer = new AlphabetSectionIndexer(this, alphabets);
        sectionIndexer.firstNonTimsPosition = firstNonTimsPosition;
        sectionIndexer.firstNonTimsAliasOffset = firstNonTimsAliasOffset;
    }
}
