/*
 * Renders a poll message bubble in a chat list and turns option taps into one chosen answer that
 * can be sent. createViewHolder looks up the bubble's views and pre-inflates ten option rows that
 * share one click listener. bind parses the poll XML, sizes the image, fills as many rows as the
 * poll has options (at most ten) and restores any selection. Each option's radio button carries
 * the poll id, option id and reply key as view tags; onOptionChecked copies them to the send
 * button, and onSendClicked reads them back to pass the answer on. The selectedOptions map is
 * shared by all holders, so an unsent choice survives rebinding.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.PollRmm;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.PollRmmItem;
import com.sysabex.biputil.ui.base.components.BipRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.BaseDelegate;
import com.sysabex.biputil.glide.GlideRequests;
import common.NoOpLongClickListener;
import common.OptionCheckedListener;
import common.ResponseCallback;
import common.SendClickListener;
import common.ServerClock;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

/**
 * Delegate for rendering POLL richmedia message bubbles.
 */
@Root(strict = false)
public abstract class PollRmmDelegate extends BaseDelegate {
    // Lookup table and settings used by decode()
    private static char[] charTable = {};
    /**
     * These settings steer decode: charOffset is subtracted from each looked-up table entry, and
     * the two flags choose whether the byte array or the char array input is used.
     */
    private static int charOffset = 172;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;

    /**
     * Forwards each response it receives to the subclass's onOptionSelected, with the poll id
     * first and the option id second; onSendClicked hands the chosen answer to this callback.
     */
    private ResponseCallback optionListener = new ResponseCallback() {
        @Override
        public final void onResponse(String pollId, String optionId) {
            onOptionSelected(pollId, optionId);
        }
    };

    /**
     * Map that keeps track of selected options across view recycling.
     * Key: message key (PID tag), Value: optionId
     */
    private HashMap<String, String> selectedOptions = new HashMap<>();

    @Override
    public final int getContainerId() {
        return R.id.rmm_container_poll;
    }

    @Override
    public final SubDelegateViewHolder createViewHolder(View view) {
        // Every holder gets the same ten rows, so a poll with more than ten options shows only its
        // first ten, because bind caps the count with Math.min.
        PollRmmViewHolder holder = new PollRmmViewHolder(view);
        holder.imageView = view.findViewById(R.id.rmm_image);
        holder.titleView = view.findViewById(R.id.rmm_title);
        holder.descView = view.findViewById(R.id.rmm_desc);
        holder.sendButton = view.findViewById(R.id.btnSendPoll);
        holder.optionsContainer = view.findViewById(R.id.rmm_items_container);
        holder.divider = view.findViewById(R.id.divider);

        final LayoutInflater inflater = LayoutInflater.from(view.getContext());

        // Pre-inflate 10 option slots
        final OptionCheckedListener optionCheckedListener =
                new OptionCheckedListener(this, holder);
        final SendClickListener sendClickListener =
                new SendClickListener(this, holder);


        holder.sendButton.setOnClickListener(sendClickListener);

        for (int i = 0; i < 10; i++) {
            // attachToRoot is false, so the row is added to the container explicitly below, right
            // after its holder is recorded, keeping holder.options in the same order as the
            // container's children.
            View optionView = inflater.inflate(R.layout.chat_item_rmm_poll_item,
                    holder.optionsContainer, false);
            OptionHolder optionHolder = new OptionHolder();
            optionHolder.itemView = optionView;
            optionHolder.radioButton = optionView.findViewById(R.id.rmm_item_radioButton);
            optionHolder.radioButton.setOnClickListener(optionCheckedListener);
            holder.options.add(optionHolder);
            holder.optionsContainer.addView(optionView);
        }

        holder.itemView.setOnLongClickListener(new NoOpLongClickListener());
        return holder;
    }

    /**
     * Freezes the poll display: the checked option stays enabled and fully opaque, while every
     * other option is disabled and dimmed to half alpha. bind calls this once the selectedOptionId
     * argument matches an option or the poll has ended.
     */
    private static void updateOptionStates(PollRmmViewHolder holder) {
        for (OptionHolder option : holder.options) {
            if (option.radioButton.isChecked()) {
                option.radioButton.setEnabled(true);
                option.radioButton.setAlpha(1.0f);
            } else {
                // Disabled state - not selected
                option.radioButton.setEnabled(false);
                option.radioButton.setAlpha(0.5f);
            }
        }
    }

    @Override
    public final void bind(Context context, SubDelegateViewHolder holder, String rmmXml,
                     String rkey, String selectedOptionId, String replyKey) throws Exception {
        PollRmmViewHolder h = (PollRmmViewHolder) holder;
        // The send button starts disabled on every bind. It is enabled only when a pending
        // in-memory choice for this reply key is restored below, and it is hidden when the poll is
        // answered or expired.
        h.sendButton.setEnabled(false);
        h.sendButton.setVisibility(View.VISIBLE);

        // These debug logs record rkey, the selected option id and the raw XML; both the log tag
        // and the message prefix are built by decode.
        Log.d(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern() + rkey);
        Log.d(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern() + selectedOptionId);
        Log.d(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern() + rmmXml);


        // With Simple XML, the false argument turns off strict parsing, so XML elements the
        // PollRmm class does not map do not cause a failure.
        PollRmm rmm = serializer.read(PollRmm.class, rmmXml, false);

        boolean isExpired = false;

        ServerClock serverClock = ServerClock.getInstance();
        // The local clock is corrected by the server offset and compared directly with enddate, so
        // both must use the same units. For example, local 1000 plus offset 50 gives 1050, which
        // is greater than an enddate of 1040, so the poll is expired.
        long correctedTime = System.currentTimeMillis() + serverClock.timeOffset;


        if (correctedTime > rmm.enddate) {
            isExpired = true;
        }

        // With no ratio or no image URL, the image view stays in the layout (INVISIBLE, not GONE)
        // but is collapsed to zero height at the usual width, and nothing is loaded.
        if (rmm.ratio == 0 || rmm.image == null) {
            h.imageView.setVisibility(View.INVISIBLE);
            int calculatedWidth = (int) (screenWidth * 0.86F);
            h.imageView.getLayoutParams().height = 0;
            h.imageView.getLayoutParams().width = calculatedWidth;

        } else {
            h.imageView.setVisibility(View.VISIBLE);
            try {
                // The image is 86% of screenWidth wide and as tall as the ratio implies: a
                // screenWidth of 1000 gives 860 wide, and a ratio of 2 gives 430 high. Any sizing
                // exception is swallowed so the image still loads.
                int calculatedWidth = (int) (screenWidth * 0.86F);
                h.imageView.getLayoutParams().height = (int) (calculatedWidth / rmm.ratio);
                h.imageView.getLayoutParams().width = calculatedWidth;
            } catch (Exception e) {
                // ignore
            }
            ((GlideRequests) Glide.with(context))
                    .load(rmm.image)
                    .into(h.imageView);
        }

        h.titleView.setText(rmm.title);
        h.descView.setText(rmm.description);

        // Hide all pre-inflated slots first
        for (OptionHolder oh : h.options) {
            // Recycled holders may still show rows from an earlier poll, so every slot is hidden
            // and re-enabled before only the needed rows are shown again.
            oh.itemView.setVisibility(View.GONE);
            oh.radioButton.setEnabled(true);
        }


        // Bind data to the number of options this message has
        boolean hasOptionSelected = false;
        // Capped at the ten pre-inflated slots; any further options are not shown.
        int optionCount = Math.min(rmm.options.size(), h.options.size());
        for (int i = 0; i < optionCount; i++) {
            PollRmmItem item = rmm.options.get(i);
            OptionHolder oh = h.options.get(i);
            oh.radioButton.setAlpha(1.0f);
            oh.radioButton.setEnabled(true);
            oh.radioButton.setText(item.text);
            // Attach tags so onOptionChecked can read values from the view
            oh.radioButton.setTag(R.id.EXT_A, rmm.pollid);
            oh.radioButton.setTag(R.id.EXT_B, item.optionid);
            // The PID tag holds replyKey, which is also the key into selectedOptions; rkey is used
            // here only for logging.
            oh.radioButton.setTag(R.id.PID, replyKey);

            // A match with selectedOptionId is checked case-sensitively and takes precedence.
            // Otherwise a pending in-memory choice for this replyKey is restored with a
            // case-insensitive comparison, and only that path copies the option's tags to the send
            // button and re-enables it.
            if (item.optionid.equals(selectedOptionId)) {
                // This was the selected option in DB — restore check state
                oh.radioButton.setChecked(true);
                hasOptionSelected = true;
            } else {
                if (selectedOptions == null) {
                    oh.radioButton.setChecked(false);
                } else if (!selectedOptions.containsKey(replyKey)) {
                    oh.radioButton.setChecked(false);
                } else if (item.optionid.equalsIgnoreCase(selectedOptions.get(replyKey))) {
                    oh.radioButton.setChecked(true);
                    h.sendButton.setTag(R.id.EXT_A, rmm.pollid);
                    h.sendButton.setTag(R.id.EXT_B, item.optionid);
                    h.sendButton.setTag(R.id.PID, replyKey);
                    h.sendButton.setEnabled(true);
                } else {
                    oh.radioButton.setChecked(false);
                }

            }

            // Records whether the row was checked at bind time. onOptionChecked reads this to
            // decide whether tapping the row should enable the send button.
            oh.radioButton.setTag(R.id.IS_CHECKED, oh.radioButton.isChecked());
            oh.itemView.setVisibility(View.VISIBLE);

            // This check sits inside the loop, so it reruns after each later row is bound; a row
            // re-enabled during its own iteration is frozen again, and send is hidden.
            if (hasOptionSelected || isExpired) {
                updateOptionStates(h);
                h.sendButton.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Called when an option is clicked. Only processes a button that is checked:
     * unchecks the other options, remembers the selection and enables the send
     * button when the option was not checked at bind time.
     */
    public static void onOptionChecked(PollRmmDelegate delegate, PollRmmViewHolder holder, View buttonView) {
        RadioButton checkedButton = (RadioButton) buttonView;
        if (!checkedButton.isChecked()) {
            return;
        }

        // The rows sit in a LinearLayout rather than a RadioGroup, so single choice is kept by
        // hand here: every other checked row is cleared.
        for (OptionHolder option : holder.options) {
            if (option.radioButton.isChecked() && option.radioButton != checkedButton) {
                option.radioButton.setChecked(false);
            }
        }

        String pollId = (String) checkedButton.getTag(R.id.EXT_A);
        String optionId = (String) checkedButton.getTag(R.id.EXT_B);
        String rkey = (String) checkedButton.getTag(R.id.PID);
        // IS_CHECKED is set in bind for every row that is shown, so this tag is present on any row
        // the user can tap.
        boolean isChecked = (boolean) checkedButton.getTag(R.id.IS_CHECKED);


        if(delegate.selectedOptions == null)
            delegate.selectedOptions = new HashMap<>();

        // The choice is stored even when send is not enabled, so a later bind of the same replyKey
        // restores it.
        delegate.selectedOptions.put(rkey, optionId);

        // For example, tapping a row that was unchecked at bind copies its poll id, option id and
        // reply key to the send button and enables it. Re-tapping a row that was already checked
        // at bind leaves the send button as it was.
        if (!isChecked) {
            holder.sendButton.setTag(R.id.EXT_A, pollId);
            holder.sendButton.setTag(R.id.EXT_B, optionId);
            holder.sendButton.setTag(R.id.PID, rkey);
            holder.sendButton.setEnabled(true);

        }

    }

    /**
     * Called when the user taps "Send". Passes the selection to the ResponseCallback
     * and disables the send button and all options.
     */
    public static void onSendClicked(PollRmmDelegate delegate, PollRmmViewHolder holder, View view) {
        // These tags were copied by bind or onOptionChecked; the send button is enabled only on
        // the paths that set them.
        String pollId = (String) view.getTag(R.id.EXT_A);
        String optionId = (String) view.getTag(R.id.EXT_B);
        String rkey = (String) view.getTag(R.id.PID);

        // sendResponse receives the option id before the poll id. After it returns, the button and
        // every option row are disabled.
        delegate.optionListener.sendResponse(view.getContext(), optionId, pollId, rkey);
        view.setEnabled(false);
        for (OptionHolder option : holder.options) {
            option.radioButton.setEnabled(false);
        }
    }

    /**
     * Builds a string by walking the input from its last element to its first, using each element,
     * shifted, as an index into charTable and subtracting charOffset from the entry found. The
     * byte array is used whenever decodeFromBytes is set, the char array only when it is not and
     * decodeFromChars is, and otherwise the int array. Byte values are shifted up by shift, char
     * and int values down.
     */
    private static String decode(int[] ints, byte[] bytes, char[] chars, int shift) {
        char[] table = charTable;
        int offset = charOffset;
        if (decodeFromBytes) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
            }
            return new String(result);
        }
        if (decodeFromChars) {
            int length = chars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[chars[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        }
        int length = ints.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[ints[length - 1 - i] - shift] - offset);
        }
        return new String(result);
    }

    /**
     * Implemented by the consuming activity/fragment to handle the selected poll option.
     */
    public abstract void onOptionSelected(String pollId, String optionId);

    /**
     * Pairs one pre-inflated option row with its radio button. Instances are created only in
     * createViewHolder and reused across binds.
     */
    static final class OptionHolder {
        /**
         * Inflated from chat_item_rmm_poll_item.xml — label text for this option.
         */
        BipRadioButton radioButton;

        /**
         * Root view of one poll option row, set visible/gone depending on whether
         * this slot has data in the current message.
         */
        View itemView;
    }

    /**
     * Holds the bubble's views plus the ten OptionHolders in display order. createViewHolder fills
     * the fields, and bind and the click handlers read them.
     */
    public static class PollRmmViewHolder extends SubDelegateViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView descView;
        Button sendButton;
        LinearLayout optionsContainer;
        View divider;
        List<OptionHolder> options = new ArrayList<>();

        PollRmmViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);

            // Every option row is themed, including hidden ones, so a row that bind shows later
            // already matches the theme.
            for (OptionHolder offer : options) {
                ThemeUtils.setTextColor(themeContext, offer.radioButton, R.attr.themeTextPrimaryColor);
                ThemeUtils.setButtonTint(themeContext, offer.radioButton);
            }

            ThemeUtils.setTextColor(themeContext, titleView, R.attr.themeChatTMMTextColor);
            ThemeUtils.setTextColor(themeContext, descView, R.attr.themeChatTMMTextColor);
            ThemeUtils.setBackground(themeContext, divider, R.attr.themeChatTMMBackground);
            ThemeUtils.setBackground(themeContext, sendButton, R.attr.themeSelectorTertiaryConfirmAction);


        }

    }
}
