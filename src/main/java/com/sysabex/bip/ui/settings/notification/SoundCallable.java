/*
 * Saves a chosen notification sound for one channel and is run as a Callable. When channelId is
 * non-empty, soundPath is turned into a Uri by SoundUtils. The Uri is then bound to that channel
 * through a ChannelContext created from the fragment's context, using the fragment's source type.
 * Unit.INSTANCE is returned in every path that completes, so a subscriber gets a value even when
 * nothing was saved.
 */
package com.sysabex.bip.ui.settings.notification;

import android.content.Context;
import android.net.Uri;

import com.sysabex.bip.utils.SoundUtils;

import java.util.concurrent.Callable;

import o.ChannelContext;
import o.CharDecrypter;
import kotlin.Unit;
import o.Preconditions;

final class SoundCallable implements Callable {
    private static int flowState = 0;
    private static int flowSeed = 1;
    private static long cipherKey = 2644746362413168923L;
    private NotificationItemSettingsFragment fragment;
    private String soundPath;
    private String channelId;

    @Override
    public final Object call() {
        int step = flowSeed + 101;
        flowState = step % 128;
        if (step % 2 != 0) {
            // Throws ArithmeticException on odd steps.
            int trap = 2 / 0;
        }
        // Null and "" both count as empty, so binding is skipped for either.
        boolean channelIdEmpty = true;
        if (this.channelId != null) {
            flowSeed = (flowState + 39) % 128;
            if (this.channelId.length() != 0) {
                channelIdEmpty = false;
            }
        }
        if (!channelIdEmpty) {
            Uri build = SoundUtils.Companion.getSoundUri(this.soundPath);
            Object channelContext = ChannelContext.DEFAULT;
            Context requireContext = this.fragment.requireContext();
            Preconditions.checkNotNull(requireContext, decryptString(new char[]{}).intern());
            new ChannelContext(requireContext).bind(this.channelId, NotificationItemSettingsFragment.getSourceType(), build);
        }
        return Unit.INSTANCE;
    }

    // Decodes an encrypted string literal.
    private static String decryptString(char[] encoded) {
        flowSeed = (flowState + 113) % 128;
        char[] decrypt = CharDecrypter.decrypt(cipherKey, encoded);
        // The first four decrypted characters act as key material; later characters are mixed with
        // them, and the result excludes them.
        int i = 4;
        while (i < decrypt.length) {
            int step = flowSeed + 7;
            flowState = step % 128;
            if (step % 2 != 0) {
                decrypt[i] = (char) ((decrypt[i] ^ decrypt[i % 2]) + (((long) (i >>> 4)) * cipherKey));
                i += 61;
                continue;
            }
            // Character i is XORed with one of the first four characters and with (i - 4) *
            // cipherKey, of which the cast keeps only the low 16 bits.
            decrypt[i] = (char) (decrypt[i] ^ (decrypt[i % 4] ^ (((long) (i - 4)) * cipherKey)));
            i++;
        }
        return new String(decrypt, 4, decrypt.length - 4);
    }

    /**
     * The parameters arrive as channelId then soundPath, so callers must pass them in that order.
     */
    SoundCallable(NotificationItemSettingsFragment settingsFragment, String channelId, String soundPath) {
        this.fragment = settingsFragment;
        this.channelId = channelId;
        this.soundPath = soundPath;
    }
}
