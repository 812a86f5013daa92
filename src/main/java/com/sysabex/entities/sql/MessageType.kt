package com.sysabex.entities.sql

/**
 * The message_type column of the messages table. The values the tree shows are kept
 * (ChatHelper.MessageTypeNames, the media switches of TaskManagerImp and ChatHelper, the missed-call
 * keys of LocalNotificationHandler and the call types of StackManager); the rest are chosen.
 */
enum class MessageType(val value: Int, val title: String) {
    TEXT(1, "Text"),
    LOCATION(2, "Location"),
    GSM_CALL(3, "GsmCall"),
    PHOTO(4, "Photo"),
    VIDEO(6, "Video"),
    AUDIO_RECORD(7, "AudioRecord"),
    CONTACT(8, "Contact"),
    AUDIO(10, "Audio"),
    INFO(11, "Info"),
    SMS_MESSAGE(12, "Sms"),
    MMS_MESSAGE_PHOTO(13, "MmsPhoto"),
    MMS_MESSAGE_TEXT(14, "MmsText"),
    MMS_MESSAGE_PHOTO_NOT_DOWNLOADED(15, "MmsPhotoNotDownloaded"),
    MULTI_LOCATION(17, "MultiLocation"),
    LIVE_LOCATION(18, "LiveLocation"),
    RECALL_MESSAGE(19, "Recall"),
    ADMIN_RECALL_MESSAGE(20, "AdminRecall"),
    DECRYPTION_ERROR(21, "DecryptionError"),
    GROUP_PARTICIPANT_LEFT(22, "GroupParticipantLeft"),
    GROUP_ALLOW_ONLY_ADMIN_SEND_MESSAGES(23, "GroupAllowOnlyAdminSendMessages"),
    GROUP_ALLOW_ALL_PARTICIPANTS_EDIT_INFO(25, "GroupAllowAllParticipantsEditInfo"),
    CALL(27, "Call"),
    CONFERENCE_CALL(30, "ConferenceCall"),
    ADHOC_MULTIPARTY_CALL(31, "AdhocMultipartyCall"),
    MULTIPARTY_CALL(32, "MultipartyCall"),
    PHOTO_HQ(33, "PhotoHQ"),
    BIP_OUT_CALL(34, "BipOutCall"),
    BIP_VIDEO_CALL(37, "VideoCall"),
    IMPORT_WA_CHAT_HISTORY(40, "ImportWaChatHistory"),
    NETWORK_TO_APP_CALL(42, "NetworkToAppCall"),
    DOCUMENT(43, "Document"),
    RICH_MEDIA_SINGLE(44, "RichMediaSingle"),
    RICH_MEDIA_MULTIPLE(45, "RichMediaMultiple"),
    RICH_MEDIA_POLL(46, "RichMediaPoll"),
    GROUPED_MEDIA(58, "GroupedMedia"),
    SECOND_NUMBER_APP_TO_NETWORK(51, "SecondNumberAppToNetwork"),
    RICH_MEDIA_CONSENT_SIMPLE(55, "RichMediaConsentSimple"),
    P2P_MONEY_TRANSFER(52, "P2PMoneyTransfer"),
    SECOND_NUMBER_GLOBAL_APP_TO_NETWORK(53, "SecondNumberGlobalAppToNetwork"),
    RICH_MEDIA_CONSENT_INPUT(54, "RichMediaConsentInput"),
    RICH_MEDIA_CONSENT_PAYMENT(56, "RichMediaConsentPayment");

    companion object {
        /** The rich-media (template) message types. */
        @JvmField
        val RMM_TYPES: Set<Int> = setOf(
            RICH_MEDIA_SINGLE.value, RICH_MEDIA_MULTIPLE.value, RICH_MEDIA_POLL.value,
            RICH_MEDIA_CONSENT_SIMPLE.value, RICH_MEDIA_CONSENT_INPUT.value, RICH_MEDIA_CONSENT_PAYMENT.value,
        )

        /** The types whose message carries a file. */
        @JvmField
        val MEDIA_TYPES: List<Int> = listOf(
            PHOTO.value, PHOTO_HQ.value, VIDEO.value, AUDIO.value, AUDIO_RECORD.value, DOCUMENT.value,
        )

        /** null for a value no constant holds. */
        @JvmStatic
        fun fromInt(value: Int): MessageType? = entries.firstOrNull { it.value == value }

        @JvmStatic
        fun isPhotoType(value: Int): Boolean = value == PHOTO.value || value == PHOTO_HQ.value

        @JvmStatic
        fun isVideoType(value: Int): Boolean = value == VIDEO.value

        /** The type's title, or the number itself for an unknown value. */
        @JvmStatic
        fun getStringName(value: Int): String = fromInt(value)?.title ?: value.toString()
    }
}

/** A message of this type carries a file to upload or download. */
fun isMediaMessageType(type: MessageType?): Boolean = type != null && type.value in MessageType.MEDIA_TYPES

/** A recalled message (by its sender or a group admin). */
fun MessageType.isRecallType(): Boolean = this == MessageType.RECALL_MESSAGE || this == MessageType.ADMIN_RECALL_MESSAGE
