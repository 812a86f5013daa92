/*
 * Turns each line of an exported chat text into ImportedMessage entries appended to messagesList,
 * through a closure that must get the lines in file order. Lines with no parsable date extend the
 * previous message. Dated lines are split into sender, direction and type (info, text, location or
 * a matched local attachment), and attachments are copied into app storage and, when enabled, into
 * the media store. State shared across calls lives in lineCount, lastLineDate, timeFix and
 * canSaveCacheMap, and lines report an amount to ImportChatHistoryHelper.progressSubject.
 */
package com.sysabex.bip.ui.chat.importedchat

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.provider.MediaStore
import com.j256.simplemagic.ContentInfo
import com.j256.simplemagic.ContentInfoUtil
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.text.TextParser
import com.sysabex.bip.ui.chat.text.model.TextData
import com.sysabex.bip.ui.chat.text.model.TextDataFactory
import com.sysabex.bip.utils.LiveDataBinder
import com.sysabex.bip.utils.TimeFormatter
import com.sysabex.bip.utils.VCardUtils
import com.sysabex.biputil.ContentDecoder
import com.sysabex.biputil.FileSizeFormatter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.media.MediaResolver
import com.sysabex.biputil.media.MediaUtils
import com.sysabex.bipvideo.implExt.VideoEditedInfo
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageMask
import com.sysabex.entities.sql.MessageType
import ezvcard.Ezvcard
import ezvcard.VCardVersion
import org.jivesoftware.smack.packet.Message
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

private const val TAG = "ParseImportedHistory"

/**
 * The returned closure mutates the Ref parameters so counts and timestamps carry from one line to
 * the next; messagesList is both read (its last entry) and appended to.
 */
fun WhatsAppLineHandler(lineCount: Ref.IntRef,
					messagesList: MutableList<ImportedMessage>,
					helper: ImportChatHistoryHelper,
					context: Context,
					userJids: List<String>, //group user list
					currentServerTime: Long, //later dates are clamped to this
					lastLineDate: Ref.LongRef,
					timeFix: Ref.LongRef,
					importChatObject: ImportChatObject,
					myNickName: String?,
					groupJid: String,
					canSaveCacheMap: MutableMap<String, Boolean>,
					): (String) -> Unit {
	return handleLine@{ line ->
		if (lineCount.element == 0)
			// Only the first handled line is logged, cut to 40 characters.
			AppLogger.info(TAG, "import chat first line: ${line.take(40)}")

		// Holds the line's length, the amount emitted to progressSubject for this line.
		val startsWithDate = line.length
		var date = ImportPatterns.parseDate(line)

		// A parseDate result of 0 is treated as no date, so the line continues the previous
		// message. With an empty messagesList the line is dropped but still counted and reported.
		if (date == 0L) {
			//In case of new line. E.g. Text messages from two different Enter events
			if (messagesList.isNotEmpty()) {
				val last = messagesList.last()
				// The last message is removed and a modified copy added back, so the list keeps
				// one entry per message.
				messagesList.remove(last)

				// For a document, the line is passed to TimeFormatter.resolvePath with the stored
				// file name and its parent folder, and thumbnailUrl is rebuilt in the document
				// format used further down.
				if (last.type == MessageType.DOCUMENT.value) {
					// check doc path
					val filePath = last.mediaUrl?.let {
						val file = File(it)
						val parent = file.parent
						if (parent != null) {
							TimeFormatter.resolvePath(file.name, File(parent), line)
						} else it
					}
					val fileSize = TimeFormatter.getFileSize(filePath)
					var fName = TimeFormatter.getFileName(filePath)
					// With no dot in the name, the whole name stands as the extension;
					// "report.pdf" of 2048 bytes gives "pdf,report,2048".
					val textContent = "${fName?.substringAfterLast(".", fName.toString())},${
						fName?.substringBeforeLast(".")
					},$fileSize"
					messagesList.add(last.copy(thumbnailUrl = textContent, mediaUrl = filePath)) //document file path to mediaUrl
				} else if (helper.matchesType(MessageType.MEDIA_TYPES, last.type)) {

					// The next line of a media message is kept separately
					val textContent = line
					// The copy sets additionalText to this line alone, keeping the caption out of
					// the media message's text.
					messagesList.add(last.copy(additionalText = textContent))

				} else {
					// Text is joined with a newline and reparsed as a whole, so display text, link
					// preview and TextData reflect every line merged so far.
					val text = "${last.text}\n$line"

					val parser = TextParser(context, text, userJids)
					val normalText = parser.buildText()

					val textData = TextDataFactory.create(parser)
					val thumbnailUrl = ViewUtils.extractLink(text)

					messagesList.add(
						last.copy(
							text = normalText,
							thumbnailUrl = thumbnailUrl,
							textData = textData
						)
					)
				}

			}
			// Continuation lines return here and never reach the date, sender and type steps
			// below.
			ImportChatHistoryHelper.progressSubject.onNext(startsWithDate.toLong())
			lineCount.element++
			return@handleLine
		}


		// Clamping happens before the duplicate check, so several future-dated lines collapse to
		// currentServerTime and are then spread by timeFix.
		if (date > currentServerTime) {
			date = currentServerTime
		}

		// Lines sharing a timestamp keep their order through a growing offset: three lines at T
		// become T, T+5 and T+10. lastLineDate stores the unadjusted date, so the comparison
		// always uses the raw value.
		if (date == lastLineDate.element) {
			timeFix.element += 5 // date fix + 5 mili-sec
			date += timeFix.element
		} else {
			lastLineDate.element = date
			timeFix.element = 0
		}

		// After the prefix is stripped, the sender name is searched in the rest; a line without
		// one becomes an info message.
		val prefixRemoved = ImportPatterns.prefixRegex().replace(line, "")
		val senderName = ImportPatterns.senderNameRegex.value.find(prefixRemoved)?.value
		var msgType: Int?

		val withoutSenderAndDate = if (!senderName.isNullOrEmpty()) {
			// Lines matching these patterns are info messages
			if (helper.matchesAny(ImportPatterns.infoMessagePatterns, prefixRemoved)
				|| helper.matchesAny(ImportPatterns.systemMessagePatterns, prefixRemoved)) {
				// Sender lines matching the info or system patterns also become INFO with the
				// first " - " stripped; otherwise msgType stays null and is settled later from
				// attachments or content.
				msgType = MessageType.INFO.value
				prefixRemoved.replaceFirst(" - ", "")
			} else {
				msgType = null
				prefixRemoved
			}
		} else {
			msgType = MessageType.INFO.value
			prefixRemoved.replaceFirst(" - ", "")
		}

		val contactName = senderName
		val importUser = importChatObject.users.firstOrNull { it.waUserName == contactName }
		// A mapped user with a non-empty bipJid wins; otherwise the name goes through
		// ImportUsersHelper, then falls back to the raw name and finally "".
		val participantJid = if (!importUser?.bipJid.isNullOrEmpty()) {
			importUser?.bipJid
		} else {
			ImportUsersHelper.resolveName(senderName) ?: senderName ?: ""
		}
		// Unlike participantJid, this skips name resolution and may be null.
		val participantJidForConversation = importUser?.bipJid?.takeIf { it.isNotEmpty() } ?: senderName
		// Plain equality, so a null nickname and a missing sender name also count as outgoing.
		val isFromMe = myNickName == senderName

		val messageDirection = if (isFromMe) {
			MessageDirection.OUTGOING.value
		} else {
			MessageDirection.INCOMING.value
		}

		// A line left empty after removing the sender prefix and trimming produces no message but
		// is still counted and reported.
		val textContent = ImportPatterns.senderPrefixRegex.value.replace(withoutSenderAndDate, "").trim()

		if (!textContent.isNullOrEmpty()) {
			// The nullable shadow lets the attachment branches clear the text to null.
			var textContent: String? = textContent

			if (helper.matchesType(ImportPatterns.mediaOmittedPatterns, textContent)) {
				// The placeholder replaces the text before the attachment lookup runs.
				textContent = context.getString(R.string.import_chat_history_media_omitted)
			}
			var fileInfo: ImportFileInfo? = null
			// Only non-info lines are matched to attachments. The first local file whose name
			// appears in the text wins. Otherwise a maps link to coordinates makes the line a location.
			if (msgType == null) {
				// Each file is matched by its name only, not its folder.
				fileInfo = importChatObject.localFiles.firstOrNull { it ->
					textContent!!.contains(File(it.path).name)
				}

				if (fileInfo == null) {
					// Both tests use the same substring the location branch later splits on, so
					// that split always yields at least two parts.
					msgType = if (textContent!!.contains("https://maps.google.com/?q=") && textContent!!.substringAfter("=", "").contains(","))
						MessageType.LOCATION.value
					else
						MessageType.TEXT.value
				}
			}

			var mask = MessageMask.IMPORTED_MESSAGE.value

			if (importChatObject.isOneToOneChat) {
				if (myNickName == null || myNickName.isEmpty()) {
					// In a one-to-one chat with no known own nickname, the mask also flags that
					// the sender was not detected.
					mask = mask or MessageMask.IMPORTED_SENDER_NOT_DETECTED.value
				}
			}

			var documentSize = 0L
			var thumbnailUrl: String? = null
			var mediaUrl: String? = null
			var duration = 0f
			var textData: TextData? = null

			if (fileInfo != null) {

				val fileType = fileInfo.type
				// The attachment's type becomes the message type; a type with no branch below
				// leaves mediaStoreType null, which skips the media store step.
				msgType = fileType
				val fileName = TimeFormatter.getFileName(fileInfo.path)
				// media store type of the copied file, if any
				var mediaStoreType: Int? = null

				when (fileType) {
					MessageType.CONTACT.value -> {
						// The vcf file is split into one file per card, named
						// imp_cont_<time>_<index>.vcf in the contact folder, and each file joins
						// pool once its END:VCARD is written.
						val baseFilePath =
							"${FileSizeFormatter.getInstance().directories.getContactDir()}/imp_cont_${System.currentTimeMillis()}_"
						var fileIndex = 0
						var currentFile = "$baseFilePath${fileIndex}.vcf"
						val pool: ArrayList<String> = arrayListOf()

						try {
							BufferedReader(FileReader(fileInfo.path)).use { reader ->
								var line = reader.readLine()
								// The writer is replaced at each card boundary; finally closes
								// whichever is current, including the trailing file opened after
								// the last card, which never joins pool.
								var writer = PrintWriter(BufferedWriter(FileWriter(currentFile, true)))
								try {
								while (line != null) {
									if (line.contains("END:VCARD")) {
										// trailing empty parts are dropped
										val parts = line.split("END:VCARD").dropLastWhile { it.isEmpty() }
										if (parts.isNotEmpty()) {
											writer.println(parts[0] + "END:VCARD")
										} else {
											writer.println(line)
										}
										fileIndex++
										pool.add(currentFile)
										currentFile = "$baseFilePath${fileIndex}.vcf"
										writer.close()
										writer =
											PrintWriter(
												BufferedWriter(
													FileWriter(
														currentFile,
														true
													)
												)
											)
										if (parts.size > 1) {
											writer.println(parts[1])
										}
									} else {
										writer.println(line)
									}
									line = reader.readLine()
								}
								} finally {
									writer.close()
								}
							}
						} catch (e: IOException) {
							// An IOException stops the split but keeps the files already completed
							// in pool.
							AppLogger.error("ContactManager", "Exception", e)
						}
						pool.forEachIndexed { index, s ->

							val vCard = try {
								// Only the first card in each file is read; a parse failure is
								// logged and rethrown out of the handler.
								Ezvcard.parse(File(s)).first()
							} catch (e: Exception) {
								AppLogger.error("ContactManager", "parseVCardFromFile", e)
								throw e
							}

							// Each card is rewritten as vCard 3.0 before ContentDecoder.convert
							// produces the message text.
							val vCardMsg = ContentDecoder.convert(
								Ezvcard.write(vCard).version(VCardVersion.V3_0).go()
							)
							val name = VCardUtils.toDisplayName(vCard)

							// Each contact gets its own packet id from a new Smack Message and a
							// time of date plus index*5, so three cards land at date, +5 and +10.
							val package_id: String = Message(groupJid).getPacketID()
							// each vcf file added with particular order
							messagesList.add(
								ImportedMessage(
									package_id,
									date + (index * 5),
									participantJidForConversation,
									messageDirection,
									participantJid,
									vCardMsg,
									fileType,
									name,
									null,
									null,
									0,
									0f,
									null,
									mask,
								)
							)
						}
						// Contact lines return early, reporting the source file's size instead of
						// the line length and skipping the media store step.
						ImportChatHistoryHelper.progressSubject.onNext(TimeFormatter.getFileSize(fileInfo.path))
						lineCount.element++
						return@handleLine
					}
					MessageType.PHOTO.value -> {
						mediaStoreType = 3
						// photoName holds the extension, or the whole name when there is no dot;
						// "webp" in any letter case selects conversion.
						val photoName = fileName?.substringAfterLast(".", fileName)
						val toPath =
							com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.K(groupJid, true, false).absolutePath
						var receiverPath =
							com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.K(groupJid, false, false).absolutePath

						val isConverted = photoName.equals("webp", true)

						val accessFilePath: String
						// The webp file is rewritten as JPEG under the same name with .jpg in the
						// receiver folder. A missing source or a failed createNewFile drops the
						// whole line, and a null bitmap throws IOException out of the handler.
						if (isConverted) {
							val filePath =
								"$receiverPath/" + fileName?.replace(".webp", ".jpg", true)
							val compressFormat = Bitmap.CompressFormat.JPEG
							val file = File(fileInfo.path)
							val webpImgFile = if (file.exists()) {
								val targetFile = File(filePath)

								var isCreated = true
								if (!targetFile.exists()) {
									try {
										targetFile.createNewFile() //Let's make a file on target path.
									} catch (e: IOException) {
										isCreated = false
										AppLogger.error("ImageHelper", " error on convertImage ", e)
									}
								}
								if (isCreated) {
									val bitmap = com.th3rdwave.safeareacontext.g.e(MediaResolver.readFile(file))
										?: throw IOException("bitmap = null")// let's read webp file
									kotlinx.coroutines.rx2.BitmapFileWriter.write(bitmap, filePath, 100, compressFormat)
									targetFile
								} else {
									null
								}
							} else {
								null
							} ?: return@handleLine

							// After conversion both paths refer to the JPEG: receiverPath is the
							// converted file and accessFilePath a uniquely named copy of it in
							// toPath.
							receiverPath = webpImgFile.path
							accessFilePath =
								TimeFormatter.copyFile(webpImgFile.path, helper.uniqueName(webpImgFile.path), toPath)
						} else {
							// Otherwise the source is copied twice: under a unique name into
							// toPath and under its own name into the receiver folder.
							accessFilePath =
								TimeFormatter.copyFile(fileInfo.path, helper.uniqueName(fileInfo.path), toPath)

							receiverPath =
								TimeFormatter.copyFile(
									fileInfo.path,
									File(fileInfo.path).name,
									receiverPath
								)
						}

						// The unique copy is the thumbnail and the named copy the media file; size
						// and the image ratio, stored in duration, come from the named copy, and
						// the message has no text.
						thumbnailUrl = "file://$accessFilePath"
						mediaUrl = "file://$receiverPath"

						documentSize = TimeFormatter.getFileSize(receiverPath)
						duration = ViewUtils.getImageRatio(receiverPath)
						textContent = null
					}
					MessageType.VIDEO.value -> {
						mediaStoreType = 6
						// The thumbnail made from the source video supplies both thumbnailUrl and
						// the ratio stored in duration.
						val thumbnail = FileSizeFormatter.getInstance().getMiniThumbnailForVideo(
							0L, context, fileInfo.path, false
						)
						thumbnailUrl = "file://" + thumbnail.path

						val toPath =
							com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e.P(groupJid, false, false).absolutePath
						val videoPath = TimeFormatter.copyFile(
							fileInfo.path, File(fileInfo.path).name, toPath
						)

						// mediaUrl holds a serialized VideoEditedInfo with the copied path in both
						// fields rather than a file URL.
						mediaUrl = LiveDataBinder.serialize(
							VideoEditedInfo(videoPath, videoPath)
						)

						documentSize = TimeFormatter.getFileSize(videoPath)
						duration = ViewUtils.getImageRatio(thumbnail.path)
						textContent = null
					}
					MessageType.AUDIO.value, MessageType.AUDIO_RECORD.value -> {
						mediaStoreType = 0
						val toPath =
							"${FileSizeFormatter.getInstance().directories.getAudioDir()}"
						mediaUrl = "file://" + TimeFormatter.copyFile(
							fileInfo.path, File(fileInfo.path).name, toPath
						)
						textContent = null
					}
					MessageType.DOCUMENT.value -> {
						mediaStoreType = 1
						// mediaFileName gets the extension ("" with no dot) and mediaMimeType the
						// part before the last dot (the whole name with no dot).
						var mediaFileName =
							fileName?.substringAfterLast(".", "")
						var mediaMimeType = fileName?.substringBeforeLast(".")

						if (mediaFileName.isNullOrEmpty()) {
							// With no extension in the name the file content is probed; a read
							// error or no match leaves "".
							val metaData: ContentInfo? = try { ContentInfoUtil().findMatch(fileInfo.path) } catch (e: java.io.IOException) { null }
							mediaFileName = metaData?.fileExtensions?.firstOrNull() ?: ""
						}

						val toPath =
							"${FileSizeFormatter.getInstance().directories.getDocumentDir()}"

						mediaUrl = TimeFormatter.copyFile(fileInfo.path, fileName, toPath)
						documentSize = TimeFormatter.getFileSize(mediaUrl)
						thumbnailUrl =
							"$mediaFileName,$mediaMimeType,$documentSize"
						textContent = null
					}
				}

				// Only attachments with a mediaStoreType and a file name reach the media store,
				// and an entry with the same display name already there blocks the copy.
				if (ViewUtils.useMediaStore()) {
					val mediaType = mediaStoreType

					if (mediaType != null && fileName != null) {
						// Checks whether the file already exists in the media store
						val isFileExist = try {
							val projectionId = MediaUtils.getContentUri(mediaType)
							val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} =?"

							val metaDataCursor: Cursor? = MediaUtils.getContentResolver().query(
								projectionId, null, selection, arrayOf(fileName), null
							)

							// A null cursor or any exception from the query counts as not present.
							metaDataCursor?.use {
								return@use it.count > 0
							} ?: false
						} catch (e: Throwable) {
							false
						}

						if (!isFileExist) {
							// Whether saving to the gallery is enabled, cached per group
							var cachedBool = canSaveCacheMap[groupJid]
							if (cachedBool == null) {
								// runBlocking holds the calling thread until the repository
								// answers; the answer is cached per groupJid so each group is
								// asked once per map.
								cachedBool = runBlocking(EmptyCoroutineContext) {
									val canSave = helper.repositoryRef.get().canSaveToGallery(groupJid)
									canSaveCacheMap[groupJid] = canSave
									canSave
								}
							}

							if (cachedBool) {
								// The original source file is copied, not the app copy or the
								// converted JPEG, and the outcome is only logged.
								if (MediaResolver.copyFile(
										fileInfo.path,
										MediaUtils.getTargetPath(mediaType, fileName)
											.toString()
									)
								) {
									AppLogger.debug(TAG, "File successfully copied.")
								} else {
									AppLogger.error(TAG, "Error while copying the file.", null)
								}
							}
						}
					}
				}

				// Attachment lines report the source file's size here, then the line length again
				// after this block.
				ImportChatHistoryHelper.progressSubject.onNext(TimeFormatter.getFileSize(fileInfo.path))
			} else {
				if (msgType == MessageType.LOCATION.value) {
					// Text after the first "=" holds a comma (see above): "...?q=41.0,29.0" gives
					// "41.0" and "29.0".
					val textList =
						textContent!!.substringAfter("=", "").split(",")
					// Latitude goes to thumbnailUrl and longitude to mediaUrl; both, with "16",
					// are passed to the call whose result becomes the text.
					thumbnailUrl = textList[0]
					mediaUrl = textList[1]
					textContent = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c.O(
						context, thumbnailUrl, mediaUrl, "16"
					)
				}
				// INFO lines match neither branch and keep their text unparsed.
				if (msgType == MessageType.TEXT.value) {
					// The link is taken from the raw text before TextParser rewrites it.
					thumbnailUrl = ViewUtils.extractLink(textContent)
					val parser = TextParser(context, textContent!!, userJids)
					textContent = parser.buildText()
					textData = TextDataFactory.create(parser)

				}
			}

			// Each message gets a fresh packet id from a new Smack Message addressed to groupJid.
			val package_id: String = Message(groupJid).getPacketID()

			val message = ImportedMessage(
				package_id,
				date,
				participantJidForConversation,
				messageDirection,
				participantJid,
				textContent,
				msgType!!,
				thumbnailUrl,
				mediaUrl,
				null,
				documentSize,
				duration,
				textData,
				mask,
			)

			messagesList.add(message)

		}
		//Time update to progressSubject
		ImportChatHistoryHelper.progressSubject.onNext(startsWithDate.toLong())
		// The counter rises once per handled line, so the first-line log above runs only on the
		// first call.
		lineCount.element++
	}
}
