/*
 * Converts the current row of an SMS/MMS query into a ChatMessage with SMS_CONVERSATION context
 * and appends it to items. An MMS row is detected by its multipart content type or a numeric
 * msg_box, and its attachment data is then loaded through SmsContract. That data decides whether
 * the row is a photo, whose text becomes a caption, or an MMS text message, whose text replaces
 * the body. As with the chat mapper, invoke reads the constructor's cursor at its current position
 * and ignores its argument.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.entities.MmsAttachmentDataHolder
import com.sysabex.biputil.CursorUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageType

internal class SmsChatMessageCursorMapper(
	private val outer: ChatItemMapper,
	private val cursor: Cursor,
	private val stateManager: MessageStateManager,
	private val jid: String,
	private val items: ArrayList<ChatMessage>,
) : (Cursor) -> Unit {

	override fun invoke(c: Cursor) {
		val idx: Int = cursor.position

		val mId: Long = CursorUtils.idxLong(cursor, CursorUtils.idx(cursor, "_id"))
		var messageType: Int = MessageType.SMS_MESSAGE.value

		val contentType = CursorUtils.idxString(cursor, CursorUtils.idx(cursor, "ct_t"))
		// A multipart content type starts as an MMS photo; the attachment data below may still
		// change the type.
		if ("application/vnd.wap.multipart.related" == contentType) {
			messageType = MessageType.MMS_MESSAGE_PHOTO.value
		}
		val msgBox = CursorUtils.idxString(cursor, CursorUtils.idx(cursor, "msg_box"))
		// Only rows with a numeric msg_box get a non-null msgBox, and such rows are treated as
		// carrying an attachment.
		val attDomain = msgBox?.toIntOrNull()
		val hasAttachment = messageType == MessageType.MMS_MESSAGE_PHOTO.value || attDomain != null

		var message = CursorUtils.idxString(cursor, CursorUtils.idx(cursor, "body"))
		var caption: String? = null
		var attachedMediaSize: Long = 0
		var attachedMediaFile: Uri? = null
		var isAttachmentDownloaded = false

		val threadId = CursorUtils.idxLong(cursor, CursorUtils.idx(cursor, "thread_id"))

		if (hasAttachment) {
			val attachmentDataHolder: MmsAttachmentDataHolder = SmsContract.getMmsAttachmentData(mId, threadId, null)
			messageType = attachmentDataHolder.messageType
			isAttachmentDownloaded = attachmentDataHolder.isDownloaded
			attachedMediaSize = attachmentDataHolder.mediaSize
			attachedMediaFile = attachmentDataHolder.fileUri

			// Photo types, downloaded or not, keep the SMS body and use the MMS text as the
			// caption. Any other attachment type becomes MMS_MESSAGE_TEXT with the MMS text as the
			// message.
			if (attachmentDataHolder.messageType == MessageType.MMS_MESSAGE_PHOTO.value ||
				attachmentDataHolder.messageType == MessageType.MMS_MESSAGE_PHOTO_NOT_DOWNLOADED.value
			) {
				caption = attachmentDataHolder.text
			} else {
				messageType = MessageType.MMS_MESSAGE_TEXT.value
				message = attachmentDataHolder.text
			}
		}
		val pid = mId.toString()

		val normalizedDate: Long = CursorUtils.idxLong(cursor, CursorUtils.idx(cursor, "normalized_date"))
		val messageDirectionIdx = if (!hasAttachment) {
			CursorUtils.idxIntByName(cursor, "type")
		} else {
			CursorUtils.idxIntByName(cursor, "msg_box")
		}
		// Direction comes from type for plain SMS and from msg_box for MMS. A value of 0 or 1
		// means incoming and anything else outgoing, so msg_box 2 gives OUTGOING.
		val direction = if (messageDirectionIdx != 1 && messageDirectionIdx != 0) {
			MessageDirection.OUTGOING.value
		} else {
			MessageDirection.INCOMING.value
		}

		val pidStr = mId.toString()
		val statusIdx = CursorUtils.idx(cursor, "status")
		// As in the chat mapper, a pending state keyed by the row id can only raise the stored
		// status.
		val status = run {
			var s = CursorUtils.idxInt(cursor, statusIdx)
			val state = stateManager.pendingStates[pidStr]
			if (state != null && state.status > s) s = state.status
			s
		}
		val type = CursorUtils.idxInt(cursor, CursorUtils.idx(cursor, "type"))

		val with = CursorUtils.idxString(cursor, CursorUtils.idx(cursor, "address"))

		// A plain-text copy of the body is stored in attachedMediaMetaData; a null or blank body
		// stores "".
		val filterText = if (!message.isNullOrBlank()) ViewUtils.toPlainText(message) else ""

		val item = ChatMessage(
			jid = jid,
			messageType = messageType,
			context = MessageContext.SMS_CONVERSATION.value,
			alias = with,
			caption = caption,
			attachedMediaFile = attachedMediaFile,
			mediaSize = attachedMediaSize,
			isAttachedMediaDownloaded = isAttachmentDownloaded,
			threadId = threadId,
			message = message,
			date = normalizedDate,
			fDirection = direction,
			pid = pid,
			status = status,
			type = type,
			msgBox = attDomain,
			isSmsMessage = true,
			attachedMediaMetaData = filterText,
			idColumnIndex = idx,
		)
		items.add(item)
	}
}
