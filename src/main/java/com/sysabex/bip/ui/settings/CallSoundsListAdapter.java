/*
 * Lists call sounds as radio buttons. Each entry is a Pair whose first value is the display name
 * and whose second value is the sound URI. Section headers appear only at row 0 and at
 * selectedPosition. On every bind the selected URI is worked out again: from a stored preference,
 * with a default built from the package name and R.raw.ringtone, when no current sound was given,
 * or otherwise through ContactLookup for that sound. A radio click goes through
 * CallSoundClickListener to the static onSoundClicked, which reports the position and redraws all
 * rows. The adapter never records the clicked choice itself, so checked state follows only what
 * the preference or lookup returns on the next bind.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import java.util.ArrayList;

import common.AppPreferences;
import common.CallSoundClickListener;
import common.CharDecoder;
import common.ContactLookup;
import common.StringHelper;

public class CallSoundsListAdapter extends RecyclerView.Adapter {

    // Counters that steer the branch choices below.
    private static int flowState = 0;
    private static int flowStep = 1;
    private static long decodeKey = -498114069161170716L;
    /**
     * Overwritten at the start of every bind, so it carries nothing from one bind to the next.
     */
    private String selectedUri;
    SoundSelectionListener listener;
    private ArrayList<Pair<String, String>> sounds;
    /**
     * The row that shows the second header, the system section title. Row 0 shows the first one.
     */
    private int selectedPosition;
    private String currentSound;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int step = flowStep + 77;
        flowState = step % 128;
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        Pair pair = this.sounds.get(position);
        if (StringHelper.isEmpty(this.currentSound)) {
            // When no current sound was given, the URI comes from preferences. The fallback
            // default is assembled from the package name and the R.raw.ringtone resource id.
            this.selectedUri = AppPreferences.getPreferences()
                    .getString(decodeString(new char[]{}).intern(),
                            decodeString(new char[]{}).intern()
                                    + BipApplication.getInstance().getPackageName()
                                    + decodeString(new char[]{}).intern()
                                    + R.raw.ringtone);
        } else {
            // A null result here skips setChecked below. The recycled view then keeps whatever
            // checked state it had before.
            this.selectedUri = ContactLookup.getSoundUri(this.context, this.currentSound);
        }
        viewHolder.radio.setText((CharSequence) pair.first);
        viewHolder.radio.setContentDescription((CharSequence) pair.first);
        if (this.selectedUri != null) {
            step = flowStep + 39;
            flowState = step % 128;
            // A row is checked when its pair's URI string equals the selected URI exactly.
            viewHolder.radio.setChecked(this.selectedUri.equals(pair.second));
        }
        if (position != 0) {
            step = flowState + 113;
            flowStep = step % 128;
            // For example, with selectedPosition 5, rows 0 and 5 keep their headers and row 3
            // hides its header and returns early. The tag is set on both paths, so every row
            // carries its current pair.
            if (position != this.selectedPosition) {
                viewHolder.header.setVisibility(View.GONE);
                step = flowState + 125;
                flowStep = step % 128;
                viewHolder.radio.setTag(pair);
                return;
            }
        }
        viewHolder.header.setVisibility(View.VISIBLE);
        // Any row other than 0 that reaches this point is selectedPosition, so it gets the system
        // title. If selectedPosition is 0, only the first header appears.
        if (position == 0) {
            viewHolder.header.setText(BipApplication.getAppContext().getResources()
                    .getString(R.string.chat_settings_message_sounds_section_bip));
        } else {
            viewHolder.header.setText(BipApplication.getAppContext().getResources()
                    .getString(R.string.chat_settings_message_sounds_section_system));
        }
        viewHolder.radio.setTag(pair);
    }

    /**
     * sendMessageSound becomes currentSound. A value that StringHelper.isEmpty accepts sends every
     * bind to the preference lookup instead of ContactLookup.
     */
    public CallSoundsListAdapter(Context context, ArrayList<Pair<String, String>> soundList, int selectedPosition, String sendMessageSound) {
        this.sounds = soundList;
        this.selectedPosition = selectedPosition;
        this.currentSound = sendMessageSound;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int step = flowStep + 31;
        flowState = step % 128;
        int size = this.sounds.size();
        step = flowState + 15;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_message_sound_item, parent, false);
        SoundViewHolder viewHolder = new SoundViewHolder(view);
        // The listener goes on the radio button, not on the whole row. Taps elsewhere in the row
        // do not select a sound.
        viewHolder.radio.setOnClickListener(new CallSoundClickListener(this, viewHolder));
        int step = flowStep + 51;
        flowState = step % 128;
        if (step % 2 != 0) {
            ((CallSoundsListAdapter) null).superHashCode();
        }
        return viewHolder;
    }

    public static void onSoundClicked(CallSoundsListAdapter adapter, SoundViewHolder viewHolder) {
        if (adapter.listener != null) {
            int step = flowStep + 11;
            flowState = step % 128;
            // Passes the holder's current adapter position. RecyclerView reports NO_POSITION (-1)
            // for a holder that is no longer bound.
            adapter.listener.onSoundSelected(viewHolder.getAdapterPosition());
        }
        // Runs whether or not a listener is set. Every row rebinds, which makes each one re-read
        // the selected URI.
        adapter.notifyDataSetChanged();
        int step = flowState + 109;
        flowStep = step % 128;
    }

    // Decodes an encrypted string constant; the first four chars are a header.
    private static String decodeString(char[] encoded) {
        int step = flowStep + 75;
        flowState = step % 128;
        char[] decoded = CharDecoder.decode(decodeKey, encoded);
        int index = 4;
        while (index < decoded.length) {
            step = flowState + 65;
            flowStep = step % 128;
            if (step % 2 != 0) {
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
                index++;
            } else {
                decoded[index] = (char) (int) ((decoded[index] ^ decoded[index / 2]) / (index - 3 | decodeKey));
                index += 127;
            }
        }
        // The result leaves out the four leading chars. decode must therefore return at least four
        // chars, and a return of exactly four gives an empty string.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * header and radio come from settings_message_sound_item, the same row layout the message
     * sound list uses.
     */
    public static class SoundViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        RadioButton radio;

        public SoundViewHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.header_sound);
            this.radio = (RadioButton) itemView.findViewById(R.id.radio_sound);
        }
    }

    /**
     * Receives only the row position. Mapping it back to a pair in the list is left to the
     * implementer.
     */
    public interface SoundSelectionListener {
        void onSoundSelected(int position);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
