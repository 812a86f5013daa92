/*
 * Renders an interactive poll card inside a chat message and collects the user's vote.
 * createViewHolder builds each holder once with ten prebuilt radio rows and ten checkbox rows.
 * bindViewHolder then reads a PollTmm model, fills the header views, shows as many rows as the
 * poll has options in single- or multi-choice mode, and restores checks from either the voted
 * state or pending selections. The click handlers write pending choices into the delegate's
 * selectedOptions map, keyed by poll id, so they outlive view recycling, and submitPoll locks the
 * card and passes that list to sendPoll. Binding must come before clicks, since it stamps each
 * button with its option id and a poll id tag.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.template.model.TmmConstant;
import com.sysabex.bip.ui.chat.adapter.template.model.items.PollOptionItemTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.PollTmm;
import com.sysabex.biputil.ui.base.components.BipImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.BaseTmmDelegate;
import o.CharCipher;
import common.ImageRequests;
import common.Logger;
import common.RelativeTimeUtils;
import common.ServerClock;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

/**
 * Delegate responsible for poll cards in chat messages.
 */
public abstract class PollTmmDelegate extends BaseTmmDelegate {

    // Key used to decode the encoded strings of this class.
    private static int[] stringKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Stores user selections while not yet submitted.  The map is keyed by
     * poll id and contains a list of selected option ids.
     */
    private HashMap<String, ArrayList<Integer>> selectedOptions = new HashMap<>();

    @Override
    public final int getContainerId() {
        return R.id.tmm_container_poll;
    }

    /**
     * All option rows are created here up front, so binding only toggles their visibility and
     * text, and a poll can show at most ten options.
     */
    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(View v) {
        PollTmmViewHolder vh = new PollTmmViewHolder(v);
        LayoutInflater inflater = LayoutInflater.from(v.getContext());

        vh.pollContainer = v.findViewById(R.id.tmm_poll_container);
        vh.imageView = v.findViewById(R.id.image_poll);
        vh.sendButton = v.findViewById(R.id.btn_poll_send);
        vh.titleText = v.findViewById(R.id.txt_title_poll);
        vh.descriptionText = v.findViewById(R.id.txt_description_poll);
        vh.expireDateText = v.findViewById(R.id.txt_expire_date_poll);
        vh.radioContainer = v.findViewById(R.id.radio_grp_container);
        vh.checkboxContainer = v.findViewById(R.id.checkbox_grp_container);
        vh.divider = v.findViewById(R.id.divider);


        // generic click listeners shared by all options
        View.OnClickListener radioClick = view -> PollTmmDelegate.onRadioClick(this, vh, view);
        // One listener of each kind serves every row; the handler learns the option from the
        // clicked view's id and the poll from its tag.
        View.OnClickListener checkboxClick = view -> PollTmmDelegate.onCheckboxClick(this, vh, view);

        // populate radio options
        for (int i = 0; i < 10; i++) {
            // Inflated with the container as parent so it gets layout params, but not attached;
            // attaching happens at the end of the loop.
            View optionView = inflater.inflate(R.layout.tmm_poll_item, vh.radioContainer, false);
            RadioItem item = new RadioItem();
            item.view = optionView;
            item.radioButton = optionView.findViewById(R.id.tmm_radio_btn);
            item.radioButton.setOnClickListener(radioClick);
            // A placeholder id from the loop index; bindViewHolder replaces it with the option's
            // id on every row it shows.
            item.radioButton.setId(i + 12);
            vh.radioItems.add(item);
            vh.radioContainer.addView(item.radioButton);
        }
        // populate checkbox options
        for (int i = 0; i < 10; i++) {
            View optionView = inflater.inflate(R.layout.tmm_poll_item_checkbox, vh.checkboxContainer, false);
            CheckboxItem item = new CheckboxItem();
            item.view = optionView;
            item.checkBox = optionView.findViewById(R.id.tmm_checkbox_poll);
            item.checkBox.setOnClickListener(checkboxClick);
            vh.checkboxItems.add(item);
            vh.checkboxContainer.addView(item.view);
        }


        return vh;
    }

    /**
     * Every field is rebound on each call because holders are recycled; the pollId argument, not
     * the model, keys pending selections and is stored as a tag on each option.
     */
    @Override
    public final void bindViewHolder(Context context, BaseTmmDelegateViewHolder holder, String chatId, String orgMsgId, String forwardedSource, String pollId, Cursor cursor) throws Exception {
        PollTmmViewHolder vh = (PollTmmViewHolder) holder;
        PollTmm tmm = reader.read(PollTmm.class, chatId, false);
        // the poll is over once its end time has passed on the server-adjusted clock
        boolean expired = System.currentTimeMillis() + ServerClock.getInstance().timeOffset > tmm.pollendtime && tmm.pollendtime > 1L;


        // The image shows only when the model has an image with a non-empty URL; otherwise the
        // view is collapsed so a recycled holder drops the previous image.
        if (tmm.image != null && !StringUtils.isEmpty(tmm.image.imageurl)) {
            vh.imageView.setVisibility(View.VISIBLE);
            ((ImageRequests) Glide.with(context)).load(tmm.image.imageurl).into(vh.imageView);
        } else {
            vh.imageView.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(tmm.title)) {
            vh.titleText.setVisibility(View.GONE);
        } else {
            vh.titleText.setVisibility(View.VISIBLE);
            vh.titleText.setText(tmm.title);
        }

        if (StringUtils.isEmpty(tmm.description)) {
            vh.descriptionText.setVisibility(View.GONE);
        } else {
            vh.descriptionText.setVisibility(View.VISIBLE);
            vh.descriptionText.setText(tmm.description);
        }

        // Any positive end time shows a relative date line, while zero or a negative value hides
        // it.
        if (tmm.pollendtime > 0) {
            vh.expireDateText.setVisibility(View.VISIBLE);
            // Stays empty if formatting throws, so the line shows blank instead of failing the
            // whole bind.
            String date = "";
            try {
                date = RelativeTimeUtils.format(tmm.pollendtime);
            } catch (Exception e) {
                // Logs the formatting failure with a message string built by decode.
                Logger.error(TAG, decode(new int[]{-267081840, -240011691, 1582984913, -160238102, -1622307819, 512573259, 159585522,
                        -1619762152, 1058316383, 1018077008, 1236800691, 536736975, -1808109137, -1204779626}, 26).intern(), e);
            }
            vh.expireDateText.setText(date);
        } else {
            vh.expireDateText.setVisibility(View.GONE);
        }

        // hide view items by default
        for (RadioItem radioItem : vh.radioItems) {
            // Rows left over from a previously bound poll with more options must be hidden before
            // this poll's options are shown.
            radioItem.view.setVisibility(View.GONE);
        }
        for (CheckboxItem checkboxItem : vh.checkboxItems) {
            checkboxItem.view.setVisibility(View.GONE);
        }

        // Any poll type other than the multi-choice constant, unknown ones included, renders as
        // radio buttons.
        if (!tmm.polltype.equalsIgnoreCase(TmmConstant.MULTI_CHOICE)) {
            vh.radioContainer.setVisibility(View.VISIBLE);
            vh.checkboxContainer.setVisibility(View.GONE);
            // Options beyond the prebuilt rows are not shown; for example 12 options give
            // optionCount 10, and 3 options give 3.
            int optionCount = Math.min(tmm.optionlist.size(), vh.radioItems.size());
            for (int i = 0; i < optionCount; i++) {
                PollOptionItemTmm item = tmm.optionlist.get(i);
                RadioItem vhItem = vh.radioItems.get(i);
                vhItem.view.setVisibility(View.VISIBLE);
                vhItem.radioButton.setText(item.name);
                // The button id becomes the option id, which the click handlers store as the
                // selection and onRadioClick compares to uncheck the other options.
                vhItem.radioButton.setId(item.id);
                // Lets the shared click handlers find which poll's entry in selectedOptions to
                // update.
                vhItem.radioButton.setTag(R.id.PID, pollId);
                // Options accept clicks only while the poll is unvoted and unexpired; with a
                // server-adjusted now of 5000 and pollendtime 4000 they are disabled, and a
                // pollendtime of 0 or 1 never counts as expired.
                vhItem.radioButton.setEnabled(!tmm.isvoted && !expired);
                // Before voting, checks come from this poll's pending selections; a poll with no
                // entry gets every option cleared, so a recycled row does not keep an old check.
                if (!tmm.isvoted) {
                    if (selectedOptions != null && selectedOptions.containsKey(pollId)) {
                        ArrayList<Integer> selectedOptionIds = selectedOptions.get(pollId);
                        boolean isChecked = false;
                        if (selectedOptionIds != null && selectedOptionIds.contains(item.id)) {
                            isChecked = true;
                        }
                        vhItem.radioButton.setChecked(isChecked);
                    } else {
                        vhItem.radioButton.setChecked(false);
                    }
                } else {
                    // After voting, the model's own isChecked flags show the submitted choice.
                    vhItem.radioButton.setChecked(tmm.optionlist.get(i).isChecked);
                }
            }
        } else {
            vh.radioContainer.setVisibility(View.GONE);
            vh.checkboxContainer.setVisibility(View.VISIBLE);
            // The same ten-row cap applies to checkbox options.
            int optionCount = Math.min(tmm.optionlist.size(), vh.checkboxItems.size());
            for (int i = 0; i < optionCount; i++) {
                PollOptionItemTmm item = tmm.optionlist.get(i);
                CheckboxItem vhItem = vh.checkboxItems.get(i);
                vhItem.view.setVisibility(View.VISIBLE);
                vhItem.checkBox.setText(item.name);
                vhItem.checkBox.setId(item.id);
                vhItem.checkBox.setTag(R.id.PID, pollId);
                vhItem.checkBox.setEnabled(!tmm.isvoted && !expired);
                if (!tmm.isvoted) {
                    if (selectedOptions != null && selectedOptions.containsKey(pollId)) {
                        ArrayList<Integer> selectedOptionIds = selectedOptions.get(pollId);
                        boolean isChecked = false;
                        if (selectedOptionIds != null && selectedOptionIds.contains(item.id)) {
                            isChecked = true;
                        }
                        vhItem.checkBox.setChecked(isChecked);
                    } else {
                        vhItem.checkBox.setChecked(false);
                    }
                } else {
                    vhItem.checkBox.setChecked(tmm.optionlist.get(i).isChecked);
                }
            }
        }
        // Send is enabled only for an unvoted poll with at least one pending selection; an entry
        // emptied by unchecking every box keeps it disabled.
        vh.sendButton.setEnabled(!tmm.isvoted && (selectedOptions.get(pollId) != null && !selectedOptions.get(pollId).isEmpty()));
        vh.sendButton.setText(tmm.buttonname != null ? tmm.buttonname : "");
        // The listener is replaced on every bind so it captures this model and poll id rather than
        // those of a poll shown earlier in the holder.
        vh.sendButton.setOnClickListener(view -> PollTmmDelegate.submitPoll(this, tmm, vh, context, pollId));
    }

    /**
     * Handle radio option clicks.  Only one option may be selected at a time.
     */
    public static void onRadioClick(PollTmmDelegate delegate, PollTmmViewHolder vh, View view) {
        // Unchecks every other checked radio in this card by comparing ids, so only the clicked
        // option stays selected.
        RadioButton rb = (RadioButton) view;
        for (RadioItem radioItem : vh.radioItems) {
            if (!radioItem.radioButton.isChecked()) {
                continue;
            }
            if (radioItem.radioButton.getId() != rb.getId()) {
                radioItem.radioButton.setChecked(false);
            }
        }
        rb.setChecked(true);
        String pollId = (String) rb.getTag(R.id.PID);
        if (delegate.selectedOptions == null) {
            delegate.selectedOptions = new HashMap<>();
        }
        // The poll's list is reused when present but always reduced to the clicked option id; for
        // example [7] becomes [9] after clicking option 9.
        ArrayList<Integer> selectedOptionIds = delegate.selectedOptions.get(pollId);
        if (selectedOptionIds == null) {
            selectedOptionIds = new ArrayList<>();
        }
        selectedOptionIds.clear();
        selectedOptionIds.add(rb.getId());
        delegate.selectedOptions.put(pollId, selectedOptionIds);
        // The list holds exactly one id at this point, so this always enables Send.
        vh.sendButton.setEnabled(!selectedOptionIds.isEmpty());
    }

    /**
     * Toggle checkbox options and update button state.
     */
    public static void onCheckboxClick(PollTmmDelegate delegate, PollTmmViewHolder vh, View view) {
        // The checkbox has already toggled by the time this listener runs, so isChecked gives its
        // new state.
        AppCompatCheckBox cb = (AppCompatCheckBox) view;
        String pollId = (String) cb.getTag(R.id.PID);
        if (delegate.selectedOptions == null) {
            delegate.selectedOptions = new HashMap<>();
        }
        ArrayList<Integer> selectedOptionIds = delegate.selectedOptions.get(pollId);
        if (selectedOptionIds == null) {
            selectedOptionIds = new ArrayList<>();
        }
        if (cb.isChecked()) {
            // Adds the option id; checking 3 then 5 gives [3, 5], and then unchecking 3 leaves
            // [5].
            selectedOptionIds.add(view.getId());
        } else {
            // Boxing with Integer.valueOf makes remove delete the matching id instead of treating
            // it as a list index.
            selectedOptionIds.remove(Integer.valueOf(view.getId()));
        }
        // The put matters when the list was freshly created, so the first click for a poll creates
        // its entry.
        delegate.selectedOptions.put(pollId, selectedOptionIds);
        vh.sendButton.setEnabled(!selectedOptionIds.isEmpty());
    }

    /**
     * Submit the poll.  Disables the radio and checkbox options and the send button, then
     * sends the selected options.
     */
    public static void submitPoll(PollTmmDelegate delegate, PollTmm tmm, PollTmmViewHolder holder, Context context, String tmmId) {
        // Disables the radio rows bound to options and every checkbox row, then Send, so the card
        // takes no further input.
        int optionCount = Math.min(tmm.optionlist.size(), holder.radioItems.size());
        for (int i = 0; i < optionCount; i++) {
            holder.radioItems.get(i).radioButton.setEnabled(false);
        }
        for (CheckboxItem checkboxItem : holder.checkboxItems) {
            checkboxItem.checkBox.setEnabled(false);
        }
        holder.sendButton.setEnabled(false);
        // Passes this poll's pending list, which is null if nothing was ever selected for it.
        delegate.sendPoll(context, delegate.selectedOptions.get(tmmId), tmm, tmmId);
    }

    // Decodes an encoded string: each pair of ints holds four chars that are run through the cipher.
    private static String decode(int[] encoded, int length) {
        char[] block = new char[4];
        // Holds two chars per input int, and length then trims it; the call above passes 14 ints,
        // giving 28 slots cut to 26 chars.
        char[] result = new char[encoded.length << 1];
        // Copied so that each call hands process its own key array rather than the shared field.
        int[] key = stringKey.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            // Each int yields two chars, high 16 bits first and then low 16 bits, so two ints fill
            // one four-char block.
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            // Transforms the block in place before its chars are copied into the output.
            CharCipher.process(block, key, false);
            result[i << 1] = block[0];
            result[(i << 1) + 1] = block[1];
            result[(i << 1) + 2] = block[2];
            result[(i << 1) + 3] = block[3];
        }
        return new String(result, 0, length);
    }

    /**
     * Internal holder for the poll specific views.
     */
    public static class PollTmmViewHolder extends BaseTmmDelegateViewHolder {

        /** Container for radio style options. */
        LinearLayout radioContainer;
        /** Container for checkbox style options. */
        LinearLayout checkboxContainer;
        /** Divider view. */
        View divider;
        /** Poll container. */
        View pollContainer;
        /** Poll image preview. */
        BipImageView imageView;
        /** Poll title. */
        TextView titleText;
        /** Poll description. */
        TextView descriptionText;
        /** Text describing when the poll expires. */
        TextView expireDateText;
        /** Send / Vote button. */
        Button sendButton;
        /** List of radio button options. */
        final List<RadioItem> radioItems = new ArrayList<>();
        /** List of checkbox options. */
        final List<CheckboxItem> checkboxItems = new ArrayList<>();

        /**
         * Creates a new poll view holder.
         *
         * @param itemView the inflated layout for the poll
         */
        PollTmmViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Themes every prebuilt row, visible or not, so rows shown later need no extra work; radio
         * rows get a background and text color, checkbox rows only a text color.
         */
        @Override
        public final void applyTheme(ThemeContext themeContext) {
            // apply theme to all views used by the poll type template
            super.applyTheme(themeContext);
            for (RadioItem radioItem : radioItems) {
                ThemeUtils.setBackground(themeContext, radioItem.radioButton, R.attr.themeChatTMMBackground);
                ThemeUtils.setTextColor(themeContext, radioItem.radioButton, R.attr.themeChatTMMTextColor);
            }
            for (CheckboxItem radioItem : checkboxItems) {
                ThemeUtils.setTextColor(themeContext, radioItem.checkBox, R.attr.themeChatTMMTextColor);
            }
            ThemeUtils.setBackground(themeContext, pollContainer, R.attr.themeChatTMMBackground);
            ThemeUtils.setBackground(themeContext, divider, R.attr.themeDividerColor);
            ThemeUtils.setTextColor(themeContext, titleText, R.attr.themeChatTMMTextColor);
            ThemeUtils.setTextColor(themeContext, descriptionText, R.attr.themeChatTMMTextColor);
            ThemeUtils.setTextColor(themeContext, expireDateText, R.attr.themeTextSecondaryColor);
        }
    }

    /**
     * Simple model describing a radio option entry.
     */
    static final class RadioItem {
        /**
         * The inflated row; bindViewHolder toggles its visibility to show or hide the option.
         */
        View view;
        RadioButton radioButton;
    }

    /**
     * Simple model describing a checkbox option entry.
     */
    static final class CheckboxItem {
        /**
         * The inflated row holding the checkbox; its visibility decides whether the option shows.
         */
        View view;
        AppCompatCheckBox checkBox;
    }
}
