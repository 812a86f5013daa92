package com.sysabex.bip.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.voip.call.activities.DummyNotificationActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.Sql.UserEntity;
import dagger.Lazy;
import io.reactivex.internal.functions.Functions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import io.reactivex.functions.Action;
import common.AppLogger;
import o.BasePushHandler;
import o.CallPolicy;
import o.ChannelChecks;
import io.reactivex.functions.Consumer;
import common.ContactRepository;
import o.CursorUtils;
import o.ErrorHandler;
import common.IncomingMessage;
import javax.inject.Inject;
import o.JidUtils;
import common.MessagePredicate;
import common.MessageRepository;
import common.MuteChecker;
import common.NotificationChannels;
import common.NotificationConsumer;
import common.NotificationContent;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.ObservableTransformer;
import o.PendingMessage;
import common.PendingMessageComparator;
import o.PushNotification;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import common.SuccessHandler;
import common.UnreadCounter;

public class OfflineMessageHandler extends BasePushHandler {

	// Counters that pick between otherwise equivalent code paths.
	static int flowCounter = 1;
	private static long lastNotificationTime;
	private static final int baseNotificationId;
	private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingMessagesById;
	private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;
	public static final int channelId;
	private static final HashSet<Integer> notifiedIds;
	static int flowState;
	@Inject
	public Lazy<MessagingPresenter> lazyMessagingPresenter;
	final HashMap<String, Long> lastMessageTimes;

	public final void handleOfflineMessage(IncomingMessage incomingMessage, Context context, boolean alerting, boolean
			wasOnline, Long time) {
		String tag = decryptString('\0', 21, 0).intern();
		String logMessage = decryptString('\u5fa9', 41, 2026).intern();
		Object[] params = {incomingMessage.jid, incomingMessage.messageId};
		AppLogger.instance.log(0, BIPLogSeverity.DEBUG, tag, logMessage, null, params);
		boolean policyEnabled = CallPolicy.isEnabled();

		boolean notificationsAllowed;
		if (!policyEnabled) {
			String normalizedJid = JidUtils.normalize(incomingMessage.jid);
			String jid = incomingMessage.jid;
			int channelKind;
			if (incomingMessage.type.equals(decryptString('\u4b21', 1, 1366).intern())) {
				channelKind = 10;
			} else if (ChannelChecks.isGroup(jid)) {
				channelKind = 2;
			} else if (ChannelChecks.isBroadcast(jid)) {
				channelKind = 7;
			} else if (ChannelChecks.isServiceAccount(jid)) {
				channelKind = 6;
			} else {
				channelKind = 1;
			}
			notificationsAllowed = NotificationChannels.ensureChannel(context, normalizedJid, channelKind);
		} else {
			notificationsAllowed = true;
		}

		if (!notificationsAllowed && !incomingMessage.payload.content.resourceName.equalsIgnoreCase(decryptString('\0', 5, 2067).intern())) {
			int next = flowCounter + 117;
			flowState = next % 128;
			NotificationContent content;
			String replacement;
			if (next % 2 != 0) {
				content = incomingMessage.payload.content;
				replacement = decryptString('\0', 4, 29058);
			} else {
				content = incomingMessage.payload.content;
				replacement = decryptString('\0', 5, 2072);
			}
			content.resourceName = replacement.intern();
		}

		String resourceName = incomingMessage.payload.content.resourceName;
		if (resourceName.equalsIgnoreCase(decryptString('\0', 7, 1117).intern())) {
			return;
		}

		UserEntity userEntity = null;
		if (ChannelChecks.isChannel(incomingMessage.jid)) {
			userEntity = ContactRepository.findUser(context, incomingMessage.jid,
					new String[]{decryptString('\u72fa', 5, 2077).intern(), decryptString('\0', 10, 2082).intern(),
					decryptString('\u571a', 10, 2092).intern()});
		}
		List<String> arguments = incomingMessage.payload.content.formatArgs;
		arguments.set(0, resolveTitle(incomingMessage.jid, arguments.get(0), context, userEntity));

		String[] myArgs = new String[arguments.size()];

		if (resourceName.equalsIgnoreCase(decryptString('\0', 7, 2102).intern())) {
			resourceName = decryptString('\0', 6, 2109).intern();
		}

		String type = incomingMessage.type;
		int contentCase = -1;
		switch (type.hashCode()) {
			case 82:
				if (type.equals(decryptString('\uaa4e', 1, 2115).intern())) {
					contentCase = 0;
				}
				break;
			case 76730:
				if (type.equals(decryptString('\0', 3, 2116).intern())) {
					int next = flowState + 3;
					flowCounter = next % 128;
					contentCase = 1;
				}
				break;
			case 2454:
				if (type.equals(decryptString('\0', 2, 2119).intern())) {
					contentCase = 2;
				}
				break;
			case 2067672:
				if (type.equals(decryptString('\u5d9c', 4, 2121).intern())) {
					contentCase = 3;
				}
				break;
			case 2067348:
				if (type.equals(decryptString('\u8caa', 4, 2125).intern())) {
					contentCase = 4;
				}
				break;
		}

		String groupContent;
		String groupTitle;

		switch (contentCase) {
			case 0:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.recall_message_deleted_incoming);
				groupTitle = groupContent;
				break;

			case 1:
			case 2: {
				String packageName = context.getPackageName();
				groupContent = context.getString(context.getResources()
						.getIdentifier(resourceName, decryptString('\0', 6, 2020).intern(), packageName), arguments.toArray(myArgs));
				groupTitle = groupContent;
				break;
			}

			case 3:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.channel_promoted_as_admin);
				groupTitle = groupContent;
				break;

			case 4:
				groupContent = BipApplication.getAppContext().getResources().getString(R.string.channel_created);
				groupTitle = groupContent;
				break;

			default: {
				String packageName = context.getPackageName();
				groupContent = context.getString(context.getResources()
						.getIdentifier(resourceName, decryptString('\0', 6, 2020).intern(), packageName), arguments.toArray(myArgs));
				String src = new StringBuilder().append(decryptString('\u6c9a', 7, 2129).intern()).append(resourceName).toString();
				String packageName1 = context.getPackageName();
				groupTitle = context.getString(context.getResources()
						.getIdentifier(src, decryptString('\0', 6, 2020).intern(), packageName1), arguments.toArray(myArgs));
				break;
			}
		}

		String title;
		if (!ChannelChecks.isGroup(incomingMessage.jid) && !ChannelChecks.isMultiUserChat(incomingMessage.jid)) {
			title = resolveTitle(incomingMessage.jid, arguments.get(0), context, userEntity);
			if (notificationsAllowed && ChannelChecks.isServiceAccount(incomingMessage.jid) && arguments.size() > 1
					&& arguments.get(1) != null) {
				int next = flowState + 3;
				flowCounter = next % 128;
				if (next % 2 == 0) {
					groupContent = arguments.get(0);
				} else {
					groupContent = arguments.get(1);
				}
			}
		} else {
			title = arguments.get(1);
		}

		// These message types open a placeholder activity instead of the chat screen.
		boolean opensDummyActivity = false;
		switch (type.hashCode()) {
			case 2330:
				opensDummyActivity = type.equals(decryptString('\0', 2, 2136).intern());
				break;
			case 2454:
				opensDummyActivity = type.equals(decryptString('\0', 2, 2119).intern());
				break;
			case 76730:
				opensDummyActivity = type.equals(decryptString('\0', 3, 2116).intern());
				break;
			case 70391:
				opensDummyActivity = type.equals(decryptString('\ue4d1', 3, 2138).intern());
				break;
		}

		Intent targetIntent;
		if (!opensDummyActivity) {
			targetIntent = ChatHelper.createChatIntent(context, JidUtils.normalize(incomingMessage.jid));
		} else {
			targetIntent = new Intent(context, DummyNotificationActivity.class);
			targetIntent.putExtra(decryptString('\0', 14, 2141).intern(), JidUtils.normalize(incomingMessage.jid));
		}

		boolean isRegistering = resourceName.equals(decryptString('\0', 6, 2109).intern());

		String body = TextUtils.isEmpty(groupContent) ? getMessageText(context, incomingMessage.messageId) : groupContent;

		PushNotification.NotificationBuilder builder = new PushNotification.NotificationBuilder(alerting, context, title, body,
				incomingMessage.messageId, targetIntent, JidUtils.normalize(incomingMessage.jid).hashCode(), groupTitle,
				JidUtils.normalize(incomingMessage.jid));
		builder.timestamp = time;

		if (userEntity != null) {
			builder.avatar = userEntity.getAvatar();
		}

		if (!type.equals(decryptString('\uaa4e', 1, 2115).intern())) {
			if (isNewMessage(incomingMessage.messageId)) {
				if (isBlocked(incomingMessage.jid)) {
					if (!isRegistering) {
						return;
					}
					int next = flowCounter + 5;
					flowState = next % 128;
					if (next % 2 != 0) {
						boolean muted = MuteChecker.isMuted(incomingMessage.jid);
						int divisionTrap = 62 / 0;
						if (!muted) {
							return;
						}
					} else if (!MuteChecker.isMuted(incomingMessage.jid)) {
						return;
					}
				}
				if (!isMuted(context, incomingMessage.jid)) {
					int next = flowCounter + 11;
					flowState = next % 128;
					if (next % 2 != 0) {
						boolean chatOpen = isChatOpen(context, incomingMessage.jid, wasOnline);
						((OfflineMessageHandler) null).superHashCode();
						if (chatOpen) {
							return;
						}
					} else if (isChatOpen(context, incomingMessage.jid, wasOnline)) {
						return;
					}
					if (!isRecentlyHandled(context, incomingMessage.jid, userEntity)
							&& !hasPendingNotification(context, incomingMessage.jid)) {
						if (ChannelChecks.isBroadcast(incomingMessage.jid)) {
							int next1 = flowState + 19;
							flowCounter = next1 % 128;
							if (isBlocked(incomingMessage.jid)) {
								int next2 = flowState + 119;
								flowCounter = next2 % 128;
								return;
							}
						}

						String receivedTag = decryptString('\0', 21, 0).intern();
						String receivedMessage = decryptString('\u5756', 35, 2155).intern();
						Object[] params1 = {incomingMessage.jid, incomingMessage.messageId};
						AppLogger.instance.log(0, BIPLogSeverity.DEBUG, receivedTag, receivedMessage, null, params1);

						int notificationCase = -1;
						switch (type.hashCode()) {
							case 66:
								if (type.equals(decryptString('\u4b21', 1, 1366).intern())) {
									int next1 = flowCounter + 37;
									flowState = next1 % 128;
									notificationCase = 4;
								}
								break;
							case 71:
								if (type.equals(decryptString('\0', 1, 2192).intern())) {
									notificationCase = 2;
								}
								break;
							case 76:
								if (type.equals(decryptString('\0', 1, 2193).intern())) {
									int next1 = flowState + 75;
									flowCounter = next1 % 128;
									if (next1 % 2 != 0) {
										notificationCase = 3;
									} else {
										notificationCase = 4;
									}
								}
								break;
							case 80:
								if (type.equals(decryptString('\u11af', 1, 2190).intern())) {
									notificationCase = 0;
								}
								break;
							case 86:
								if (type.equals(decryptString('\0', 1, 2191).intern())) {
									notificationCase = 1;
								}
								break;
							case 2454:
								if (type.equals(decryptString('\0', 2, 2119).intern())) {
									notificationCase = 5;
								}
								break;
							case 76730:
								if (type.equals(decryptString('\0', 3, 2116).intern())) {
									int next1 = flowState + 43;
									flowCounter = next1 % 128;
									notificationCase = 6;
								}
								break;
						}

						boolean canNotify;
						switch (notificationCase) {
							case 0:
								builder.notificationType = 4;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 1:
								builder.notificationType = 6;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 2:
								builder.notificationType = 55;
								canNotify = resolvePresenterMessage(context, incomingMessage, builder);
								break;
							case 3:
								builder.notificationType = 2;
								canNotify = true;
								break;
							case 4:
								builder.notificationType = 5;
								canNotify = true;
								break;
							case 5:
							case 6:
								return;
							default:
								canNotify = true;
								break;
						}

						if (!canNotify) {
							return;
						}

						showMessageNotification(builder.build());
					}
				}
			}
			return;
		}

		// A recalled message only updates a notification that is already showing it.
		builder.alerting = false;
		int id = JidUtils.normalize(incomingMessage.jid).hashCode();
		if (activeBySlot.containsKey(id) && activeBySlot.get(id).containsKey(incomingMessage.messageId)) {
			showMessageNotification(builder.build());
		}
	}

	@SuppressLint("CheckResult")
	private boolean resolvePresenterMessage(Context context, IncomingMessage incomingMessage, PushNotification.NotificationBuilder builder) {
		int next = flowCounter + 51;
		flowState = next % 128;
		MessageEntity messageEntity = MessageRepository.findMessage(context, incomingMessage.messageId,
				new String[]{decryptString('\ued74', 7, 543).intern(), decryptString('\0', 12, 2194).intern()});

		if (messageEntity != null) {
			String extraA = messageEntity.getExtraA();

			if (!TextUtils.isEmpty(extraA)) {
				builder.extra = extraA;
				return true;
			}

			MessagingPresenter presenter = lazyMessagingPresenter.get();
			presenter.lazyEventBus.get().register(presenter);
			Observable events = presenter.lazyEventBus.get().events();
			MessagePredicate predicate = new MessagePredicate(incomingMessage);
			ObjectHelper.requireNonNull(predicate, "predicate is null");
			Observable filtered = new ObservableFilter<>(events, predicate);
			NotificationConsumer onNext = new NotificationConsumer(builder);
			Consumer onError = Functions.emptyConsumer();
			Action onComplete = Functions.EMPTY_ACTION;
			Observable withConsumer = filtered.doOnEach(onNext, onError, onComplete, onComplete);
			Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()),
					"composer is null")).apply(withConsumer))
					.subscribe(SuccessHandler.INSTANCE, ErrorHandler.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		}

		boolean isBroadcast = ChannelChecks.isBroadcast(incomingMessage.jid);
		int next1 = flowState + 9;
		flowCounter = next1 % 128;
		if (next1 % 2 == 0) {
			((OfflineMessageHandler) null).superHashCode();
			return isBroadcast;
		}
		return isBroadcast;
	}

	public static void loadMessagesIntoCache(Context context, String jid, boolean allowUriPreview) {
		int id = JidUtils.normalize(jid).hashCode();
		if (pendingMessagesById.get(id) == null || pendingMessagesById.get(Integer.valueOf(id)).isEmpty()) {
			int unreadCount = UnreadCounter.getUnreadCount(context, jid);
			if (unreadCount > 0) {
				String query = new StringBuilder().append(decryptString('\0', 16, 2286).intern()).append(ChannelChecks.toQueryValue(jid))
						.append(decryptString('\u77e6', 8, 2302).intern()).append(decryptString('\0', 21, 2310).intern())
						.append(decryptString('\0', 5, 2331).intern()).append(-1).append(decryptString('\ufd87', 6, 2336).intern())
						.append(decryptString('\0', 12, 522).intern()).append(decryptString('\0', 5, 2331).intern()).append(25).toString();
				Cursor c = MessageRepository.query(context,
						MessageRepository.UriHolder.contentUri.buildUpon()
						.appendQueryParameter(decryptString('\ude54', 5, 2342).intern(), "".concat(String.valueOf(unreadCount))).build(),
						new String[]{decryptString('\u8897', 9, 534).intern(), decryptString('\ucabd', 13, 2347).intern(),
						decryptString('\0', 12, 522).intern(), decryptString('\0', 12, 2194).intern(), decryptString('\u8b92', 9, 2360).intern(),
						decryptString('\u8dea', 3, 2369).intern(), decryptString('\ued74', 7, 543).intern(), decryptString('\ue38b', 7, 2372).intern(),
						decryptString('\0', 4, 2379).intern()}, query);
				int indexId = CursorUtils.getColumnIndex(c, decryptString('\u8dea', 3, 2369).intern());
				int indexBody = CursorUtils.getColumnIndex(c, decryptString('\0', 12, 2194).intern());
				int indexUri = CursorUtils.getColumnIndex(c, decryptString('\ue38b', 7, 2372).intern());
				int indexAuthor = CursorUtils.getColumnIndex(c, decryptString('\ued74', 7, 543).intern());
				int indexStatus = CursorUtils.getColumnIndex(c, decryptString('\0', 12, 522).intern());
				int indexTimestamp = CursorUtils.getColumnIndex(c, decryptString('\0', 4, 2379).intern());
				int slot = jid.hashCode();
				HashMap<String, PendingMessage> inner = pendingMessagesById.get(slot);
				ArrayList<PendingMessage> messages = new ArrayList<>();
				if (inner == null) {
					inner = new HashMap<>();
				}
				while (CursorUtils.moveToNext(c)) {
					String msgId = CursorUtils.getString(c, indexId);
					String text = CursorUtils.getString(c, indexBody);
					String uri = CursorUtils.getString(c, indexUri);
					String author = CursorUtils.getString(c, indexAuthor);
					int status = CursorUtils.getInt(c, indexStatus);
					long timestamp = CursorUtils.getLong(c, indexTimestamp);

					PendingMessage item = new PendingMessage();
					if (allowUriPreview) {
						if (uri != null && (status == 47 || status == 49 || status == 48)) {
							int next = flowState + 41;
							flowCounter = next % 128;
							text = uri;
						}
						item.text = text;
					} else {
						String failText = getFailureText(context, status);
						if (!TextUtils.isEmpty(failText)) {
							int next = flowCounter + 101;
							flowState = next % 128;
							if (!failText.equals(context.getString(R.string.FAIL_T))) {
								item.text = failText;
								int next1 = flowState + 29;
								flowCounter = next1 % 128;
							}
						}
					}

					item.status = status;
					item.id = msgId;
					item.time = timestamp;
					item.author = author;

					if (TextUtils.isEmpty(item.text)) {
						item.text = getMessageText(context, item.id);
					}

					inner.put(msgId, item);
					messages.add(item);
				}
				CursorUtils.close(c);
				if (inner.size() > 0) {
					Collections.sort(messages, PendingMessageComparator.INSTANCE);

					List<PendingMessage> activeMessages =
							messages.subList(Math.max(messages.size() - 25 - 1, 0), messages.size() - 1);
					HashMap<String, PendingMessage> newActive = new HashMap<>();
					for (PendingMessage message : activeMessages) {
						newActive.put(message.id, message);
					}
					pendingMessagesById.put(slot, inner);
					activeBySlot.put(slot, newActive);

					String tag = decryptString('\0', 21, 0).intern();
					String msg = decryptString('\0', 46, 2383).intern();
					AppLogger.instance.log(0, BIPLogSeverity.INFO, tag, msg, null);
				}
			}
		}
		String tag = decryptString('\0', 21, 0).intern();
		String msg = new StringBuilder().append(decryptString('\0', 19, 2429).intern()).append(pendingMessagesById.size())
				.append(decryptString('\uda95', 12, 2448).intern()).append(jid).toString();
		AppLogger.instance.log(0, BIPLogSeverity.DEBUG, tag, msg, null);
	}
}
