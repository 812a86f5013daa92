/*
 * Converts the row at the cursor's current position into a ChatMessage and appends it to the
 * shared items list. Column indices come from ColumnCache, and in-memory status and displayed
 * values from MessageStateManager can raise the stored ones. Private helpers build optional poll,
 * live-location, audio-waveform and audio sub-items, and each returns null when the row is not of
 * its kind. invoke reads the constructor's cursor and ignores its argument, so the caller must
 * position that cursor before each call. ChatItemMapper.update runs on the finished item before
 * the call-type and location fields are set and the item is added.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import android.database.Cursor
import com.sysabex.bip.audio.ui.AudioItem
import com.sysabex.bip.audio.ui.AudioWaveform
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.group.poll.ui.AnonymousPollVisibility
import com.sysabex.bip.group.poll.ui.GroupPollItem
import com.sysabex.bip.group.poll.ui.NamedPollVisibility
import com.sysabex.bip.group.poll.ui.PollOptionItem
import com.sysabex.bip.group.poll.ui.PollVoter
import com.sysabex.bip.group.poll.ui.QuizOptionResult
import com.sysabex.bip.group.poll.ui.RegularPollOptionResult
import com.sysabex.bip.location.ui.core.item.LiveLocationCoordinates
import com.sysabex.bip.location.ui.core.item.LiveLocationItem
import com.sysabex.bip.location.ui.core.item.LiveLocationItemStatusMapper
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.CursorUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.crashtracker.CrashTracker
import com.sysabex.data.cache.ColumnCache
import com.sysabex.data.repositories.grouppoll.GroupPollCursorReader
import com.sysabex.data.repositories.groupinvite.GroupInviteCursorReader
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.AdminRecallEntity
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.grouppoll.GroupPollVersion
import com.sysabex.entities.sql.livelocation.LiveLocationSessionEntity

/**
 * One instance serves one query result: every invoke appends exactly one ChatMessage to items. It
 * uses outer for the own jid and for the account and audio repositories.
 */
internal class ChatMessageCursorMapper(
	private val outer: ChatItemMapper,
	private val cursor: Cursor,
	private val columnCache: ColumnCache,
	private val stateManager: MessageStateManager,
	private val jid: String,
	private val displayAsStarredMessage: Boolean,
	private val isOpenOutgoingAutoTranslate: () -> Boolean,
	private val items: ArrayList<ChatMessage>,
) : (Cursor) -> Unit {

	/**
	 * Returns null when GroupPollCursorReader finds no poll in the row. Otherwise it maps each
	 * option to a QuizOptionResult when a correct option id exists, or to a
	 * RegularPollOptionResult when it does not, and wraps them in a GroupPollItem.
	 */
	private fun getPollItem(
		cursor: Cursor,
		companionJid: String?
	): GroupPollItem? {
		val pollCompleteData = GroupPollCursorReader.readGroupPoll(cursor) ?: return null

		val isSenderSelf = companionJid == outer.myJid
		val options = pollCompleteData.options.map {
			PollOptionItem(it.id, it.text)
		}
		val isQuiz = pollCompleteData.correctOptionId != null
		val totalVoteCount = pollCompleteData.votes.values.sumOf { voters -> voters.size }
		// Results may be shown to the poll's own sender, after the poll has ended, or once the
		// user has voted; the visibility type only records whether voting is anonymous.
		val canShowPollResult = isSenderSelf || pollCompleteData.ended || pollCompleteData.containsMyVote
		val anonymousVoting = pollCompleteData.anonymousVoting
		val pollOptionVisibility =
			if (anonymousVoting) AnonymousPollVisibility(canShowPollResult) else NamedPollVisibility(canShowPollResult)
		// Revoking and updating a vote is allowed only for polls stored at
		// REVOKE_AND_UPDATE_VOTE's version or later.
		val isRevokeSupported =
			pollCompleteData.version.value >= GroupPollVersion.REVOKE_AND_UPDATE_VOTE.value

		val options_ = options.map { option ->
			val voters = pollCompleteData.votes[option.id]?.map {
				PollVoter(it.jid, it.alias, it.avatarUrl)
			} ?: emptyList()
			// The percentage is truncated, not rounded. For example, 3 of 7 votes gives 3 / 7.0 *
			// 100 = 42.857, which becomes 42. With no votes at all, 0 / 0.0 is NaN and toInt turns
			// it into 0.
			val votePercent: Int = (voters.size / totalVoteCount.toDouble() * 100).toInt()
			// containsMeInOption marks the option the user picked, while containsMe marks whether
			// the user voted anywhere in the poll.
			val containsMeInOption = voters.any { voter -> voter.jid == outer.myJid }

			// create and return subtype
			if (isQuiz) {
				QuizOptionResult(
					option = option,
					voters = voters,
					votePercent = votePercent,
					visibility = pollOptionVisibility,
					isRevokeSupported = isRevokeSupported,
					containsMe = pollCompleteData.containsMyVote,
					containsMeInOption = containsMeInOption,
					ended = pollCompleteData.ended,
					isCorrect = pollCompleteData.correctOptionId?.let { id -> option.id == id } ?: false,
				)
			} else {
				RegularPollOptionResult(
					option = option,
					voters = voters,
					votePercent = votePercent,
					visibility = pollOptionVisibility,
					isRevokeSupported = isRevokeSupported,
					containsMe = pollCompleteData.containsMyVote,
					containsMeInOption = containsMeInOption,
					ended = pollCompleteData.ended,
				)
			}
		}
		return GroupPollItem(
			question = pollCompleteData.question,
			options = options_,
			endTime = pollCompleteData.expireTime,
			isAnonymous = anonymousVoting,
			isMultiple = pollCompleteData.multipleAnswer,
			quizExplanation = pollCompleteData.quizExplanation,
			correctOptionId = pollCompleteData.correctOptionId,
			containsMe = pollCompleteData.containsMyVote,
			ended = pollCompleteData.ended,
			isSenderSelf = isSenderSelf,
		)
	}

	/**
	 * Builds the live-location payload only for rows whose message_type is LIVE_LOCATION. A
	 * missing session status counts as ACTIVE, and an unknown status or a null id yields null.
	 */
	private fun getLiveLocationItem(
		cursor: Cursor,
	): LiveLocationItem? {

		if (CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "message_type")) != MessageType.LIVE_LOCATION.value) {
			return null
		}
		// get session status from cursor
		val statusValue: Int = CursorUtils.idxValueOrDefault(
			cursor,
			columnCache.getColumnIndex(cursor, "live_location_session_status"),
			Int::class.javaObjectType,
			LiveLocationSessionEntity.Status.ACTIVE.value
		)!!
		// Status.from gives null for a value it does not know, so such rows are logged and get no
		// location item.
		val status = LiveLocationSessionEntity.Status.from(statusValue)
		if (status == null) {
			AppLogger.log(TAG, "getLiveLocationItemFromCursor: session status is null", null)
			return null
		}

		val id = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "id")) ?: return null
		val startTime = CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "start_time"))
		val duration = CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "duration"))
		// When latitude or longitude is missing, -1.0 is used so that LiveLocationCoordinates can
		// still be built.
		val latitude: Double = CursorUtils.idxValueOrDefault(
			cursor,
			columnCache.getColumnIndex(cursor, "latitude"),
			Double::class.javaObjectType,
			-1.0
		)
		val longitude: Double = CursorUtils.idxValueOrDefault(
			cursor,
			columnCache.getColumnIndex(cursor, "longitude"),
			Double::class.javaObjectType,
			-1.0
		)
		// For live-location rows, message_body holds the nickname shown with the session.
		val nickname = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "message_body"))
		val sessionStatus = LiveLocationItemStatusMapper.toItemStatus(status)
		val location = LiveLocationCoordinates(latitude, longitude)
		return LiveLocationItem(id, startTime, duration, nickname, sessionStatus, location)
	}

	/**
	 * Only AUDIO_RECORD rows get a waveform. The duration comes from the audio repository by
	 * attachment id, the listened flag depends on context and direction, and the amplitudes are
	 * parsed from a stored string.
	 */
	private fun getAudioWaveformData(
		cursor: Cursor,
		type: Int,
		context: Int,
		direction: Int,
		attachmentId: String?,
	): AudioWaveform? {

		if (type != MessageType.AUDIO_RECORD.value) {
			return null
		}

		var duration = 0L
		if (attachmentId != null) {
			duration = outer.audioMessageRepository.get().getAudioMessageDuration(attachmentId)
		}

		// Outgoing channel audio and service audio never count as listened. Incoming audio counts
		// as listened once listenAudioJids is non-empty. Outgoing group audio needs
		// listenedByAllMembersPid, and any other outgoing audio falls back to listenAudioJids.
		val isListened: Boolean = if (context == MessageContext.CHANNEL.value
			&& direction == MessageDirection.OUTGOING.value
		) {
			false
		} else if (context == MessageContext.SERVICE.value) {
			false
		} else if (direction == MessageDirection.INCOMING.value) {
			val listenAudioJids: String? =
				CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "listenAudioJids"))
			listenAudioJids != null && listenAudioJids.length > 0
		} else if (context == MessageContext.GROUP.value) {
			val listenedByAllMembersPid: String? =
				CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "listenedByAllMembersPid"))
			listenedByAllMembersPid != null && listenedByAllMembersPid.length > 0
		} else {
			val listenAudioJids: String? =
				CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "listenAudioJids"))
			listenAudioJids != null && listenAudioJids.length > 0
		}
		val amplitudesStr = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "amplitudes"))
		// amplitudes is stored as integers joined by a comma and a space, so "12, 40, 7" becomes
		// [12, 40, 7]. A null column gives a null waveform list.
		val waveformList = amplitudesStr?.split(", ")?.map { amplitude: String ->
			amplitude.toInt()
		}
		return AudioWaveform(duration, isListened, waveformList?.let { ArrayList(it) })
	}

	/**
	 * Only AUDIO rows get an AudioItem. The title comes from the pipe-separated attachment
	 * metadata, and the duration is 0 unless an attachment id is present.
	 */
	private fun getAudioData(
		type: Int,
		attachmentMetadata: String?,
		attachmentId: String?,
	): AudioItem? {
		if (type != MessageType.AUDIO.value) {
			return null
		}

		var title = ""
		if (attachmentMetadata != null) {
			val tokens = attachmentMetadata.split("|")

			// With metadata "a|b|c" the title is "b", the second token. With "song" and no pipe,
			// the whole string is the title.
			title = if (tokens.size > 1) {
				tokens[1]
			} else if (tokens.size == 1) {
				tokens[0]
			} else {
				""
			}
		}

		var duration = 0L
		if (attachmentId != null) {
			duration = outer.audioMessageRepository.get().getAudioMessageDuration(attachmentId)
		}
		return AudioItem(duration, title)
	}

	companion object {
		/**
		 * The tag matches ChatItemMapper, so these log lines are grouped with that class's own
		 * logs.
		 */
		private const val TAG = "ChatItemMapper"
	}

	override fun invoke(c: Cursor) {
		// The row position is stored as idColumnIndex on the message.
		val idx = cursor.position

		val pidColumnIndex = columnCache.getColumnIndex(cursor, "pid")
		val messageType = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "message_type"))
		val context = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "context"))
		val rawDirection = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "direction"))
		val msgSubmitTime = CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "submit_time"))
		val rawOptions = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "options"))

		var pid = CursorUtils.idxString(cursor, pidColumnIndex)
		// A null or blank pid is logged and reported. It is then replaced by a pid built from the
		// log text's hash, so two such rows with the same type, context, direction and submit time
		// get the same pid.
		if (pid.isNullOrBlank()) {
			val logMessage = ".getData pid is null: idx=$pidColumnIndex, msgType=$messageType, msgContext=$context, msgDirection=$rawDirection, msgSubmitTime=$msgSubmitTime"
			AppLogger.log(TAG, logMessage, null)
			val exception = Exception(TAG + logMessage + ", options=$rawOptions", IllegalStateException())
			CrashTracker.report(exception)
			pid = "gen_msg_pid_${logMessage.hashCode()}"
		}

		val statusIdx = columnCache.getColumnIndex(cursor, "status")
		val dateIdx = columnCache.getColumnIndex(cursor, "date")
		val statusValue = CursorUtils.idxInt(cursor, statusIdx)
		var status = statusValue
		var date = CursorUtils.idxLong(cursor, dateIdx)

		// A pending in-memory state only ever raises the status. For example, a stored status of 1
		// with a pending status of 3 shows 3, and the pending date is used when it is non-null.
		val state = stateManager.pendingStates[pid]
		if (state != null && state.status > statusValue) {
			status = state.status
			date = state.date ?: date
		}

		val companionJid = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "companion_jid"))

		val extraA: String? = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "extra_a"))
		val extraB: String? = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "extra_b"))
		val pinTime: Long = CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "pin_time"))
		val isPinnedMessage = pinTime > 0

		val adminRecallJid = ViewUtils.getColumnString(cursor, "admin_recall_message_jid")
		val adminRecallAlias = ViewUtils.getColumnString(cursor, "admin_recall_message_alias")

		val messageBody = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "message_body"))
		val source = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "source"))
		val mediaState = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "media_state"))

		// Channel messages are treated as incoming for display (fDirection). rawDirection is kept
		// in direction and is what the waveform helper sees.
		var direction = rawDirection
		if (context == MessageContext.CHANNEL.value) {
			direction = MessageDirection.INCOMING.value
		}

		// Messages from the user's own jid use the account name, or a name taken from the jid.
		// Other messages read service_alias for service context or user_Alias otherwise, again
		// falling back to the jid.
		val alias = if (companionJid != null && outer.accountRepository.get().isMyJid(companionJid)) {
			outer.accountRepository.get().getMyName() ?: JidUtils.getNameFromJid(companionJid)
		} else {
			val aliasIdxName = if (context == MessageContext.SERVICE.value) "service_alias" else "user_Alias"
			CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, aliasIdxName))
				?: JidUtils.getNameFromJid(companionJid)
		}
		// group_jid must be non-null on every row; the !! throws otherwise.
		val groupJid = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "group_jid"))!!

		val mention = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "mention"))
		val textStyle = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "text_style"))

		val mediaRatio: Float = CursorUtils.idxValueOrDefault(
			cursor,
			columnCache.getColumnIndex(cursor, "media_ratio"),
			Float::class.javaObjectType,
			-1f
		)
		val isSecret = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "is_secret"))
		val secretCountdownStep: Int =
			CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "secret_countdown_step"))

		var isDisplayed = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "is_displayed"))
		val displayedState = stateManager.displayedState
		// The displayed override applies only to the one pid it tracks, and only when it is higher
		// than the stored value.
		if (displayedState != null && displayedState.pid == pid) {
			if (displayedState.displayedValue > isDisplayed) {
				isDisplayed = displayedState.displayedValue
			}
		}

		val repliedMessageXml = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "replied_message_xml"))
		val caption = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "caption"))
		// Service messages carry no avatar, nickname or video-on-demand flag; those columns are
		// read only for other contexts.
		val avatarUrl = if (context != MessageContext.SERVICE.value) {
			CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "avatar_url"))
		} else {
			null
		}

		val starredValue = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "starred_value"))
		// Only the value 1 counts as starred.
		val isStarred = starredValue == 1

		val mediaSize = CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "size"))

		val channelViewCount = CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "channel_view_count"))

		val translateIsShown =
			CursorUtils.idxInt(cursor, columnCache.getColumnIndex(cursor, "translate_is_shown")) == 1
		val translateMessage = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "translate_message"))
		val translatedBy = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "translated_by"))

		val forwarded = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "forwarded"))

		val isVideoOnDemandMessage = if (context != MessageContext.SERVICE.value) {
			// A raw_id of -1 marks a video-on-demand message.
			CursorUtils.idxLong(cursor, columnCache.getColumnIndex(cursor, "raw_id")) == -1L
		} else {
			false
		}

		val userNickname = if (context != MessageContext.SERVICE.value) {
			CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "nickname"))
		} else {
			null
		}

		// hyperlinks_data is looked up directly rather than through ColumnCache. A query without
		// that column yields null instead of failing.
		val hyperlinkDataIdx = CursorUtils.idx(cursor, "hyperlinks_data")
		val hyperlinkData = if (hyperlinkDataIdx != -1) {
			CursorUtils.idxString(cursor, hyperlinkDataIdx)
		} else null

		val reactions = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "reactions"))
		val groupedMediaId = CursorUtils.idxString(cursor, columnCache.getColumnIndex(cursor, "grouped_media_id"))
		// Each helper checks the row itself and returns null when it does not apply, so at most
		// the matching sub-item is non-null.
		val pollItem = getPollItem(cursor, companionJid)
		val liveLocationItem = getLiveLocationItem(cursor)
		val audioWaveformData = getAudioWaveformData(cursor, messageType, context, rawDirection, extraB)
		// extra_a holds the audio metadata used for the title, and extra_b holds the attachment id
		// used to look up the duration.
		val audioData = getAudioData(messageType, extraA, extraB)
		val groupInviteItem = GroupInviteCursorReader.readGroupInvite(cursor, columnCache, pid)
		val adminRecallEntity = AdminRecallEntity(adminRecallJid, adminRecallAlias)

		val item = ChatMessage(
			jid = jid,
			body = repliedMessageXml,
			message = messageBody,
			status = status,
			source = source,
			mediaUploadStatus = mediaState,
			date = date,
			submitTime = msgSubmitTime,
			fDirection = direction,
			direction = rawDirection,
			messageType = messageType,
			context = context,
			alias = alias,
			companionJid = companionJid,
			groupJid = groupJid,
			options = rawOptions,
			attachedMediaMetaData = extraA,
			attachedMediaMetaData2 = extraB,
			mention = mention,
			textStyle = textStyle,
			idColumnIndex = idx,
			starred = isStarred,
			mediaSize = mediaSize,
			pid = pid,
			mediaRatio = mediaRatio,
			isSecret = isSecret,
			secretCountdownStep = secretCountdownStep,
			isDisplayed = isDisplayed,
			translateIsShown = translateIsShown,
			translateMessage = translateMessage,
			translatedBy = translatedBy,
			caption = caption,
			avatarUrl = avatarUrl,
			forwarded = forwarded,
			channelViewCount = channelViewCount,
			displayAsStarredMessage = displayAsStarredMessage,
			userNickname = userNickname,
			isVideoOnDemandMessage = isVideoOnDemandMessage,
			hyperlinksData = hyperlinkData,
			reactions = reactions,
			groupedMediaId = groupedMediaId,
			pollItem = pollItem,
			liveLocationItem = liveLocationItem,
			audioWaveform = audioWaveformData,
			audioData = audioData,
			groupInviteItem = groupInviteItem,
			isPinnedMessage = isPinnedMessage,
			recallEntity = adminRecallEntity,
		)
		// update runs before the conference-call and location fields below are set.
		ChatItemMapper.update(item, isOpenOutgoingAutoTranslate)
		if (messageType == MessageType.CONFERENCE_CALL.value) {
			val callType = CursorUtils.idxStringByName(cursor, "callType")
			// A non-blank callType sets isVoiceCall: "voice" in any case gives true and any other
			// value gives false. A blank or missing callType leaves the field untouched.
			if (!callType.isNullOrBlank()) {
				item.isVoiceCall = callType.equals("voice", ignoreCase = true)
			}
		}
		if (messageType == MessageType.LOCATION.value) {
			item.ftsPercent = CursorUtils.idxIntByName(cursor, "fts_percent")
		}
		// The item is added only after all later adjustments, so the list never holds a
		// half-filled message.
		items.add(item)
	}
}
