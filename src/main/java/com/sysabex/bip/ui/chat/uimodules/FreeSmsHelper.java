/*
 * Sends free SMS and MMS messages for one conversation jid, either straight to a phone number or
 * to a broadcast list, and records each send as a row in the local message store. A first send
 * writes a new MessageEntity with delivery state 7. A retry with a known txn id instead updates
 * the existing row to state 7. The request then goes to the injected ImosConfigPresenter. Later,
 * the callbacks a and b here and the anonymous BroadcastCallback set the row to state 2 or 3 and
 * show an alert on failure. smsTxnId and mmsTxnId carry the id of the latest send from the send
 * methods to those callbacks.
 */
package com.sysabex.bip.ui.chat.uimodules;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Imos.request.BroadcastSmsRequestBean;
import com.sysabex.entities.Imos.response.EmptyResponseBean;
import com.sysabex.entities.Imos.response.TxnEmptyResponseBean;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.exception.BaseException;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.AlertDialogHelper;
import unnamed.UiHost;
import unnamed.PhoneNumberHelper;
import unnamed.BroadcastCallback;
import unnamed.AnalyticsLogger;
import unnamed.ProgressView;
import unnamed.GroupMemberDao;
import unnamed.DateFormatHelper;
import common.Logger;
import unnamed.MessageDao;
import unnamed.ImosConfigPresenter;
import unnamed.TxnIdGenerator;
import unnamed.PreferencesProvider;
import unnamed.FreeMoCallback;

public class FreeSmsHelper implements FreeMoCallback, ProgressView{
	private  final static String TAG = "FreeSmsHelper";
	
	private Context context;
	/**
	 * Conversation or broadcast-list jid. The send paths expect an '@' in it and use the text
	 * before it as the number or the list id.
	 */
	private String jid;
	/**
	 * Id of the latest SMS send, read by the b(...) callbacks to update that row. Each send
	 * overwrites it, so only the most recent SMS is tracked.
	 */
	private String smsTxnId;
	/**
	 * Id of the latest MMS send, read by the a(...) callbacks. Like smsTxnId, each send overwrites
	 * it.
	 */
	private String mmsTxnId;
	/**
	 * 0 means direct sends to a phone number; any other value routes sendFreeSms to the broadcast
	 * path. It is also stored as the message context of direct sends.
	 */
	private int sendMode;
	private UiHost activity;

	@Inject
	public ImosConfigPresenter presenter;
	
	public FreeSmsHelper(Context context, String jid,int sendMode,UiHost activity)
	{
		this.context = context;
		this.jid = jid;
		this.sendMode=sendMode;
		this.activity=activity;
	
		((BaseFragmentActivity)activity).getApplicationComponent().a(this);
		presenter.a((FreeMoCallback) this);
		presenter.a((ProgressView) this);
	}
	
	public void prepareSend(){
		
	}

	public enum FreeMoTypes {
		MMS_STICKER, MMS_CAPS, freeMoType, SMS
	}
	
	public void sendFreeSms(String smsContent) {
		// sendMode 0 takes the direct path and every other value the broadcast path. Both pass a
		// null txn, which means a new row is created.
		if (sendMode==0){
			sendFreeSmsWithTxn(smsContent, null);
		}else {
			sendBroadcastSms(smsContent, null);
		}
	}

	/**
	 * A null txn is a first send that stores a new row under a fresh id. A non-null txn is a retry
	 * of an existing row, whose state is updated in place. jid must contain '@'.
	 */
	public void sendFreeSmsWithTxn(String smsContent, String txn) {
		smsTxnId = txn;
		// The part of jid before '@' gets a '+' prefix before going to PhoneNumberHelper.d; a null
		// result takes the branch below.
		String phoneNumber = PhoneNumberHelper.d("+"+jid.substring(0, jid.indexOf('@')));
		String phoneCode = PreferencesProvider.a().getString("country_phone_code", "90");
		// The country code defaults to 90 and loses any '+'; for example, a stored '+44' becomes
		// '44'.
		phoneCode = phoneCode.replace("+", "");

		if(txn == null)
			prepareSend();
		long ts = DateFormatHelper.a(context).a(System.currentTimeMillis());

		// With no number, the message is still stored (or its row updated) with state 3, the same
		// state the failure callbacks write. An alert is then shown and nothing is sent. context
		// must be an Activity for the dialog cast.
		if (phoneNumber == null) {// phone number is null
			if (txn == null) {
				smsTxnId = TxnIdGenerator.a().b();
				storeFreeMoMessage(smsContent,this.jid,smsTxnId,ts,3,sendMode,FreeMoTypes.SMS,"","");
			} else {
				this.updateDeliveryState(txn,
						3);
			}

			String message = getResString(2131690534);
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
					(Activity) context, getResString(2131689771),
					message);
			alertDialogHelper.b();
			return;
		}
		
		// State 7 is written before the request goes out, so the row exists when a callback later
		// writes 2 or 3.
		if (txn == null) {
			smsTxnId = TxnIdGenerator.a().b();
			storeFreeMoMessage(smsContent,this.jid,smsTxnId,ts,7,sendMode,FreeMoTypes.SMS,"","");
		} else {
			this.updateDeliveryState(txn,
					7);
		}
		
		AnalyticsLogger.a("FreeSMSSent", (JSONObject)null, context);
		presenter.a("+"+ phoneNumber,
				smsContent, phoneCode);
	}

	protected String getResString(int resId) {
		return context.getString(resId);
	}

	/**
	 * Keeps the text before the first '@', lower-cased; for example, 'Abc@server' becomes 'abc'. A
	 * null input is returned unchanged, and a jid without '@' is only lower-cased.
	 */
	protected String normalizeJid(String jidP) {
		if (jidP == null) {
			return jidP;
		}
		jidP = jidP.split("\\@")[0];
		return jidP.toLowerCase();
	}
	
	/**
	 * Handles success for the send tracked by mmsTxnId: writes state 2 and cancels any error
	 * notification for that id.
	 */
	@Override
	public void a(EmptyResponseBean response) {
		if (mmsTxnId == null)
			this.updateDeliveryState(TxnIdGenerator.a().b(),2);
		else{
			this.updateDeliveryState(mmsTxnId,2
					);
			OfflineMessageHandler.cancelErrorNotification(context, mmsTxnId);
		}
	}
	
	/**
	 * MMS failure: logs the error, writes state 3 to the tracked row, then picks the alert text
	 * from the BaseException code. Codes 6, 7 and 8 have their own strings, any other code gets
	 * the default string, and a non-BaseException gets a separate string. Code 9 has no case here,
	 * so it falls to the default.
	 */
	@Override
	public void a(Throwable throwable) {
		
		StringBuilder logBuf = new StringBuilder("[IMOS]");
		logBuf.append("SEND FREEMO MMS RESPONSE - onFailure()");
		String errorMessage = null;
		boolean isBaseException = throwable instanceof BaseException;
		if (isBaseException) {
			logBuf.append(
					"imosErrorCode : " + ((BaseException) throwable).a());
		}
		
		Logger.a(logBuf, throwable);

		if (mmsTxnId == null)
			this.updateDeliveryState(TxnIdGenerator.a().b(),3);
		else
			this.updateDeliveryState(mmsTxnId,3);

        if (isBaseException) {
        	int imosErrorCode = ((BaseException) throwable).a();
			switch(imosErrorCode){
				case 6:
					errorMessage = getResString(2131690538);
					break;
				case 7:
					errorMessage = getResString(2131690539);
					break;
				case 8:
					errorMessage = getResString(2131690532);
					break;
				default:
					errorMessage = getResString(2131690534);
					break;
			}
			
		} else {
			errorMessage = getResString(2131690497);
		}
		
		AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
				(Activity) context, getResString(2131689771),
				errorMessage);
		alertDialogHelper.b();
	}
	
	/**
	 * SMS counterpart of a(EmptyResponseBean): it uses smsTxnId and writes state 2.
	 */
	@Override
	public void b(EmptyResponseBean response) {
		
		if (smsTxnId == null)
			this.updateDeliveryState(TxnIdGenerator.a().b(),2);
		else{
			this.updateDeliveryState(smsTxnId,2
					);
			OfflineMessageHandler.cancelErrorNotification(context, smsTxnId);
		}
	}

	/**
	 * SMS failure follows the MMS handler, except that code 8 uses a different string and code 9
	 * has its own case.
	 */
	@Override
	public void b(Throwable throwable) {
		
		StringBuilder logBuf = new StringBuilder("[IMOS]");
		logBuf.append("SEND FREEMO SMS RESPONSE - onFailure()");
		String errorMessage = null;
		boolean isBaseException = throwable instanceof BaseException;
		if (isBaseException) {
			logBuf.append(
					"imosErrorCode : " + ((BaseException) throwable).a());
		}
		
		Logger.a(logBuf, throwable);

		if (smsTxnId == null)
			this.updateDeliveryState(TxnIdGenerator.a().b(),3);
		else
			this.updateDeliveryState(smsTxnId,3
					);
		
        if (isBaseException) {
        	int imosErrorCode = ((BaseException) throwable).a();
			switch(imosErrorCode){
				case 6:
					errorMessage = getResString(2131690538);
					break;
				case 7:
					errorMessage = getResString(2131690539);
					break;
				case 8:
					errorMessage = getResString(2131690533);
					break;
				case 9:
					errorMessage = getResString(2131690540);
					break;
				default:
					errorMessage = getResString(2131690534);
					break;
			}
			
		} else {
			errorMessage = getResString(2131690497);
		}
		
		AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
				(Activity) context, getResString(2131689771),
				errorMessage);
		alertDialogHelper.b();
	}

	/**
	 * Broadcast send. A null txnP stores a new row with context 2 under the txn id of the new
	 * request bean; a non-null txnP updates the existing row instead. The sender is the stored
	 * nickname, or empty if none is set.
	 */
	public void sendBroadcastSms(final String smsContent, final String txnP) {
		String sender = PreferencesProvider.a().getString(
				"nickname", "");

		if(txnP == null)
			prepareSend();
		final long ts = DateFormatHelper.a(this.context).a(System.currentTimeMillis());

		// This bean's txn id ties together the stored row, the send request and the per-member
		// copies.
		final BroadcastSmsRequestBean gmsr = new BroadcastSmsRequestBean(
				this.normalizeJid(jid), smsContent, sender);

		if(txnP == null){
			storeFreeMoMessage(smsContent,this.jid,gmsr.getTxnid(),ts,7,2,FreeMoTypes.SMS,"","");
		}else{
			this.updateDeliveryState(txnP, 7);
		}
		// The callback is passed to the presenter before presenter.b starts the send. It captures
		// txnP, gmsr and ts for use when the response arrives.
		this.presenter.a(new BroadcastCallback() {

			@Override
			public void a(TxnEmptyResponseBean response) {

				// A first send updates the row under the txn id carried by the response; a retry
				// uses txnP. Per-member copies are stored afterwards.
				if (txnP == null)
					FreeSmsHelper.this.updateDeliveryState(
							response.txnid, 2
							);
				else {
					FreeSmsHelper.this.updateDeliveryState(txnP, 2
					);
					OfflineMessageHandler.cancelErrorNotification(context, txnP);
				}
				
				sendToGroupMembers();
				
			}

			@Override
			public void a(Throwable throwable) {
				StringBuilder logBuf = new StringBuilder("[IMOS]");
				logBuf.append("SEND BROADCAST SMS RESPONSE - onFailure()");
				String errorMessage = null;
				boolean baseException = throwable instanceof BaseException;
				if (baseException) {
					logBuf.append("imosErrorCode : "
							+ ((BaseException) throwable).a());
				}
				Logger.a(logBuf, throwable);

				// Failure marks the list row state 3 and maps error codes the same way as the SMS
				// failure handler.
				if (txnP == null)
					FreeSmsHelper.this.updateDeliveryState(
							gmsr.getTxnid(),
							3);
				else
					FreeSmsHelper.this.updateDeliveryState(txnP, 3);

				if (baseException) {
					int imosErrorCode = ((BaseException) throwable).a();
					switch (imosErrorCode) {
					case 6:
						errorMessage = FreeSmsHelper.this
								.getResString(2131690538);
						break;
					case 7:
						errorMessage = FreeSmsHelper.this
								.getResString(2131690539);
						break;
					case 8:
						errorMessage = FreeSmsHelper.this
								.getResString(2131690533);
						break;
					case 9:
						errorMessage = FreeSmsHelper.this
								.getResString(2131690540);
						break;
					default:
						errorMessage = FreeSmsHelper.this
								.getResString(2131690534);
						break;
					}
				} else {
					errorMessage = getResString(2131690497);
				}
				AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
						(Activity) context, getResString(2131689771),
						errorMessage);
				alertDialogHelper.b();
			}

			@Override
			public void showProgress() {
			}
			
			@Override
			public void hideProgress() {
			}
			
			// Same behaviour as the outer normalizeJid; the call inside sendToGroupMembers
			// resolves to this one.
			protected String normalizeJid(String jidP) {
				if (jidP == null) {
					return jidP;
				}
				jidP = jidP.split("\\@")[0];
				return jidP.toLowerCase();
			}

			// Stores a sent copy of the broadcast SMS for every member of the broadcast list
			private void sendToGroupMembers() {
				String[] projection = new String[] { "user_jid" };
				Logger.d("onBroadcastSMS MessageSent(...)");
				// Selects the member jids of this list. sqlEscapeString quotes the jid, so a quote
				// inside it cannot break the selection.
				Cursor currents = GroupMemberDao.a(BipApplication.a(), projection, "group_jid= " + DatabaseUtils.sqlEscapeString(jid) );
				int userPos = currents
						.getColumnIndexOrThrow("user_jid");
				while (currents.moveToNext()) {
					String userJid = currents.getString(userPos);
					// Each copy gets the base txn plus '_' plus the normalized member jid; for
					// example, 'T1' and 'Abc@server' give 'T1_abc'. This keeps copy ids distinct
					// from the list row.
					String txn = ((txnP == null) ? gmsr.getTxnid()
							: txnP) + "_" + normalizeJid(userJid);

					// Copies are stored with state 2 and context 3 and share the list row's
					// timestamp.
					storeFreeMoMessage(smsContent,userJid,txn,ts,2,3,FreeMoTypes.SMS,"","");
				}
				currents.close();
			}

		});
		// The send uses the same txn id as the stored row, plus the lower-cased list id.
		this.presenter.b(gmsr.getTxnid(), this.normalizeJid(jid),
				smsContent, sender);
	}
	
	/**
	 * Reloads a stored message's type, body and both extra fields and resends it under its own id.
	 * Type 30 resends as MMS_STICKER and any other type as MMS_CAPS, matching the type codes
	 * storeFreeMoMessage writes. An unknown id does nothing.
	 */
	public void resendMmsMessage(String messageId){
		
		String[] projection = new String[] { 
				"message_type",
				"message_body",
				"extra_a",
				"extra_b"};
		MessageEntity messageEntity = MessageDao.b(BipApplication.a(), messageId,projection);
		if (messageEntity != null) {			

			int type = messageEntity.getMessageType();
			if(type == 30)
				sendFreeMoWithTxn(messageEntity.getMessageBody(), messageEntity.getExtraA(),  messageEntity.getExtraB(),
						FreeMoTypes.MMS_STICKER,messageId);
			else
				sendFreeMoWithTxn(messageEntity.getMessageBody(), messageEntity.getExtraA(),  messageEntity.getExtraB(),
						FreeMoTypes.MMS_CAPS,messageId);
		}
	}
	
	public void sendFreeMo(String imageUrl, String text, String fileType, FreeMoTypes type) {
		sendFreeMoWithTxn(imageUrl, text, fileType, type,null);
	}
	
	/**
	 * Works like sendFreeSmsWithTxn but is tracked by mmsTxnId. It stores imageUrl as the body and
	 * text and fileType as the two extra fields, which is what resendMmsMessage reads back.
	 */
	public void sendFreeMoWithTxn(String imageUrl, String text, String fileType, FreeMoTypes type, String txn) {
		mmsTxnId = txn;
		String sender = PreferencesProvider.a().getString(
				"nickname", "");
		String phoneNumber = PhoneNumberHelper.d("+"+jid.substring(0, jid.indexOf('@')));
		String phoneCode = PreferencesProvider.a().getString("country_phone_code", "90");
		phoneCode = phoneCode.replace("+", "");
	
		long ts = DateFormatHelper.a(context).a(System.currentTimeMillis());

		// The id is fixed up front, so the no-number branch and the normal branch track the same
		// value.
		String storedTxn = txn;
		if(txn == null){
			storedTxn = TxnIdGenerator.a().b();
		}

		if (phoneNumber == null) {// phone number is null
			mmsTxnId = storedTxn;
			if (txn == null)
				storeFreeMoMessage(imageUrl,this.jid,storedTxn,ts,3,sendMode,type,text,fileType);
			else
				this.updateDeliveryState(storedTxn, 3);

			String message = getResString(2131690534);
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper(
					(Activity) context, getResString(2131689771),
					message);
			alertDialogHelper.b();
			return;
		}

		if (txn == null) {
			mmsTxnId = storedTxn;
			storeFreeMoMessage(imageUrl,this.jid,storedTxn,ts,7,sendMode,type,text,fileType);
		} else {
			this.updateDeliveryState(txn,7);
		}
		
		// The request takes the '+'-prefixed number, fileType, the stored nickname and the
		// stripped country code.
		presenter.a("+" + phoneNumber, fileType, sender, phoneCode);
	}
	
	/**
	 * Builds a row with direction 1, using jid as both the group and the companion jid. SMS maps
	 * to message type 3, MMS_STICKER to 30, and every other FreeMoTypes value to 31.
	 */
	private void storeFreeMoMessage(String content, String jid, String txnId, long timestamp, int state, int messageContext, FreeMoTypes freeMoType,String extraA, String extraB){
		Log.d("addFreeMoSmsOrBroadcast","addFreeMoSmsOrBroadcast message: "+ content + ", jid:  "+ jid + ", txn:  " + txnId + ", ts:  " + timestamp + ", del:  " + state + ", msgCtx:  " + messageContext);
		int type;
		MessageEntity entity = new MessageEntity(txnId);
		entity.setDirection(1);
		entity.setGroupJid(jid);
		entity.setCompanionJid(jid);
		entity.setMessageBody(content);
		entity.setDeliveryState(state);
		if(freeMoType == FreeMoTypes.SMS)
			type = 3;
		else if(freeMoType == FreeMoTypes.MMS_STICKER)
			type = 30;
		else 
			type = 31;
		
		entity.setMessageType(type);
		entity.setDate(timestamp);
		entity.setContext(messageContext);
		entity.setMediaRatio(1.0F);
		entity.setIsSecretWithTime(0);
		entity.setSecretCountdownStep(0);
		entity.setExtraA(extraA);
		entity.setExtraB(extraB);

		MessageDao.a(BipApplication.a(), entity);
	}
	
	private int updateDeliveryState(String id, int state) {
		
		return MessageDao.a(BipApplication.a(), id, state);
	}

	private ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}
}
