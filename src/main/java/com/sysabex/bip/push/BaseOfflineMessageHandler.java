/*
 * Decides whether an incoming push notification should be shown, and how its sender is labelled.
 * Visibility checks combine app foreground state, screen lock and the JID of the chat or
 * multiparty call now on screen, comparing bare, lower-cased JIDs. Duplicate suppression keeps
 * seen transaction ids in a shared static queue. Error notifications also record their ids per
 * JID, so that setmActiveChatScreen for that chat removes them from the queue and lets the same
 * ids notify again. Mute checks and alias lookups read local stores and fall back to false or to
 * the supplied nick when a lookup fails.
 */
package com.sysabex.bip.push;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sysabex.bip.BipApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AccountConfig;
import unnamed.MultipartyCallManager;
import unnamed.DeviceStateUtils;
import common.Logger;
import unnamed.MessageDao;
import unnamed.BroadcastSmsHelper;
import unnamed.ServiceDao;
import o.ContactDbHelper;

public class BaseOfflineMessageHandler {

	private static final String TAG = "BaseOfflineMessageHandler";
	/**
	 * Static, so duplicate detection spans every handler instance for the life of the process.
	 */
	private static final LimitedQueue<String> txnQueue = new LimitedQueue<String>(50);
	/**
	 * Maps a chat JID to the transaction ids of error notifications shown for it; an entry is
	 * removed when that chat becomes the active screen.
	 */
	private static final HashMap<String, List<String>> savedErrorPnInfos = new HashMap<String, List<String>>();

	/**
	 * 
	 * @return true: party is active on foreground
	 */
	protected static boolean isOnActiveChatScreen(Context context, String partyId) {
		
		// Background and locked-screen checks run first, so a chat still recorded as active does
		// not suppress notifications while the user cannot see it.
		if (!DeviceStateUtils.isAppInForeground(context)){
			Logger.d(TAG, "App is on background");
			return false;
		}
        
        if (DeviceStateUtils.isScreenLocked()){
        	Logger.d(TAG, "Screen is locked");
        	return false;
        }
                
        // partyId must be non-null, since getBareJID returns null for null and equals would then
        // throw; for example "Alice@host/phone" is compared as "alice@host".
        boolean res = getBareJID(partyId).equals(getActiveChatScreenJid(context));
        Logger.e(TAG, "isActiveOnChatScreen : "+(res));
        
        return res;
	}
	
	 protected static boolean isOnActiveMultipartyCallScreen(Context context, String partyId){
	        
	        if (!DeviceStateUtils.isAppInForeground(context)){
	            Logger.d(TAG, "App is on background");
	            return false;
	        }
	        
	        if (DeviceStateUtils.isScreenLocked()){
	            Logger.d(TAG, "Screen is locked");
	            return false;
	        }
	                
	        // Same foreground and lock gating as the chat check, but matched against the
	        // multiparty call manager's active call JID.
	        boolean res = getBareJID(partyId).equals(MultipartyCallManager.getInstance().getActiveCallJid());
	        Logger.e(TAG, "isOnActiveMultipartyCallScreen : "+(res));
	        
	        return res;
	    }
	
	public static void setmActiveChatScreen(Context context, String jid) {
        Logger.e(TAG, "set ActiveChatScreen : "+jid);
        ((BipApplication) context.getApplicationContext()).setActiveChatScreenJid(jid);
        // Opening a chat drops its saved error transaction ids from txnQueue, so errors for that
        // chat can notify again later.
        clearErrorPnInfos(jid);
    }
	
	public static String getActiveChatScreenJid(Context context) {
		String jid = ((BipApplication) context.getApplicationContext()).getActiveChatScreenJid();
        Logger.e(TAG, "get ActiveChatScreen : "+jid);
        return jid;
    }
	
	protected static String getBareAlias(String alias) {
		// Keeps the part before the first '@', lower-cased: "Bob@host" gives "bob", and an alias
		// without '@' is just lower-cased.
		return alias == null ? null : alias.split("\\@")[0].toLowerCase();
	}
	
	/**
	 * Strips the resource part ("/...") from a JID and lower-cases the rest.
	 */
	protected static String getBareJID(String jid) {
		return jid == null ? null : jid.split("/")[0].toLowerCase();
	}
	
	protected static int getUnreadMessageCountForJid(Context context, String jid){
		return MessageDao.getUnreadMessageCount(context, jid);
	}
	
	/**
	 * Returns false for a transaction id that was already seen; otherwise remembers it and returns true.
	 */
	protected static boolean canShowThisMessageNotification(String txnId) {
		// A null id cannot be deduplicated, so it is allowed and never stored.
		if (txnId == null) {
			Logger.logMethod(TAG, "canShwThsMsgNtfction", "txnId is null so TRUE");
			return true;
		}
		// The first sighting records the id; later calls with the same id return false while it is
		// still in the queue.
		if(txnQueue.contains(txnId)) {
			Logger.logMethod(TAG, "canShwThsMsgNtfction", "canShowThisMessageNotification FALSE :" +txnId);
			return false;
		}
		else {
			Logger.logMethod(TAG, "canShwThsMsgNtfction", "canShowThisMessageNotification TRUE :" +txnId);
			txnQueue.add(txnId);
			return true;
		}
	}

	private static void saveErrorPnInfo(String jid, String txnId) {
		if (!savedErrorPnInfos.containsKey(jid)) {
			savedErrorPnInfos.put(jid, new ArrayList<String>());
		}
		// Duplicates are kept, and the list grows until the chat is opened.
		savedErrorPnInfos.get(jid).add(txnId);
	}
	private static void clearErrorPnInfos(String jid) {
		List<String> thisJidsTxnIds = savedErrorPnInfos.remove(jid);
		if(thisJidsTxnIds != null) {
			// Drops every queued occurrence of this chat's ids, which re-enables notifications for
			// them.
			txnQueue.removeAll(thisJidsTxnIds);
		}
	}

	protected static boolean canShowThisErrorNotification(Context context, String txnId, String jid) {
		// The active-screen check runs before canShowThisMessageNotification, so an error
		// suppressed because its chat is open does not use up its txnId and can still notify
		// later.
		if (isOnActiveChatScreen(context, jid)) {
			return false;
		}
		if (canShowThisMessageNotification(txnId)) {
			// Only ids that actually produced a notification are tracked for later clearing.
			saveErrorPnInfo(jid, txnId);
			return true;
		}
		return false;
	}

	protected boolean isMutedServicePn(Context context, String jid) {

		// Only service JIDs are looked up; any other JID, an empty result or an exception yields
		// false.
		if (jid.contains("service.")) {
			Cursor cursor = null;
			try {
				cursor = ServiceDao.query(context, jid, new String[]{"service_muted_till_server_ts"});

				if (cursor.moveToFirst()) {
					// The expiry comes from the service row, and BroadcastSmsHelper.isMuted judges
					// whether it is still in force.
					long mutedTillTs = cursor.getLong(cursor.getColumnIndexOrThrow("service_muted_till_server_ts"));

					if (BroadcastSmsHelper.isMuted(context, mutedTillTs)) {

						Logger.d(TAG, "FCM:serviceIsMuted:true,jid:" + jid);
						return true;
					} else {
						return false;
					}
				}
			} catch (Exception e) {
				Logger.logException(TAG, "FCM:isServiceCursorQuery:jid:" + jid, e);
			} finally {
				// Close runs even after a return inside try, and a failure to close is only
				// logged.
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e1) {
						Logger.logException(TAG, "FCM:isServiceCursorQuery:jid:" + jid, e1);
					}
				}
			}
		}

		return false;

	}

	protected boolean isMutedGroupPn(Context context, String jid) {
		if (jid.contains("conference.")) {
			jid = getBareJID(jid);
			try {
				if (BroadcastSmsHelper.isMuted(context, BroadcastSmsHelper.getMutedTill(context, jid))) {
					Logger.d(TAG,"FCM:isMutedGroupPn:true,jid:"+jid);
					return true;
				}
			} catch (Exception e) {
				Logger.logException(TAG, "FCM:isMutedGroupPn:jid:" + jid, e);
			}
		}
		return false;
	}

	protected boolean isMutedOneToOnePn(Context context, String jid) {
		boolean isConference = jid.contains("conference.");
		boolean isService = jid.contains("service.");

		// One-to-one applies only when the JID has neither "conference." nor "service.", so it
		// never overlaps with the group or service checks.
		if (!isConference && !isService) {
			jid = getBareJID(jid);
			try {
				if (BroadcastSmsHelper.isMuted(context, BroadcastSmsHelper.getMutedTill(context, jid))) {
					Logger.d(TAG,"FCM:isMutedOneToOnePn:true,jid:"+jid);
					return true;
				}
			} catch (Exception e) {
				Logger.logException(TAG, "FCM:isMutedOneToOnePn:jid:" + jid, e);
			}
		}
		return false;
	}

	protected String getSenderAlias(String groupjid, String nick, Context context) {
		String companionJID = getCompanionJID(groupjid);
		String senderAlias = null;
		// Service senders are named from ServiceDao's service_name column, all others from the
		// contacts provider's alias column.
		boolean isServiceNumber = companionJID.contains("service.");
		Log.d("OfflineMessageHandler","OfflineMessageHandler groupjid:"+groupjid+" nick:"+nick+" Jid:"+companionJID);
		if (!isServiceNumber) {
			Cursor cursor = null;
			try {
				ContentResolver myCR = context.getContentResolver();
				cursor = myCR.query(ContactDbHelper.BASE_CONTENT_URI,
						new String[]{"alias"}, "jid =?", new String[]{companionJID}, null);

				int alias_i = cursor.getColumnIndexOrThrow("alias");
				// Only the first matching row is used; no row or any query error returns nick, but
				// a row whose alias is null returns null.
				if (cursor.moveToNext()) {
					senderAlias = cursor.getString(alias_i);
					return senderAlias;
				} else {
					return nick;
				}
			} catch (Exception e) {
				Logger.logException(TAG, "senderAliasCursorErr:groupjid:" + groupjid + " nick:"+nick+" Jid:" + companionJID, e);
				return nick;
			}finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e1) {
						Logger.logException(TAG, "senderAliasCursorCloseErr:groupjid:" + groupjid + " nick:" + nick + " Jid:" + companionJID, e1);
					}
				}
			}
		} else {

			Cursor cursor = null;
			try {
				cursor = ServiceDao.query(context, companionJID,
						new String[]{"service_name"});

				int alias_i = cursor.getColumnIndexOrThrow("service_name");
				if (cursor.moveToNext()) {
					return cursor.getString(alias_i);
				} else {
					return nick;
				}

			} catch (Exception e) {
				Logger.logException(TAG, "ServiceSenderAliasCursorErr:groupjid:" + groupjid + " nick:"+nick+" Jid:" + companionJID, e);
				return nick;
			}finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e1) {
						Logger.logException(TAG, "ServiceSenderAliasCursorCloseErr:groupjid:" + groupjid + " nick:" + nick + " Jid:" + companionJID, e1);
					}
				}
			}
		}
	}

	/**
	 * Takes the segment after the first '/', lower-cased with Locale.US ("r@h/Bob/x" gives "bob");
	 * without a '/' the input comes back unchanged, case included.
	 */
	private String getCompanionJID(String groupjid) {
		String companionJID = groupjid;
		String[] split = groupjid.split(Pattern.quote("/"));
		if (split.length >= 2) {
			companionJID = split[1].toLowerCase(Locale.US);
			if (!companionJID.contains("@")) {// resource without a domain: append the default JID suffix
				companionJID = companionJID + AccountConfig.getInstance().getJidSuffix();
			}
		}
		return companionJID;
	}
}
