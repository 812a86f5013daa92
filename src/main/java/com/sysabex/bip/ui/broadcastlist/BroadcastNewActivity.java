/*
 * A screen for naming and creating a broadcast list from users chosen earlier. onCreate reads the
 * selected users and a noTimsRecipients count from the intent, lists the users, and enables the
 * header button only while the trimmed name is non-empty. Saving creates the list off the main
 * thread with a progress indicator. On success it requests the participants, marks the list as SMS
 * when the count is positive, reopens the main screen, opens the new list's chat and finishes.
 */
package com.sysabex.bip.ui.broadcastlist;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

import unnamed.BroadcastSmsHelper;
import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;
import common.ToastHelper;
import unnamed.ToastType;
import io.reactivex.Observable;
import unnamed.SelectedUsersAdapter;

public class BroadcastNewActivity extends BaseFragmentActivity
{
	private final String LOG_TAG = "BroadcastCreation";
	private BipEditText mGroupNameText;
	private BipButton nextButton;
	/**
	 * The user list and the jid list are parallel: onCreate builds the jids from the users, and
	 * only the jids are sent when the list is created.
	 */
	private final ArrayList<GroupNewSelectedUserInfo> mNewSelectedUsers = new ArrayList<>();
	private final ArrayList<String> mNewSelectedUserJids = new ArrayList<>();
	/**
	 * Read from the intent; any value above zero switches the new list to SMS broadcast mode.
	 */
	private int noTimsRecipients = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_broadcast_new);

		if (getIntent().getExtras() != null)
		{
			mNewSelectedUsers.addAll(getIntent().getParcelableArrayListExtra("GroupUserList"));
			for (int i = 0; i < mNewSelectedUsers.size(); i++)
			{
				mNewSelectedUserJids.add(mNewSelectedUsers.get(i).getJid());
			}
			noTimsRecipients = getIntent().getIntExtra("EXTRA_DATA_NO_TIMS_RECIPIENTS", 0);
		}

		mGroupNameText = (BipEditText)findViewById(R.id.et_broadcast_name);

		BipTextView headerText = (BipTextView)findViewById(R.id.header_title);
		nextButton = (BipButton)findViewById(R.id.header_menu_button);
		nextButton.setOnClickListener(v -> SaveClick());

		headerText.setText(getString(R.string.broadcast_list_create));
		((BipTextView)findViewById(R.id.tv_broadcast_members_title)).setText(getString(R.string.broadcast_members,
				String.valueOf(mNewSelectedUsers.size())));

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		RecyclerView rvSelected = (RecyclerView)findViewById(R.id.list_selected_users);
		rvSelected.setLayoutManager(linearLayoutManager);
		rvSelected.setAdapter(new SelectedUsersAdapter(mNewSelectedUsers));

		mGroupNameText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				checkGroupNameForEmptyValues(editable);
			}
		});

		// The watcher fires only on edits, so this first check makes the button start disabled
		// when the name field is empty.
		checkGroupNameForEmptyValues(mGroupNameText.getEditableText());
	}

	private void checkGroupNameForEmptyValues(Editable edit)
	{
		// Whitespace-only names count as empty, so "   " keeps the button disabled.
		if (edit.toString().trim().length() > 0)
		{
			nextButton.setEnabled(true);
		}
		else
		{
			nextButton.setEnabled(false);
		}
	}

	public void HeaderBackClick(View view)
	{
		finish();
	}

	private void SaveClick()
	{
		// The name is passed untrimmed, so leading and trailing spaces are kept in the list name.
		Observable<String> broadcastOb = messagingPresenter.get().blockListManager.createBroadcastList(mGroupNameText.getText().toString(),
				mNewSelectedUserJids);
		broadcastOb = RxSchedulers.applySchedulers(broadcastOb);
		broadcastOb = withToggleGenericProgress(broadcastOb);
		// The subscription is kept in compositeDisposable; onNext receives the new list's jid.
		compositeDisposable.add(broadcastOb.subscribeWith(new BooleanSubscriber<String>()
		{
			@Override
			public void onNext(String broadcastListJid)
			{
				onCreationSuccess(broadcastListJid);
			}

			@Override
			public void onError(Throwable t)
			{
				ExceptionLogger.logException(t);
				// Any toast already showing is cancelled so the failure message appears at once.
				ToastHelper.cancelCurrent();
				ToastHelper.makeToast(mContext, R.string.group_create_failure, ToastType.ERROR).show();
			}

			public void onCreationSuccess(String broadcastListJid)
			{
				Logger.d("BaseFragmentActivity", "BroadcastCreation onCreationSuccess");

				// Both follow-up steps run without waiting for each other; a failed participant
				// request is only logged.
				getGroupParticipants(broadcastListJid);
				changeBroadcastModeIfRequired(broadcastListJid);

				// The main screen is brought back with clear-top first, so the chat started next
				// sits directly above it.
				Intent i1 = new Intent(mContext, BiPActivity.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(i1);

				Intent i2 = new Intent(mContext, ChatHelper.getChatActivityClass(broadcastListJid));
				i2.putExtra("EXTRA_WITH_JID", broadcastListJid);
				mContext.startActivity(i2);

				finish();
			}
		}));
	}

	private void getGroupParticipants(String broadcastListJid)
	{
		// flatMap issues the participant request on the chat service and then emits a single true.
		Observable<Boolean> getParticipantsOb = getChatServiceObservable().flatMap(chatService ->
		{
			chatService.requestGroupParticipants(broadcastListJid);
			return Observable.just(true);
		});
		getParticipantsOb = RxSchedulers.applySchedulers(getParticipantsOb);
		getParticipantsOb = withToggleGenericProgress(getParticipantsOb);
		compositeDisposable.add(getParticipantsOb.subscribeWith(new BooleanSubscriber<Boolean>()
		{
			@Override
			public void onError(Throwable t)
			{
				ExceptionLogger.logException(t);
			}
		}));
	}

	private void changeBroadcastModeIfRequired(String groupJid)
	{
		if (noTimsRecipients > 0)
		{
			Logger.d("BaseFragmentActivity", "Turned into sms broadcast : " + groupJid);
			ContentValues values = new ContentValues();
			values.put("group_jid", groupJid);
			// 2 marks the list as an SMS broadcast list
			values.put("is_broadcast_list", 2);
			// Only the is_broadcast_list value, together with group_jid, is written for this
			// group.
			BroadcastSmsHelper.updateGroup(BroadcastNewActivity.this, groupJid, values);
		}
	}
}
