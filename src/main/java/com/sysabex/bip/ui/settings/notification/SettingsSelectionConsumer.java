/*
 * Receives the ChannelSettings emitted by a stream and stores them on the fragment reached through
 * the SaveClickListener it was built with. It then rebuilds the fragment's item list from the
 * settings the fragment now holds. decryptString supplies the message for the null check, and its
 * static counters are shared with accept.
 */
package com.sysabex.bip.ui.settings.notification;

import o.ChannelSettings;
import o.Preconditions;
import io.reactivex.functions.Consumer;

final class SettingsSelectionConsumer<T> implements Consumer {
    private static int flowState = 1;
    private static int shift = 15;
    private static int flowSeed = 0;
    /**
     * Set once by the constructor; accept goes through this listener's fragment field on every
     * call instead of keeping its own fragment reference.
     */
    private SaveClickListener holder;

    @Override
    public final void accept(Object obj) {
        flowState = (flowSeed + 7) % 128;
        ChannelSettings channelSettings = (ChannelSettings) obj;
        NotificationItemSettingsFragment fragment = this.holder.fragment;
        // The null check runs before setSettings, so null settings are never stored on the
        // fragment.
        Preconditions.checkNotNull(channelSettings, decryptString(5, new char[]{}, 1, true, 120).intern());
        NotificationItemSettingsFragment.setSettings(fragment, channelSettings);
        // The list is filled from getSettings rather than from the argument, so it shows what the
        // fragment actually holds after setSettings.
        this.holder.fragment.populateItems(NotificationItemSettingsFragment.getSettings(this.holder.fragment));
        int step = flowSeed + 79;
        flowState = step % 128;
        if (step % 2 == 0) {
            // Throws NullPointerException on even steps.
            ((Object) null).hashCode();
        }
    }

    // Decodes an encrypted string literal: shifts, rotates and optionally reverses the characters.
    private static String decryptString(int length, char[] encoded, int rotation, boolean reverse, int offset) {
        int step = flowSeed + 91;
        flowState = step % 128;
        char[] result = new char[length];
        // The parity of step picks the start index, 0 or 1.
        int i = step % 2 == 0 ? 1 : 0;
        for (; i < length; i++) {
            // Together with the next line, each character is shifted by offset minus shift; with
            // offset 120 and shift 15 that is +105.
            result[i] = (char) (encoded[i] + offset);
            result[i] -= shift;
        }
        // The copies rotate the array left by rotation: with length 5 and rotation 1, characters
        // 1..4 move to 0..3 and character 0 goes to 4.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
            flowSeed = (flowState + 3) % 128;
        }
        if (reverse) {
            int reverseStep = flowSeed + 125;
            flowState = reverseStep % 128;
            char[] reversed = new char[length];
            int j = reverseStep % 2 == 0 ? 1 : 0;
            while (j < length) {
                int loopStep = flowState + 31;
                flowSeed = loopStep % 128;
                if (loopStep % 2 == 0) {
                    // The character is taken from the mirror position; with length 5, j = 1 reads
                    // index 3.
                    reversed[j] = result[length - j - 1];
                    j++;
                    continue;
                }
                reversed[j] = result[length % j / 0];
                j += 10;
            }
            result = reversed;
        }
        return new String(result);
    }

    SettingsSelectionConsumer(SaveClickListener saveClickListener) {
        this.holder = saveClickListener;
    }
}
