/*
 * Decides whether this compressor is used by OR-ing eleven feature flags, re-reading them each
 * time the singleton check is invoked.
 */
package com.sysabex.bipvideo.impl.domain

import com.sysabex.biputil.CompressorFeatureFlags

internal object ShouldUseTelegramCompressorCheck : () -> Boolean {

    /**
     * The || chain short-circuits, so flags after the first true one are not read; if all eleven
     * are false the result is false.
     */
    override fun invoke(): Boolean {
        // Any one of the flags enables the Telegram compressor
        return CompressorFeatureFlags.firstTelegramCompressorFlag.value
                || CompressorFeatureFlags.secondTelegramCompressorFlag.value
                || CompressorFeatureFlags.thirdTelegramCompressorFlag.value
                || CompressorFeatureFlags.fourthTelegramCompressorFlag.value
                || CompressorFeatureFlags.fifthTelegramCompressorFlag.value
                || CompressorFeatureFlags.sixthTelegramCompressorFlag.value
                || CompressorFeatureFlags.seventhTelegramCompressorFlag.value
                || CompressorFeatureFlags.eighthTelegramCompressorFlag.value
                || CompressorFeatureFlags.ninthTelegramCompressorFlag.value
                || CompressorFeatureFlags.tenthTelegramCompressorFlag.value
                || CompressorFeatureFlags.eleventhTelegramCompressorFlag.value
    }
}
