/*
 * Lists message sounds as radio buttons in a RecyclerView, with section headers. Each item is a
 * pair of a shown title and a stored sound value. The constructor stores the list and the index
 * where the second section starts, then reads the current sound from app preferences.
 * onBindViewHolder checks the radio whose value equals that sound and shows a header only on row 0
 * and on that section row. A click reports the position to SoundSelectionListener, records the new
 * sound and rebinds every row.
 */
package com.sysabex.bip.sms.ui.adapters;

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
import common.BlockCipher;
import internal.SoundClickListener;

public class SmsMessageSoundsListAdapter extends RecyclerView.Adapter {
    /**
     * first is the title shown on the radio; second is the value compared with selectedSound.
     */
    private ArrayList<Pair<String, String>> sounds;
    /**
     * Despite the name, this index does not pick the checked row: the row at this index gets the
     * system section header.
     */
    private int selectedPosition;
    /**
     * Bind calls equals on this value, so it must not be null.
     */
    private String selectedSound;
    public SoundSelectionListener listener;
    // State of the obfuscated control flow
    private static int branchState = 0;
    private static int branchSeed = 1;
    // Key used by decodeString (placeholder)
    private static int[] cipherKey = new int[18];

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        branchState = (branchSeed + 91) % 128;
        SmsMessageSoundsHolder smsMessageSoundsHolder = (SmsMessageSoundsHolder) viewHolder;
        Pair pair = this.sounds.get(position);
        smsMessageSoundsHolder.radio.setText((CharSequence) pair.first);
        smsMessageSoundsHolder.radio.setContentDescription((CharSequence) pair.first);
        // Checking goes by value, not by index, so two pairs with the same value would both show
        // as checked.
        smsMessageSoundsHolder.radio.setChecked(this.selectedSound.equals(pair.second));
        if (position != 0) {
            branchState = (branchSeed + 95) % 128;
            if (branchState % 2 != 0) {
                // always throws NullPointerException
                int unused = ((Object[]) null).length;
            }
            if (position != this.selectedPosition) {
                // It is set explicitly because recycled holders may still carry a
                // visible header from another row.
                smsMessageSoundsHolder.header.setVisibility(View.GONE);
                branchState = (branchSeed + 29) % 128;
                return;
            }
        }
        // Row 0 gets the BiP section title, and row selectedPosition gets the
        // system section title.
        smsMessageSoundsHolder.header.setVisibility(View.VISIBLE);
        if (position == 0) {
            branchSeed = (branchState + 115) % 128;
            smsMessageSoundsHolder.header.setText(BipApplication.getInstance().getResources().getString(R.string.chat_settings_message_sounds_section_bip));
        } else {
            smsMessageSoundsHolder.header.setText(BipApplication.getInstance().getResources().getString(R.string.chat_settings_message_sounds_section_system));
        }
    }

    public SmsMessageSoundsListAdapter(ArrayList<Pair<String, String>> arrayList, int i) {
        this.sounds = arrayList;
        this.selectedPosition = i;
        // The key, default prefix and separator are decoded constants. The default is built as
        // prefix + package name + separator + the raw resource's integer id, and it is used only
        // when nothing is stored under the key.
        this.selectedSound = AppPreferences.getPreferences().getString(decodeString(new int[]{-1264509559,960283932,-58484011,-1913726779,-1694636136,-2057967630,-1177917539,-1273096341,-1607908079,1797542378}, 17).intern(), decodeString(new int[]{272248441,2699319,-218109589,-1220467599,-480662588,1071031398,-1805923249,-1566891674,1679945101,1714838139}, 19).intern() + BipApplication.getAppContext().getPackageName() + decodeString(new int[]{-1271834749,1201149363}, 1).intern() + R.raw.b2_push_notification);
    }

    @Override
    public int getItemCount() {
        branchSeed = (branchState + 67) % 128;
        int size = this.sounds.size();
        if (branchSeed % 2 == 0) {
            // always throws ArithmeticException
            int unused = 78 / 0;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.settings_message_sound_item, viewGroup, false);
        SmsMessageSoundsHolder smsMessageSoundsHolder = new SmsMessageSoundsHolder(inflate);
        // The listener gets the holder, so the clicked position is read only when the click
        // happens.
        smsMessageSoundsHolder.radio.setOnClickListener(new SoundClickListener(this, smsMessageSoundsHolder));
        branchSeed = (branchState + 69) % 128;
        if (branchSeed % 2 == 0) {
            // always throws NullPointerException
            ((SmsMessageSoundsListAdapter) null).superHashCode();
        }
        return smsMessageSoundsHolder;
    }

    public static void onSoundClicked(SmsMessageSoundsListAdapter smsMessageSoundsListAdapter, SmsMessageSoundsHolder smsMessageSoundsHolder) {
        // With no listener, no selection is recorded, but every row is still rebound.
        if (smsMessageSoundsListAdapter.listener != null) {
            branchState = (branchSeed + 45) % 128;
            smsMessageSoundsHolder.getAdapterPosition();
            smsMessageSoundsListAdapter.listener.onSoundSelected(smsMessageSoundsHolder.getAdapterPosition());
            // The listener receives only the row index, and the adapter separately keeps that
            // row's value for the next bind.
            smsMessageSoundsListAdapter.selectedSound = smsMessageSoundsListAdapter.sounds.get(smsMessageSoundsHolder.getAdapterPosition()).second;
            if (branchState % 2 != 0) {
                // always throws NullPointerException
                int unused = ((Object[]) null).length;
            }
        }
        // The checked state is computed in onBindViewHolder, so every row is rebound: the old
        // radio is unchecked and the new one is checked.
        smsMessageSoundsListAdapter.notifyDataSetChanged();
        branchState = (branchSeed + 9) % 128;
    }

    // Decodes an obfuscated string constant
    private static String decodeString(int[] iArr, int i) {
        // Splits each pair of ints into four 16-bit chars and runs each block through
        // BlockCipher.transform, using a per-call copy of cipherKey. iArr needs an even length
        // because iArr[i2 + 1] is read.
        branchSeed = (branchState + 107) % 128;
        char[] cArr = new char[4];
        char[] cArr2 = new char[(iArr.length << 1)];
        int[] iArr2 = (int[]) cipherKey.clone();
        branchSeed = (branchState + 83) % 128;
        int i2 = 0;
        while (i2 < iArr.length) {
            branchState = (branchSeed + 49) % 128;
            cArr[0] = (char) (iArr[i2] >> 16);
            cArr[1] = (char) iArr[i2];
            cArr[2] = (char) (iArr[i2 + 1] >> 16);
            cArr[3] = (char) iArr[i2 + 1];
            BlockCipher.transform(cArr, iArr2, false);
            cArr2[i2 << 1] = cArr[0];
            cArr2[(i2 << 1) + 1] = cArr[1];
            cArr2[(i2 << 1) + 2] = cArr[2];
            cArr2[(i2 << 1) + 3] = cArr[3];
            i2 += 2;
        }
        // Output space is two chars per int, of which the first i are kept. For example, ten ints
        // give twenty chars, and an i of 17 keeps seventeen.
        String str = new String(cArr2, 0, i);
        branchState = (branchSeed + 1) % 128;
        return str;
    }

    public interface SoundSelectionListener {
        void onSoundSelected(int i);
    }

    /**
     * The outer adapter reads these private fields directly, which Java allows for nested classes.
     */
    public static class SmsMessageSoundsHolder extends RecyclerView.ViewHolder {
        private TextView header;
        private RadioButton radio;

        SmsMessageSoundsHolder(View view) {
            super(view);
            this.header = (TextView) view.findViewById(R.id.header_sound);
            this.radio = (RadioButton) view.findViewById(R.id.radio_sound);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
