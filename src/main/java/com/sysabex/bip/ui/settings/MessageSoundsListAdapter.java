/*
 * Shows message notification sounds as radio rows. Each row is a Pair of name and URI, uses the
 * same layout as the call sound list, and has headers at row 0 and at selectedPosition. The
 * selected URI is read once, in the constructor, from preferences, with a default built from the
 * package name and R.raw.b2_push_notification, and is kept in selectedSound. A click goes through
 * MessageSoundClickListener to onSoundClicked. When a listener is set, that method reports the
 * position and moves selectedSound to the clicked pair's URI before all rows redraw, so the check
 * follows the click without reading preferences again.
 */
package com.sysabex.bip.ui.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import java.util.List;

import common.AppPreferences;
import common.CharScrambler;
import common.MessageSoundClickListener;

public class MessageSoundsListAdapter extends RecyclerView.Adapter {

    // Counters that steer the branch choices below.
    private static int flowState = 0;
    private static int flowStep = 1;
    private static int decodeIntKey = 0;
    private static char decodeCharKey = '\u3cd9';
    private static long decodeLongKey = 0L;
    MessageSoundListener listener;
    private List<Pair<String, String>> sounds;
    private int selectedPosition;
    /**
     * Compared against every pair's second value on bind. It must not be null, because equals is
     * called on it.
     */
    private String selectedSound;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int step = flowStep + 73;
        flowState = step % 128;
        MessageSoundsHolder viewHolder = (MessageSoundsHolder) holder;
        Pair pair = this.sounds.get(position);
        viewHolder.radio.setText((CharSequence) pair.first);
        viewHolder.radio.setContentDescription((CharSequence) pair.first);
        // setChecked runs on every bind here, so a recycled row never keeps a stale check. In the
        // call sound list it is skipped when the URI is null.
        viewHolder.radio.setChecked(this.selectedSound.equals(pair.second));
        // For example, with selectedPosition 4, rows 0 and 4 show headers and row 2 hides its
        // header and returns.
        if (position != 0 && position != this.selectedPosition) {
            viewHolder.header.setVisibility(View.GONE);
            step = flowState + 73;
            flowStep = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        viewHolder.header.setVisibility(View.VISIBLE);
        // Any row other than 0 that reaches this point equals selectedPosition, so it gets the
        // system section title.
        if (position == 0) {
            step = flowState + 13;
            flowStep = step % 128;
            viewHolder.header.setText(BipApplication.getAppContext().getResources()
                    .getString(R.string.chat_settings_message_sounds_section_bip));
        } else {
            viewHolder.header.setText(BipApplication.getAppContext().getResources()
                    .getString(R.string.chat_settings_message_sounds_section_system));
        }
    }

    /**
     * The preference is read only here. A preference change made after construction is not seen
     * until a new adapter is built.
     */
    MessageSoundsListAdapter(List<Pair<String, String>> soundList, int selectedPosition) {
        this.sounds = soundList;
        this.selectedPosition = selectedPosition;
        this.selectedSound = AppPreferences.getPreferences()
                .getString(decodeString(new char[]{}, 838817254,
                        new char[]{},
                        new char[]{}, '\0').intern(),
                        decodeString(new char[]{}, 672787845,
                                new char[]{},
                                new char[]{},
                                '\u22b9').intern()
                                + BipApplication.getInstance().getPackageName()
                                + decodeString(new char[]{}, -1596253780,
                                new char[]{}, new char[]{}, '\u2268').intern()
                                + R.raw.b2_push_notification);
    }

    public static void onSoundClicked(MessageSoundsListAdapter adapter, MessageSoundsHolder viewHolder) {
        int step = flowStep + 85;
        flowState = step % 128;
        if (step % 2 != 0) {
            int quotient = 33 / 0;
        }
        // selectedSound moves only when a listener exists. Without one, the redraw below still
        // shows the earlier choice.
        if (adapter.listener != null) {
            viewHolder.getAdapterPosition();
            adapter.listener.onSoundSelected(viewHolder.getAdapterPosition());
            // Takes the pair's second value, the same URI field that onBindViewHolder compares
            // against. The next redraw therefore checks exactly this row.
            adapter.selectedSound = adapter.sounds.get(viewHolder.getAdapterPosition()).second;
        }
        // Runs with or without a listener and rebinds every row.
        adapter.notifyDataSetChanged();
        step = flowStep + 47;
        flowState = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_message_sound_item, parent, false);
        MessageSoundsHolder viewHolder = new MessageSoundsHolder(view);
        viewHolder.radio.setOnClickListener(new MessageSoundClickListener(this, viewHolder));
        int step = flowState + 105;
        flowStep = step % 128;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        int step = flowState + 65;
        flowStep = step % 128;
        int size = this.sounds.size();
        step = flowStep + 81;
        flowState = step % 128;
        if (step % 2 != 0) {
            ((MessageSoundsListAdapter) null).superHashCode();
        }
        return size;
    }

    // Decodes an encrypted string constant with a rolling four-char state.
    private static String decodeString(char[] state, int offset, char[] key, char[] encoded, char mask) {
        int step = flowStep + 31;
        flowState = step % 128;
        // state and key are cloned, so the arrays passed in stay unchanged. The mask is XORed into
        // slot 0 of the state copy and the offset is added to slot 2 of the key copy before the
        // first step.
        char[] stateCopy = state.clone();
        char[] keyCopy = key.clone();
        stateCopy[0] ^= mask;
        // The cast keeps only the low 16 bits of offset, and the sum wraps at 16 bits. An offset
        // of 65537, for example, adds 1.
        keyCopy[2] += (char) offset;
        int length = encoded.length;
        char[] decoded = new char[length];
        int index = 0;
        while (index < length) {
            CharScrambler.step(stateCopy, keyCopy, index);
            // CharScrambler.step advances the four-char state for each index. The output char is
            // the input XORed with state slot (index + 3) % 4 and the three static keys, so index
            // 0 uses slot 3 and index 1 uses slot 0.
            decoded[index] = (char) (int) (encoded[index] ^ stateCopy[(index + 3) % 4] ^ decodeLongKey ^ decodeIntKey ^ decodeCharKey);
            index++;
            step = flowStep + 57;
            flowState = step % 128;
        }
        return new String(decoded);
    }

    /**
     * The fields are private, but the enclosing adapter can still reach them because nested
     * classes share access with their outer class.
     */
    public static class MessageSoundsHolder extends RecyclerView.ViewHolder {
        private TextView header;
        private RadioButton radio;

        MessageSoundsHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.header_sound);
            this.radio = (RadioButton) itemView.findViewById(R.id.radio_sound);
        }
    }

    /**
     * Called before selectedSound is updated, with the adapter position of the clicked row, which
     * can be NO_POSITION (-1).
     */
    public interface MessageSoundListener {
        void onSoundSelected(int position);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
