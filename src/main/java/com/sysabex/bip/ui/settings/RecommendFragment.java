/*
 * Lists device contacts for an invite screen, either phone entries read from the app's local user
 * table or e-mail entries read from the Android contacts provider, chosen by the pagerPosition
 * argument. onCreateView collects the ids of contacts already marked as users, builds the first
 * cursor and wraps it in ContactsCursorAdapter. The search field handed to setEditSearch re-runs
 * the same query with a filter and swaps the cursor. Row taps toggle entries in hmDatas, and the
 * OK button sends those values through ImosPresenter.suggest. requestForSms records which channel
 * was sent, so that onSuggestResponse and onSuggestError react to the matching request.
 */
package com.sysabex.bip.ui.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.CircleFrameImageView;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.imos.request.SuggestMessageReqBean;
import com.sysabex.entities.Imos.response.EmptyResponseBean;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SectionLabelHelper;
import unnamed.InviteAsyncTask;
import unnamed.PhoneNumberFormatter;
import unnamed.Analytics;
import unnamed.PreferenceHelper;
import com.sysabex.biputil.strings.StringUtils;
import common.Logger;
import unnamed.UserEntityDao;
import unnamed.ImosSuggestError;
import com.sysabex.presenter.ImosPresenter;
import unnamed.ImosSuggestView;

public class RecommendFragment extends BipFragment implements ImosSuggestView {

	/**
	 * Enabled and relabelled with the selection count by updateUIElements, and reset to a plain
	 * disabled OK after a successful send.
	 */
	Button mOKbutton;
	ContactsCursorAdapter mAdapter;
	/**
	 * Cursor currently shown by the adapter; a new one is assigned on every search keystroke.
	 */
	Cursor cData = null;
	/**
	 * Android contact ids of local rows with is_tims_user = 0, collected in onCreateView.
	 */
	List<String> lstPeople = new ArrayList<String>();
	/**
	 * Android contact ids of rows with is_tims_user = 1; queryPhones builds a NOT IN exclusion
	 * from these.
	 */
	List<String> lstPeopleWithBip = new ArrayList<String>();
	/**
	 * Current selection: the key is the row's _id and the value is the phone number or e-mail
	 * address. A key appears only once, so tapping a row twice unselects it.
	 */
	HashMap<String, String> hmDatas = new HashMap<String, String>();
	private EditText mEditSearch = null;
	/**
	 * E-mail recipients of the last mail send, kept so that onSuggestResponse can pass them to
	 * InviteAsyncTask.
	 */
	private ArrayList<String> lstDatas;
	TextView mTextNoSearchResult;
	/**
	 * Kept from onAttach as a fallback for getActivity2 when getActivity() returns null.
	 */
	private Activity mAttachedActivity;
	/**
	 * True for the SMS path and false for mail; assigned just before each suggest call.
	 */
	private boolean requestForSms = true;
	/**
	 * Chooses the query, the cursor columns and the send action everywhere in this class; read
	 * from the arguments in onCreateView.
	 */
	private int pagerPosition = 0;

	@Inject
	public ImosPresenter imosPresenter;

	/**
	 * onCreateView calls getInt on getArguments() without a null check, so instances need their
	 * arguments set as done here.
	 */
	public static RecommendFragment newInstance(int position) {
		RecommendFragment f = new RecommendFragment();
		Bundle args = new Bundle();
		args.putInt("pagerPosition", position);
		f.setArguments(args);
		return f;
	}

	/**
	 * The watcher calls mAdapter on every change, so the adapter must already exist by the first
	 * keystroke. Each call adds another listener to the given field.
	 */
	public void setEditSearch(EditText editSearch) {
		mEditSearch = editSearch;
		if (mEditSearch != null) {
			mEditSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Blank text becomes null so the query runs unfiltered, restoring the full
					// list when the search is cleared.
					String filter = null;
					if (s != null && s.length() > 0) {
						filter = s.toString();
					}
					if (pagerPosition == 0) {
						cData = queryPhones(filter);
					} else {
						cData = queryEmails(filter);
					}
					// changeCursor goes through the overridden swapCursor, which updates the
					// no-result label. The indexer is repointed so that section lookups read the
					// new cursor rather than the replaced one.
					mAdapter.changeCursor(cData);
					mAdapter.mAlphabetIndexer.setCursor(cData);
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAttachedActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//pagerPosition - 0 Alias Fragment, 1 Email Fragment//
		pagerPosition = getArguments().getInt("pagerPosition");

		View view = inflater.inflate(R.layout.recommend_fragment, null);
		
		// Add Code For Dependency Injection
		getApplicationComponent().inject(this);
		// Injection on the previous line must run first, or imosPresenter is still null; this call
		// is paired with detachView in onDestroyView.
		imosPresenter.attachView(this);

		// Find views
		ListView listContact = (ListView) view.findViewById(R.id.contact_list);
		mTextNoSearchResult = (TextView) view.findViewById(R.id.tvCannotReach);
		mOKbutton = (Button) view.findViewById(R.id.btnOK);
		mOKbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(pagerPosition == 0) {
					RecommendSMSClick();
				} else {
					RecommendMailClick();
				}
			}
		});

		// A re-created view starts with no selected recipients.
		hmDatas.clear();

		String[] projection = {
				"raw_id"
		};

		//Local Contact List//
		String selection = "raw_id > ? AND is_tims_user = ?";
		// "raw_id > -1" keeps only rows linked to an Android contact, and "0" selects rows not
		// flagged as users.
		String[] selectionArgs = {"-1", "0"};

		ArrayList<UserEntity> lstNotTimsContact = UserEntityDao.queryUsers(BipApplication.d(), projection, selection, selectionArgs);

		if (lstNotTimsContact != null && lstNotTimsContact.size() > 0) {
			for (UserEntity u : lstNotTimsContact) {
				lstPeople.add(String.valueOf(u.getAndroidContactId()));
			}
		}
		
		// Contacts already using BiP
		selection = "raw_id > ? AND is_tims_user = ?";
		// Same filter with "1"; the resulting ids are excluded from the phone list by queryPhones.
		String[] selectionArgs2 = {"-1", "1"};

		ArrayList<UserEntity> lstNotTimsContact2 = UserEntityDao.queryUsers(BipApplication.d(), projection, selection, selectionArgs2);

		if (lstNotTimsContact2 != null && lstNotTimsContact2.size() > 0) {
			for (UserEntity u : lstNotTimsContact2) {
				lstPeopleWithBip.add(String.valueOf(u.getAndroidContactId()));
			}
		}
		
		if (pagerPosition == 0) {
			cData = queryPhones(null);
		} else {
			cData = queryEmails(null);
		}

		// The adapter constructor reads column indexes from this cursor, so cData must be non-null
		// here.
		mAdapter = new ContactsCursorAdapter(this.getActivity2(), cData);

		final View paddingView = inflater.inflate(R.layout.chat_contact_list_index_saved_indicator, null, false);
		paddingView.setVisibility(View.INVISIBLE);  // invisible, but takes space
		listContact.addFooterView(paddingView);

		listContact.setAdapter(mAdapter);

		return view;
	}

	@Override
	public void onDestroyView() {
		imosPresenter.detachView();
		super.onDestroyView();
	}

	/**
	 * Reads e-mail rows ordered by localized display name. For the filter "ali", the selection is
	 * "DISPLAY_NAME LIKE ? OR DATA LIKE ?" with both arguments "%ali%". With no filter, the
	 * selection is an empty string with null arguments, so every e-mail row is returned.
	 */
	private Cursor queryEmails(String filter) {
		Cursor cursor = null;
		Uri CONTENT_URI = Email.CONTENT_URI;
		String RAW_CONTACT_ID = Email.RAW_CONTACT_ID;
		String DATA = Email.DATA;
		String DISPLAY_NAME = Email.DISPLAY_NAME;

		String[] projection = {
				RAW_CONTACT_ID,
				ContactsContract.Contacts._ID,
				DATA,
				DISPLAY_NAME
		};

		StringBuilder selectionExpression = new StringBuilder("");
		String[] selectionArgs = null;

		if(filter != null && filter.length() > 0) {
			selectionExpression.append(DISPLAY_NAME + " LIKE ?" + " OR " + DATA + " LIKE ?");
			selectionArgs = new String[] {"%" + filter + "%", "%" + filter + "%"};
		}

		cursor = getActivity2().getContentResolver().query(CONTENT_URI, projection, selectionExpression.toString(), selectionArgs, DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		return cursor;
	}

	/**
	 * Builds a literal SQL selection for the local user table. With country TR, lstPeopleWithBip
	 * [12, 40] and filter "an", the selection is "(raw_id > -1) AND (phone LIKE '905%' OR phone
	 * NOT LIKE '90%') AND raw_id NOT IN (12,40) AND (alias LIKE '%an%' OR phone LIKE '%an%')".
	 */
	private Cursor queryPhones(String filter) {
		Cursor cursor = null;
		String RAW_CONTACT_ID = "raw_id";
		String PHONE = "phone";
		String DISPLAY_NAME = "alias";

		String _id = "_id";

		String[] projection = {
				_id,
				RAW_CONTACT_ID,
				DISPLAY_NAME,
				PHONE
		};

		StringBuilder selectionExpression = new StringBuilder();
		selectionExpression.append("(").append(RAW_CONTACT_ID).append(" > ").append(-1L).append(")");

		String selectedCountryCode = PreferenceHelper.getDefaultPreferences(getActivity2()).getString("country_code", "TR");
		// For TR, numbers starting with 90 are kept only if the next digit is 5, and numbers
		// without a 90 prefix are all kept.
		if(selectedCountryCode.equals("TR")){
			selectionExpression.append(" AND (").append(PHONE).append(" LIKE '905%'  OR ")
			.append(PHONE).append(" NOT LIKE '90%' ) ");
		}

		// Do not show who are TiMS user
		if (!lstPeopleWithBip.isEmpty()) {
			// The first id is appended before the loop so the list has no leading comma. The
			// clause is skipped when the list is empty, because "NOT IN ()" would be invalid.
			selectionExpression.append(" AND ").append(RAW_CONTACT_ID).append(" NOT IN (").append(lstPeopleWithBip.get(0));
			for (int i = 1; i < lstPeopleWithBip.size(); i++) {
				selectionExpression.append("," + lstPeopleWithBip.get(i));
			}
			selectionExpression.append(")");
		}

		if (filter != null && !filter.isEmpty()) {
			// Escape quotes so the search text stays inside the LIKE literal
			String escapedFilter = filter.replace("'", "''");
			// Doubling quotes turns O'Neil into O''Neil. Any % or _ typed by the user still acts
			// as a LIKE wildcard.
			selectionExpression.append(" AND (").append(DISPLAY_NAME + " LIKE '%" + escapedFilter + "%'" + " OR " + PHONE + " LIKE '%" + escapedFilter + "%')");
		}

		// The selection arguments are null because every value is already inlined in the
		// expression.
		cursor = UserEntityDao.query(BipApplication.d(), projection, selectionExpression.toString(), null, DISPLAY_NAME + " COLLATE LOCALIZED ASC"); 

		return cursor;
	}

	/**
	 * Formats each selected number with the stored country code, drops those for which the
	 * formatter returns null, and prefixes the rest with "+". If none survive, it shows a toast
	 * and hides the progress. Otherwise it sends an S-type suggest and tracks the contact count.
	 */
	public void RecommendSMSClick() {
		String defaultCountryCode = PreferenceHelper.getDefaultPreferences(mAttachedActivity).getString("country_code", "TR");
		((RecommendActivity)getActivity2()).toggleGenericProgress(true);


		ArrayList<String> mNumberList = new ArrayList<String>();

		Collection<String> setRecipients = hmDatas.values();

		String formattedNumber = null;
		for (String number : setRecipients) {
			formattedNumber = PhoneNumberFormatter.format(number, defaultCountryCode);
			if(formattedNumber != null) {
				mNumberList.add("+" + formattedNumber);
			}
		}

		// Empty both when nothing is selected and when every selected number failed formatting.
		if (mNumberList.isEmpty()) {
			Toast.makeText(getActivity2().getApplicationContext(), getString(R.string.phone_numbers_are_not_selected), Toast.LENGTH_SHORT).show();
			((RecommendActivity)getActivity2()).toggleGenericProgress(false);
		} else {
			SuggestMessageReqBean req = new SuggestMessageReqBean(SuggestMessageReqBean.TYPE.S, null, null, mNumberList);
			Logger.log(new StringBuilder("[IMOS]").append("SUGGEST REQUEST").append(req.toString()));

			// Set before suggest so the response callbacks take the SMS branch.
			requestForSms = true;
			((RecommendActivity)getActivity2()).toggleGenericProgress(true);

			imosPresenter.suggest(SuggestMessageReqBean.TYPE.S, null, null, mNumberList);

			JSONObject properties = new JSONObject();
			try {
				properties.put("Channel", "SMS");
				properties.put("NumberOfContacts", mNumberList.size());
				// The Screen property is added only when the launching intent carries that extra.
				String screen = this.getActivity().getIntent().getStringExtra("Screen");
				if(screen != null) {
					properties.put("Screen", screen);
				}
				Analytics.track("InviteFriends", properties, this.getActivity());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Copies the selected addresses into lstDatas and picks a sender address from the device
	 * accounts. It then sends an M-type suggest carrying the sender and the invite link, and
	 * tracks the recipient count.
	 */
	public void RecommendMailClick() {


		((RecommendActivity)getActivity2()).toggleGenericProgress(true);
		lstDatas = new ArrayList<String>();

		Collection<String> setRecipients = hmDatas.values();
		for (String m : setRecipients) {
			lstDatas.add(m);
		}

		String temp = "";
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// getAccounts can throw SecurityException without the accounts permission; the sender then
		// stays an empty string.
		try {
			Account[] accounts = AccountManager.get(getActivity2().getApplicationContext()).getAccounts();
			// The loop keeps overwriting temp, so the last account whose name matches the e-mail
			// pattern wins.
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					temp = account.name;
				}
			}
		} catch (SecurityException e) {
			Logger.error("RecommendMailClick", "Permission required", e);
			temp = "";
		}

		String link = getActivity2().getString(R.string.invite_link);

		SuggestMessageReqBean req = new SuggestMessageReqBean(SuggestMessageReqBean.TYPE.M, temp, link, lstDatas);
		Logger.log(new StringBuilder("[IMOS]").append("SUGGEST REQUEST").append(req.toString()));

		// Set before suggest so the response callbacks take the mail branch.
		requestForSms = false;
		((RecommendActivity)getActivity2()).toggleGenericProgress(true);

		imosPresenter.suggest(SuggestMessageReqBean.TYPE.M, temp, link, lstDatas);

		JSONObject properties = new JSONObject();
		try {
			properties.put("Channel", "Mail");
			properties.put("NumberOfContacts", lstDatas.size());
			String screen = this.getActivity().getIntent().getStringExtra("Screen");
			if(screen != null) {
				properties.put("Screen", screen);
			}
			Analytics.track("InviteFriends", properties, this.getActivity());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds rows from either cursor shape itself in getView, which is why the constructor passes
	 * empty from/to arrays. It also serves as the click listener for every row and answers section
	 * queries through an AlphabetIndexer.
	 */
	class ContactsCursorAdapter extends SimpleCursorAdapter implements OnClickListener, SectionIndexer {
		LayoutInflater inflater;
		AlphabetIndexer mAlphabetIndexer;

		@Override
		public Cursor swapCursor(Cursor cursor) {
			// Shows the no-result text when the incoming cursor has no rows, such as a search with
			// no match, and hides it otherwise. The check is skipped while no open cursor is held.
			if (mCursor != null && !mCursor.isClosed()) {
				int visibility = (cursor.getCount() == 0) ? View.VISIBLE : View.INVISIBLE;
				mTextNoSearchResult.setVisibility(visibility);
			}
			return super.swapCursor(cursor);
		}

		public ContactsCursorAdapter(Context context, Cursor c) {
			super(context, R.layout.chat_contact_list_item_layout, c, new String[] {}, new int[] {}, FLAG_AUTO_REQUERY);
			inflater = LayoutInflater.from(context);

			// The e-mail cursor carries Email.DISPLAY_NAME and the local cursor does not, so this
			// chooses the column the indexer sorts on.
			if(c.getColumnIndex(Email.DISPLAY_NAME) != -1){
				mAlphabetIndexer = new AlphabetIndexer(c, c.getColumnIndex(Email.DISPLAY_NAME), " " + getActivity().getString(R.string.intro_takin5_number_like) + " ");
			}
			else{
				mAlphabetIndexer = new AlphabetIndexer(c, c.getColumnIndex("alias"), " " + getActivity().getString(R.string.intro_takin5_number_like) + " ");
			}
			mAlphabetIndexer.setCursor(c);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Overriding getView bypasses bindView, so the cursor is positioned here before any
			// column is read.
			mCursor.moveToPosition(position);

			String id = null;
			String phone = null;
			String display_name = null;
			if (pagerPosition == 0) {
				id = mCursor.getString(mCursor.getColumnIndex("_id"));
				phone = mCursor.getString(mCursor.getColumnIndex("phone"));
				display_name = !StringUtils.isBlank(mCursor.getString(mCursor.getColumnIndex("alias"))) ? mCursor.getString(mCursor.getColumnIndex("alias")) : "";
			} else {
				id = mCursor.getString(mCursor.getColumnIndex(Email._ID));
				phone = mCursor.getString(mCursor.getColumnIndex(Email.DATA));
				display_name = !StringUtils.isBlank(mCursor.getString(mCursor.getColumnIndex(Email.DISPLAY_NAME))) ? mCursor.getString(mCursor.getColumnIndex(Email.DISPLAY_NAME)) : "";
			}

			final ContactViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.recommend_list_item_layout, parent, false);

				viewHolder = new ContactViewHolder();
				viewHolder.itemContainer = convertView.findViewById(R.id.contact_list_item_container);
				viewHolder.selectionIcon = (ImageView) convertView.findViewById(R.id.iconCheck);
				viewHolder.avatarImage = (CircleFrameImageView) convertView.findViewById(R.id.contact_list_item_avatar);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.contact_list_item_name);
				viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.contact_list_item_desc);
				viewHolder.selectionContainer = convertView.findViewById(R.id.contact_list_item_select_container);
				viewHolder.headerContainer = convertView.findViewById(R.id.contact_list_item_header_container);
				viewHolder.headerText = (TextView) convertView.findViewById(R.id.contact_list_item_header_text);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ContactViewHolder) convertView.getTag();
			}

			// Checked state comes from hmDatas, so it survives view recycling and cursor swaps.
			if (hmDatas.containsKey(id)) {
				viewHolder.selectionIcon.setBackgroundResource(R.drawable.checkbox_checked);
				viewHolder.selectionIcon.setContentDescription(getResources().getString(R.string.talkback_list_check_box_selected));
			} else {
				viewHolder.selectionIcon.setBackgroundResource(R.drawable.checkbox_default);
				viewHolder.selectionIcon.setContentDescription(getResources().getString(R.string.talkback_list_check_box_not_selected));
			}

			viewHolder.titleText.setText(display_name);
			viewHolder.subtitleText.setText(phone);
			// The row position is stored on both click targets so that onClick can move the cursor
			// back to this row.
			viewHolder.itemContainer.setTag(Integer.valueOf(position));
			viewHolder.itemContainer.setOnClickListener(this);
			viewHolder.selectionContainer.setTag(Integer.valueOf(position));
			viewHolder.selectionContainer.setOnClickListener(this);

			viewHolder.avatarImage.setAlias(display_name);
			String currentFilter = display_name;
			if (StringUtils.isBlank(currentFilter)) {
				currentFilter = "";
			} else {
				currentFilter = currentFilter.substring(0, 1).toUpperCase(Locale.getDefault());
			}

			// The first row always shows a header. Later rows compare the SectionLabelHelper label
			// of this row's initial with that of the previous row's initial, and show the former
			// only when the two differ. For example, a previous "Ahmet" and a current "Burak" get
			// a header with B's label.
			if (position == 0) {
				viewHolder.headerText.setText(currentFilter);
				viewHolder.headerContainer.setVisibility(View.VISIBLE);
			} else {
				// This moves the shared cursor; nothing further in getView reads from it.
				mCursor.moveToPosition(position - 1);
				String name;
				if (pagerPosition == 0) {
					name = mCursor.getString(mCursor.getColumnIndex("alias"));
				} else {
					name = mCursor.getString(mCursor.getColumnIndex(Email.DISPLAY_NAME));
				}

				String previousFilter = StringUtils.isBlank(name) ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault());
				String previousLabel = SectionLabelHelper.getLabel(RecommendFragment.this.getActivity(), currentFilter.toLowerCase());
				String currentLabel = SectionLabelHelper.getLabel(RecommendFragment.this.getActivity(), previousFilter.toLowerCase());

				if (!previousLabel.equals(currentLabel)) {
					viewHolder.headerText.setText(previousLabel.toUpperCase());
					viewHolder.headerContainer.setVisibility(View.VISIBLE);
				} else
					viewHolder.headerContainer.setVisibility(View.GONE);
			}

			return convertView;
		}
		
		/**
		 * With three selections, an enabled button reads the OK text followed by " (3)".
		 */
		private void updateUIElements(boolean isEnable) {
			mOKbutton.setEnabled(isEnable);
			String buttonText = getResources().getString(R.string.general_ok);
			if (isEnable) {
				buttonText = getResources().getString(R.string.general_ok) + " (" + hmDatas.size() + ")";
			}
			mOKbutton.setText(buttonText);
		}

		/**
		 * Section queries delegate to the indexer, which was repointed to the current cursor in
		 * the search watcher.
		 */
		@Override
		public Object[] getSections() {
			return mAlphabetIndexer.getSections();
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			return mAlphabetIndexer.getPositionForSection(sectionIndex);
		}

		@Override
		public int getSectionForPosition(int position) {
			return mAlphabetIndexer.getSectionForPosition(position);
		}

		/**
		 * Reads the id and value of the tapped row and toggles them in hmDatas. The button is
		 * disabled once the map is empty, and the list is redrawn so the check icons follow the
		 * map.
		 */
		@Override
		public void onClick(View view) {
			int pos = (Integer) view.getTag();
			Cursor entry = getCursor();
			entry.moveToPosition(pos);
			String userId = null;
			String userPhone = null;

			if (pagerPosition == 0) {
				userId = entry.getString(entry.getColumnIndex("_id"));
				userPhone = entry.getString(entry.getColumnIndex("phone"));
			} else {
				userId = entry.getString(entry.getColumnIndex(Email._ID));
				userPhone = entry.getString(entry.getColumnIndex(Email.DATA));
			}

			if (hmDatas.containsKey(userId)) {
				hmDatas.remove(userId);
			}
			else {
				hmDatas.put(userId, userPhone);
			}

			if (hmDatas.isEmpty()) {
				updateUIElements(false);
			}
			else {
				updateUIElements(true);
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views, stored as each row's tag so that recycled rows skip findViewById.
	 */
	static class ContactViewHolder {
		View itemContainer;
		CircleFrameImageView avatarImage;
		TextView titleText;
		TextView subtitleText;
		View selectionContainer;
		ImageView selectionIcon;
		View headerContainer;
		TextView headerText;
	}

	/**
	 * Both branches clear the selection and reset the button; the mail branch also starts
	 * InviteAsyncTask with the recipients sent.
	 */
	@Override
	public void onSuggestResponse(EmptyResponseBean res) {
		((RecommendActivity)getActivity2()).toggleGenericProgress(false);
		if (requestForSms) {
			Toast.makeText(getActivity2().getApplicationContext(), getString(R.string.succesfully_message_sent), Toast.LENGTH_SHORT).show();
			
			//reset 
			hmDatas.clear();
			mOKbutton.setText(getResources().getString(R.string.general_ok));
			mOKbutton.setEnabled(false);
			mAdapter.notifyDataSetChanged(); //for updating ListViews
		} else {
			new InviteAsyncTask(11, getActivity2(), lstDatas).execute("");
			
			//reset 
			hmDatas.clear();
			mOKbutton.setText(getResources().getString(R.string.general_ok));
			mOKbutton.setEnabled(false);
			mAdapter.notifyDataSetChanged(); //for updating ListViews
		}
	}

	/**
	 * Hides the progress and shows a toast for the channel of the last request; hmDatas is left
	 * intact, so the selection stays in place.
	 */
	@Override
	public void onSuggestError(ImosSuggestError err) {
		((RecommendActivity)getActivity2()).toggleGenericProgress(false);

		if (requestForSms) {
			((RecommendActivity)getActivity2()).toggleGenericProgress(false);
			Toast.makeText(getActivity2().getApplicationContext(), getString(R.string.phone_numbers_are_not_selected), Toast.LENGTH_SHORT).show();
		} else {
			((RecommendActivity)getActivity2()).toggleGenericProgress(false);
			Toast.makeText(getActivity2().getApplicationContext(), getString(R.string.set_email_settings), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Falls back to the activity stored in onAttach when getActivity() returns null, and casts it
	 * to FragmentActivity.
	 */
	public androidx.fragment.app.FragmentActivity getActivity2(){
		androidx.fragment.app.FragmentActivity activity = getActivity();
		if (activity == null && mAttachedActivity != null) {
			activity = (androidx.fragment.app.FragmentActivity) mAttachedActivity;
		}
		return activity;
	}
	
	/**
	 * Returns null instead of throwing when no activity is available.
	 */
	public String getString2(int resId, Object... formatArgs) {
		androidx.fragment.app.FragmentActivity activity = getActivity2();
		return (activity == null) ? null : activity.getString(resId, formatArgs);
	}
	
	/**
	 * Empty; progress is shown through RecommendActivity.toggleGenericProgress instead.
	 */
	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}
}
