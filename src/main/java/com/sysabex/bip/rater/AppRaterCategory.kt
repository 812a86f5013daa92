/*
 * Defines the features an app-rating prompt can be tied to. Each constant carries a mixPanelTitle
 * label and maps to its own popup title, three rating choices and usage limits from
 * AppRaterLimits. Callers pass a usage count to isConditionMet: the four call categories test
 * against two limits, while every other category only has to reach one. The lookups in choices,
 * titleResId and getLimitValue are exhaustive whens, so a new constant forces new branches there.
 * A new call type must also be added to getLimitValue2 and to the call branch of isConditionMet,
 * or getLimitValue2 throws.
 */
package com.sysabex.bip.rater

import com.sysabex.bip.R
import java.util.NoSuchElementException
import o.AccountUtils
import o.AppRaterLimits
import o.Choice

enum class AppRaterCategory(val mixPanelTitle: String) {
    /**
     * The constructor string becomes mixPanelTitle and is independent of the constant's name, so
     * renaming a constant leaves its label unchanged.
     */
    MESSAGING("MESSAGING"),
    GROUP_MESSAGING("GROUP_MESSAGING"),
    TRANSLATION("GROUP_MESSAGING"),
    VOICE_CALL("Voice Call"),
    VIDEO_CALL("Video Call"),
    GROUP_VIDEO_CALL("Group Video Call"),
    MONEY_TRANSFER("MONEY_TRANSFER"),
    FOLLOW_ME("FOLLOW_ME"),
    SURPRISE_POINT("SURPRISE_POINT"),
    WHO_WANTS_1GB("WHO_WANTS_1GB"),
    SERVICE_FOLLOW("SERVICE_FOLLOW"),
    GROUP_AUDIO_CALL("Group Voice Call");

    // Call categories are met unless the value lies strictly between the two limits
    fun isConditionMet(value: Int): Boolean =
        when (this) {
            // The Int is widened to Long to match the limits. With limits of 10 and 60, values 5,
            // 10 and 60 pass and 30 fails. Other categories only compare against getLimitValue, so
            // getLimitValue2 is never reached for them here and cannot throw.
            VIDEO_CALL, VOICE_CALL, GROUP_AUDIO_CALL, GROUP_VIDEO_CALL  -> value.toLong().let {
                it <= getLimitValue()
                        || it >= getLimitValue2()
            }
            else                                                             -> value >= getLimitValue()
        }

    /**
     * Uses only the first limit and works for every category. For call types it equals the lower
     * half of the isConditionMet test; for example, a limit of 10 gives true for 10 and false for
     * 11.
     */
    fun isLessThanTimerCall(value: Int): Boolean = value <=getLimitValue()


    /**
     * The getter runs again on every access, calling AccountUtils.arrayListOf each time. Every
     * category offers the values 1, 3 and 5, each paired with a category-specific string resource.
     */
    val choices: List<Choice>
        get() =
            when (this) {
                MESSAGING            -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_messages_choice_1),
                    Choice(3, R.string.app_rater_messages_choice_3),
                    Choice(5, R.string.app_rater_messages_choice_5)
                )

                GROUP_MESSAGING      -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_group_messages_choice_1),
                    Choice(3, R.string.app_rater_group_messages_choice_3),
                    Choice(5, R.string.app_rater_group_messages_choice_5)
                )

                TRANSLATION          -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_translate_choice_1),
                    Choice(3, R.string.app_rater_translate_choice_3),
                    Choice(5, R.string.app_rater_translate_choice_5)
                )

                VIDEO_CALL           -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_video_call_choice_1),
                    Choice(3, R.string.app_rater_video_call_choice_3),
                    Choice(5, R.string.app_rater_video_call_choice_5)
                )

                VOICE_CALL           -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_voice_call_choice_1),
                    Choice(3, R.string.app_rater_voice_call_choice_3),
                    Choice(5, R.string.app_rater_voice_call_choice_5)
                )

                GROUP_AUDIO_CALL     -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_audio_group_call_choice_1),
                    Choice(3, R.string.app_rater_audio_group_call_choice_3),
                    Choice(5, R.string.app_rater_audio_group_call_choice_5)
                )

                GROUP_VIDEO_CALL     -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_video_group_call_choice_1),
                    Choice(3, R.string.app_rater_video_group_call_choice_3),
                    Choice(5, R.string.app_rater_video_group_call_choice_5)
                )

                MONEY_TRANSFER       -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_send_money_choice_1),
                    Choice(3, R.string.app_rater_send_money_choice_3),
                    Choice(5, R.string.app_rater_send_money_choice_5)
                )

                FOLLOW_ME            -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_follow_me_choice_1),
                    Choice(3, R.string.app_rater_follow_me_choice_3),
                    Choice(5, R.string.app_rater_follow_me_choice_5)
                )

                SURPRISE_POINT       -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_surprise_point_choice_1),
                    Choice(3, R.string.app_rater_surprise_point_choice_3),
                    Choice(5, R.string.app_rater_surprise_point_choice_5)
                )

                SERVICE_FOLLOW       -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_service_follow_choice_1),
                    Choice(3, R.string.app_rater_service_follow_choice_3),
                    Choice(5, R.string.app_rater_service_follow_choice_5)
                )

                WHO_WANTS_1GB        -> AccountUtils.arrayListOf(
                    Choice(1, R.string.app_rater_who_wants_1gb_service_choice_1),
                    Choice(3, R.string.app_rater_who_wants_1gb_service_choice_3),
                    Choice(5, R.string.app_rater_who_wants_1gb_service_choice_5)
                )


            }

    /**
     * Returns the popup title resource for each category. The when covers all twelve constants, so
     * it needs no else branch.
     */
    val titleResId: Int
        get() =
            when (this) {
                MESSAGING            -> R.string.app_rater_messages_popup_title
                GROUP_MESSAGING      -> R.string.app_rater_group_messages_popup_title
                TRANSLATION          -> R.string.app_rater_translate_popup_title
                VIDEO_CALL           -> R.string.app_rater_video_call_popup_title
                VOICE_CALL           -> R.string.app_rater_voice_call_popup_title
                GROUP_AUDIO_CALL     -> R.string.app_rater_audio_group_call_popup_title
                GROUP_VIDEO_CALL     -> R.string.app_rater_video_group_call_popup_title
                MONEY_TRANSFER       -> R.string.app_rater_send_money_popup_title
                FOLLOW_ME            -> R.string.app_rater_follow_me_popup_title
                SURPRISE_POINT       -> R.string.app_rater_surprise_point_popup_title
                SERVICE_FOLLOW       -> R.string.app_rater_service_follow_popup_title
                WHO_WANTS_1GB        -> R.string.app_rater_who_wants_1gb_service_popup_title
            }

    /**
     * Each category reads its own AppRaterLimits field. For call types this is the lower bound of
     * the passing range in isConditionMet; for the rest it is the minimum count to reach.
     */
    private fun getLimitValue(): Long = when (this) {
        MESSAGING            -> AppRaterLimits.messagingLimit
        GROUP_MESSAGING      -> AppRaterLimits.groupMessagingLimit
        TRANSLATION          -> AppRaterLimits.translationLimit
        VIDEO_CALL           -> AppRaterLimits.videoCallLimit
        VOICE_CALL           -> AppRaterLimits.voiceCallLimit
        GROUP_AUDIO_CALL     -> AppRaterLimits.groupAudioCallLimit
        GROUP_VIDEO_CALL     -> AppRaterLimits.groupVideoCallLimit
        MONEY_TRANSFER       -> AppRaterLimits.moneyTransferLimit
        FOLLOW_ME            -> AppRaterLimits.followMeLimit
        SURPRISE_POINT       -> AppRaterLimits.surprisePointLimit
        SERVICE_FOLLOW       -> AppRaterLimits.serviceFollowLimit
        WHO_WANTS_1GB        -> AppRaterLimits.whoWants1gbLimit
    }

    /**
     * Gives the upper bound and is defined only for the four call categories. Any other category
     * throws NoSuchElementException, so this must be reached only through the call branch of
     * isConditionMet.
     */
    private fun getLimitValue2(): Long = when (this) {
        VIDEO_CALL           -> AppRaterLimits.videoCallLimit2
        VOICE_CALL           -> AppRaterLimits.voiceCallLimit2
        GROUP_AUDIO_CALL     -> AppRaterLimits.groupAudioCallLimit2
        GROUP_VIDEO_CALL     -> AppRaterLimits.groupVideoCallLimit2
        else                 -> throw NoSuchElementException("Limit value for this AppRaterCategory doesn't exist")
    }
}
