/*
 * Lists candidate targets for one tab of a forwarding screen. Depending on the position argument,
 * the tab shows conversations, roster contacts or services, each read through a CursorLoader whose
 * selection is built here and narrowed by search terms. newInstance packs position, action type,
 * search terms and the selected-chats map into the arguments, and onCreate unpacks them.
 * onCreateView then builds the single adapter for that position and attaches a
 * SearchCursorLoaderHelper whose loader callbacks call the matching prepare method. filterAdapter
 * skips the loaders: it queries directly and swaps the cursor into whichever adapter exists.
 */
package com.sysabex.bip.ui.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.ForwardConversationListAdapter;
import com.sysabex.bip.ui.adapters.ForwardMergedContactsAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.CallHistoryCallback;
import unnamed.ConfirmationDialog;
import unnamed.ConversationStore;
import unnamed.ForwardItemSelectedListener;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import unnamed.RosterStore;
import unnamed.RxSchedulers;
import unnamed.SearchCursorLoaderHelper;
import unnamed.ServiceStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;

/**
 * At most one adapter field is ever assigned, chosen by position in onCreateView. The other two
 * stay null, and the null checks in onPageChanged and filterAdapter rely on that.
 */
public class ForwardContactsFragment extends BipFragment {

	@Inject
	public MessagingPresenter messagingPresenter;

	/**
	 * Selects the tab content in onCreateView: 0 builds the conversation list, 1 the contact list,
	 * and any other value the service list.
	 */
	private int position;
	private BipListView contactList;
	/**
	 * Search terms from the arguments, passed to the adapter through setConstraintCombinations
	 * before the first load.
	 */
	private ArrayList<String> constraintList;
	private ForwardConversationListAdapter forwardConversationListAdapter;
	private ForwardMergedContactsAdapter contactsAdapter;
	private ForwardMergedContactsAdapter servicesAdapter;
	private static final String BUNDLE_POSITION = "bundlePosition";
	private static final String BUNDLE_CONSTRAIN_LIST = "bundleConstraintList";
	private static final String BUNDLE_SELECTED_CHATS = "bundleSelectedChats";
	private static final String BUNDLE_ACTION_TYPE = "bundleActionType";
	/**
	 * Selection state read from the arguments and handed to whichever adapter is built, so every
	 * tab starts from the same map.
	 */
	private HashMap<String, Boolean> selectedChats;
	/**
	 * Looked up in the activity's view tree, not this fragment's layout, so the search box can be
	 * absent; each branch of onCreateView checks it for null.
	 */
	private BipEditText edtSearchText;
	ClickListener clickListener;
	/**
	 * Created in onCreateView, so onRequestPermissionsResult relies on the view having been built
	 * first.
	 */
	private CallHistoryCallback permissionManager;
	/**
	 * A null value means plain forwarding (see isForwardType); the VIEW intent action switches the
	 * queries to their broader where clauses.
	 */
	private String mActionType;

	/**
	 * Kept outside the arguments bundle, so it is present only when set through newInstance or the
	 * setter.
	 */
	private ForwardItemSelectedListener forwardItemSelectedListener;

	final String[] SERVICES_PROJECTION =
			new String[]{"_id",
					"service_name", "service_id",
					"service_muted_till_server_ts",
					"is_blocked", "description",
					"content_url", "service_order",
					"is_service_registered", "service_jid",
					"return_jid",
					"is_service_demo_account",
					"is_service_subscriptable"};
	/**
	 * Distinct loader ids, so the loader manager keeps the three tabs' loaders apart.
	 */
	private int CURSOR_LOADER_ID_CONVERSATION = 55, CURSOR_LOADER_ID_CONTACT = 56, CURSOR_LOADER_ID_SERVICE = 57;

	private static final String[] CONVERSATION_PROJECTION =
			new String[]{"_id", "jid",
					"is_blocked", "alias",
					"date",
					"last_message",
					"last_message_direction", "last_message_type",
					"last_message_sender_jid", "is_tims_context",
					"last_message_sender_alias", "context",
					"is_secret", "last_message_pid",
					"is_service_active", "is_service_visible",
					"is_service_registered",
					"is_service_demo_account",
					"is_service_subscriptable", "is_ptt_enabled",
					"muted_till"};


	/**
	 * A row with context 4 passes only if it is a registered service; any other row passes unless
	 * it is blocked. For example, context 4 with is_service_registered 0 is dropped even when not
	 * blocked.
	 */
	private final static String allConversationsWhereClause =
			"(context != 4 AND is_blocked != 1) OR (is_service_registered == 1 AND context == 4)";

	/**
	 * Same as allContactsWhereClause plus is_tims_user == 1, so the non-VIEW action lists only
	 * those roster rows.
	 */
	private final static String bipContactsWhereClause = "is_tims_user == 1 AND raw_id > -1 AND is_blocked != 1";

	private final static String allContactsWhereClause =
			"raw_id > -1 AND is_blocked != 1";

	private String[] ROSTER_PROJECTION =
			new String[]{"_id", "jid",
					"alias", "is_tims_user",
					"is_blocked", "status_message",
					"phone"

			};


	/**
	 * Holds the same text as allConversationsWhereClause, so the action type does not change which
	 * conversations appear.
	 */
	private final static String bipConversationsWhereClause =
			"(context != 4 AND is_blocked != 1) OR (is_service_registered == 1 AND context == 4)";

	/**
	 * Arguments survive recreation through the Bundle, while the listener is attached directly to
	 * the instance.
	 */
	public static ForwardContactsFragment newInstance(int position, String actionType, ArrayList<String> list,
													  HashMap<String, Boolean> selectedChats, ForwardItemSelectedListener forwardItemSelectedListener) {

		ForwardContactsFragment f = new ForwardContactsFragment();
		Bundle b = new Bundle();
		b.putInt(BUNDLE_POSITION, position);
		b.putString(BUNDLE_ACTION_TYPE, actionType);
		b.putSerializable(BUNDLE_CONSTRAIN_LIST, list);
		b.putSerializable(BUNDLE_SELECTED_CHATS, selectedChats);
		f.setForwardItemSelectedListener(forwardItemSelectedListener);
		f.setArguments(b);
		return f;
	}

	/**
	 * With no arguments the fields keep their defaults: position 0 gives the conversation tab, and
	 * a null action type counts as forwarding.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			mActionType = b.getString(BUNDLE_ACTION_TYPE);
			position = b.getInt(BUNDLE_POSITION);
			constraintList = b.getStringArrayList(BUNDLE_CONSTRAIN_LIST);
			// Unchecked cast; the value must be the HashMap stored by newInstance.
			selectedChats = (HashMap<String, Boolean>) b.getSerializable(BUNDLE_SELECTED_CHATS);
		}
	}

	/**
	 * Refreshes only the adapter matching the tab index. Because each fragment builds just one
	 * adapter, calls for other tabs fall through the null checks and do nothing.
	 */
	public void onPageChanged(int tab) {
		switch (tab) {
			case 0:
				if (forwardConversationListAdapter != null) {
					forwardConversationListAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				if (contactsAdapter != null) {
					contactsAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if (servicesAdapter != null) {
					servicesAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Activity activity = getActivity();
		// Inflating with a null root means layout params on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.bip_list_layout, null);
		contactList = (BipListView) view.findViewById(R.id.listViewBipList);
		edtSearchText = (BipEditText) getActivity().findViewById(R.id.search_edit_text);
		permissionManager = new CallHistoryCallback(getActivity());

		if (position == 0) {
			forwardConversationListAdapter = new ForwardConversationListAdapter(getActivity(), false, isForwardType()) {
				@Override
				protected void onLeaveGroup(final String groupJid, String groupName) {
					// On confirm the dialog is dismissed first, then the group is left. The cancel
					// callback is null, so cancelling only closes the dialog.
					new ConfirmationDialog((Activity) mContext, mContext.getString(R.string.forward), mContext.getString(R.string.forward_info, groupName), false, d -> {
						d.dismiss();
						// fromCallable is lazy: leaveGroup does not run until the subscribe call
						// below.
						Observable<Boolean> d1 = RxSchedulers.applySchedulers(Observable.fromCallable(() -> {
							messagingPresenter.leaveGroup(groupJid);
							return true;
						}));

						// Only activities of this base type can show the progress toggle; others
						// run the call without it.
						if (mContext instanceof BaseFragmentActivity) {
							d1 = ((BaseFragmentActivity) mContext)
									.withToggleGenericProgress(d1);
						}
						// Starts the call. The Boolean result and any error are not handled here.
						d1.subscribe();

					}, null).show();
				}

				@Override
				protected boolean isForwarding() {
					return true;
				}
			};
			forwardConversationListAdapter.setSelectedChats(selectedChats);
			forwardConversationListAdapter.setConstraintCombinations(constraintList);
			forwardConversationListAdapter.setForwardItemSelectedListener(forwardItemSelectedListener);
			// Both callbacks build the same conversation query; null means unfiltered and a list
			// adds alias LIKE terms.
			SearchCursorLoaderHelper loaderHelper =
					new SearchCursorLoaderHelper(forwardConversationListAdapter, (FragmentActivity) activity, CURSOR_LOADER_ID_CONTACT) {

						@Override
						public CursorLoader createLoader() {
							return prepareConversationsCursor(null);
						}

						@Override
						public CursorLoader createFilteredLoader(List<String> constraint) {
							return prepareConversationsCursor(constraint);
						}
					};

			if (edtSearchText != null) {
				loaderHelper.setSearchEditText(edtSearchText);
			}
			// Runs after the adapter and search box are set, so the first cursor reaches a
			// configured adapter.
			loaderHelper.initLoader();
			contactList.setAdapter(forwardConversationListAdapter);
		} else if (position == 1) {
			// The VIEW action switches the adapter type from 6 to 5, matching the broader contact
			// clause used in prepareContactCursor.
			int type = 6;
			if ("android.intent.action.VIEW".equals(getActionType())) {
				type = 5;
			}
			contactsAdapter = new ForwardMergedContactsAdapter(getActivity(), type, permissionManager, isForwardType());
			SearchCursorLoaderHelper loaderHelper =
					new SearchCursorLoaderHelper(contactsAdapter, getActivity(), CURSOR_LOADER_ID_CONVERSATION) {

						@Override
						public CursorLoader createLoader() {
							return prepareContactCursor(null);
						}

						@Override
						public CursorLoader createFilteredLoader(List<String> constraint) {
							return prepareContactCursor(constraint);
						}
					};
			contactsAdapter.setConstraintCombinations(constraintList);
			contactsAdapter.setSelectedChats(selectedChats);
			contactsAdapter.setForwardItemSelectedListener(forwardItemSelectedListener);
			if (edtSearchText != null) {
				loaderHelper.setSearchEditText(edtSearchText);
			}
			loaderHelper.initLoader();
			contactList.setAdapter(contactsAdapter);


			// Added invisible, so it takes up list space without showing loading content.
			View footerView = getActivity().getLayoutInflater().inflate(R.layout.loader_layout, null, false);
			footerView.setVisibility(View.INVISIBLE);
			contactList.addFooterView(footerView);

		} else {
			// Services always use type 7, whatever the action type.
			servicesAdapter = new ForwardMergedContactsAdapter(getActivity(), 7, permissionManager, isForwardType());
			servicesAdapter.setConstraintCombinations(constraintList);
			servicesAdapter.setSelectedChats(selectedChats);
			servicesAdapter.setForwardItemSelectedListener(forwardItemSelectedListener);
			SearchCursorLoaderHelper loaderHelper =
					new SearchCursorLoaderHelper(servicesAdapter, getActivity(), CURSOR_LOADER_ID_SERVICE) {

						@Override
						public CursorLoader createLoader() {
							return prepareServicesCursor(ForwardContactsFragment.this.getActivity(), null);
						}

						@Override
						public CursorLoader createFilteredLoader(List<String> constraint) {
							return prepareServicesCursor(ForwardContactsFragment.this.getActivity(), constraint);
						}
					};
			if (edtSearchText != null) {
				loaderHelper.setSearchEditText(edtSearchText);
			}
			loaderHelper.initLoader();
			contactList.setAdapter(servicesAdapter);
		}
		return view;
	}


	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ClickListener {
		void onItemClick(String value, boolean isSelected);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	// Doubles quotes so a search term cannot close the quoted LIKE pattern.
	private static String escapeQuotes(String term) {
		// Null passes through as null. For example, ab"c becomes ab""c. The % and _ characters in
		// a term still act as LIKE wildcards.
		return term == null ? null : term.replace("\"", "\"\"");
	}

	/**
	 * Runs each query directly on the calling thread and swaps the result into the existing
	 * adapter. A null constraint means no filter; a non-null list must be non-empty because
	 * element 0 is read.
	 */
	public void filterAdapter(List<String> constraint) {

		StringBuilder filterQueryWhereBuilder = new StringBuilder();
		// Builds " AND (alias LIKE ... OR ...)" so it can be appended to both the conversation and
		// the contact base clauses.
		if (constraint != null) {
			filterQueryWhereBuilder.append(" AND (");
			filterQueryWhereBuilder.append("alias");
			filterQueryWhereBuilder.append(" LIKE \"%");
			filterQueryWhereBuilder.append(escapeQuotes(constraint.get(0)));
			filterQueryWhereBuilder.append("%\"");

			for (int i = 0; i < constraint.size(); i++) {
				filterQueryWhereBuilder.append(" OR ");
				filterQueryWhereBuilder.append("alias");
				filterQueryWhereBuilder.append(" LIKE \"%");
				filterQueryWhereBuilder.append(escapeQuotes(constraint.get(i)));
				filterQueryWhereBuilder.append("%\"");
			}
			filterQueryWhereBuilder.append(")");
		}
		// Only one of the three blocks runs, since only the adapter for this position exists.
		if (forwardConversationListAdapter != null) {
			String whereClause = "";
			Cursor cursor;
			if ("android.intent.action.VIEW".equals(getActionType())) {
				whereClause = allConversationsWhereClause;
			} else {
				whereClause = bipConversationsWhereClause;
			}
			// The base clause contains an OR, so it is wrapped; without the parentheses the
			// appended AND would bind only to its second half.
			whereClause = "(" + whereClause + ")" + filterQueryWhereBuilder;
			cursor = ConversationStore.query(getActivity(), CONVERSATION_PROJECTION,
					whereClause);
			forwardConversationListAdapter.swapCursor(cursor);
			forwardConversationListAdapter.setConstraintCombinations(constraint);
			// Clearing the empty view keeps the list itself visible even when the filtered cursor
			// has no rows.
			contactList.setEmptyView(null);
			forwardConversationListAdapter.notifyDataSetChanged();
		}
		if (contactsAdapter != null) {
			// The contact clauses contain only ANDs, so the filter is appended without extra
			// parentheses.
			String whereClause = "android.intent.action.VIEW".equals(getActionType()) ? allContactsWhereClause : bipContactsWhereClause;
			whereClause += filterQueryWhereBuilder;
			Cursor cursor = RosterStore.query(BipApplication.getInstance(), ROSTER_PROJECTION,
					whereClause);
			contactsAdapter.swapCursor(cursor);
			contactsAdapter.setConstraintCombinations(constraint);
			contactList.setEmptyView(null);
			contactsAdapter.notifyDataSetChanged();
		}


		// Services filter on service_name instead of alias, so they cannot reuse
		// filterQueryWhereBuilder.
		if (servicesAdapter != null) {
			String whereClause = "";
			StringBuilder whereClauseBuilder = new StringBuilder();
			// Keeps active services that are hidden only if both subscribable and registered, or
			// visible and either not subscribable or registered. For example, visible 1,
			// subscriptable 1, registered 0 is excluded.
			whereClauseBuilder
					.append("((")
					.append("is_service_visible")
					.append(" = 0 AND ")
					.append("is_service_subscriptable")
					.append(" = 1 AND ")
					.append("is_service_registered")
					.append(" = 1 ")
					.append(") OR (")
					.append("is_service_visible")
					.append(" = 1 AND (")
					.append("is_service_subscriptable")
					.append(" = 0 OR ")
					.append("is_service_registered")
					.append(" = 1 )")
					.append("))")
					.append(" AND ")
					.append("is_service_active")
					.append(" = 1");

			if(constraint != null) {
				whereClauseBuilder.append(" AND (");
				whereClauseBuilder.append("service_name");
				whereClauseBuilder.append(" LIKE \"%");
				whereClauseBuilder.append(escapeQuotes(constraint.get(0)));
				whereClauseBuilder.append("%\"");

				for (int i = 0; i < constraint.size(); i++) {
					whereClauseBuilder.append(" OR ");
					whereClauseBuilder.append("service_name");
					whereClauseBuilder.append(" LIKE \"%");
					whereClauseBuilder.append(escapeQuotes(constraint.get(i)));
					whereClauseBuilder.append("%\"");
				}
				whereClauseBuilder.append(")");

			}
			whereClause = whereClauseBuilder.toString();
			// A synchronous ContentResolver query, unlike the loader path in
			// prepareServicesCursor.
			Cursor cursor = getActivity().getContentResolver().query(ServiceStore.Contract.CONTENT_URI, SERVICES_PROJECTION, whereClause, null, null);
			servicesAdapter.swapCursor(cursor);
			servicesAdapter.setConstraintCombinations(constraint);
			contactList.setEmptyView(null);
			servicesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the loader for the conversation tab, newest first. The filter is built without a
	 * leading AND or closing parenthesis; both are added when the selection is assembled below.
	 */
	private CursorLoader prepareConversationsCursor(List<String> constraint) {
		String filterFormatted = "";
		StringBuilder filterQueryWhereBuilder = new StringBuilder();
		if (constraint != null) {
			filterQueryWhereBuilder.append("(");
			filterQueryWhereBuilder.append("alias");
			filterQueryWhereBuilder.append(" LIKE \"%");
			filterQueryWhereBuilder.append(escapeQuotes(constraint.get(0)));
			filterQueryWhereBuilder.append("%\"");

			for (int i = 0; i < constraint.size(); i++) {
				filterQueryWhereBuilder.append(" OR ");
				filterQueryWhereBuilder.append("alias");
				filterQueryWhereBuilder.append(" LIKE \"%");
				filterQueryWhereBuilder.append(escapeQuotes(constraint.get(i)));
				filterQueryWhereBuilder.append("%\"");
			}
		}
		filterFormatted = filterQueryWhereBuilder.toString();

		Uri uri = ConversationStore.Contract.CONTENT_URI;
		String sortOrder = "date" + " DESC ";
		String selection = "";

		// The string is empty only when constraint is null; a non-null list always adds at least
		// one LIKE term.
		if (filterFormatted.isEmpty()) {
			if ("android.intent.action.VIEW".equals(getActionType())) {
				selection = allConversationsWhereClause;
			} else {
				selection = bipConversationsWhereClause;
			}
		} else {
			if ("android.intent.action.VIEW".equals(getActionType())) {
				// Closes the parenthesis opened in the filter, giving for example (base) AND
				// (alias LIKE "%x%" OR ...).
				selection = "(" + allConversationsWhereClause + ") AND "
						+ filterFormatted + ")";
			} else {
				selection = "(" + bipConversationsWhereClause + ") AND "
						+ filterFormatted + ")";
			}
		}

		return ConversationStore.createLoader(getActivity(), uri, CONVERSATION_PROJECTION, selection, null, sortOrder);
	}

	/**
	 * Builds the loader for the contact tab using the same base clauses and alias filter as
	 * filterAdapter.
	 */
	private CursorLoader prepareContactCursor(List<String> constraint) {
		// Adds a group_by=raw_id query parameter for the roster provider to read.
		Uri uri = RosterStore.Contract.CONTENT_URI.buildUpon()
				.appendQueryParameter("group_by", "raw_id").build();
		StringBuilder filterQueryWhereBuilder = new StringBuilder();
		if (constraint != null) {
			filterQueryWhereBuilder.append(" AND (");
			filterQueryWhereBuilder.append("alias");
			filterQueryWhereBuilder.append(" LIKE \"%");
			filterQueryWhereBuilder.append(escapeQuotes(constraint.get(0)));
			filterQueryWhereBuilder.append("%\"");

			for (int i = 0; i < constraint.size(); i++) {
				filterQueryWhereBuilder.append(" OR ");
				filterQueryWhereBuilder.append("alias");
				filterQueryWhereBuilder.append(" LIKE \"%");
				filterQueryWhereBuilder.append(escapeQuotes(constraint.get(i)));
				filterQueryWhereBuilder.append("%\"");
			}
			filterQueryWhereBuilder.append(")");
		}
		// Rows with is_tims_user 1 come first, then names in Android's localized collation order.
		String sortOrder = "is_tims_user" + " DESC" + "," + "alias" + " COLLATE LOCALIZED ASC";
		String selection = "android.intent.action.VIEW".equals(getActionType()) ? allContactsWhereClause : bipContactsWhereClause;
		selection += filterQueryWhereBuilder;
		return RosterStore.createLoader(BipApplication.getInstance(), uri, ROSTER_PROJECTION,
				selection, null, sortOrder);
	}

	/**
	 * Uses the context it is given rather than getActivity, and builds the same service selection
	 * as filterAdapter.
	 */
	private CursorLoader prepareServicesCursor(Context context, List<String> constraint) {

		String selection = "";
		StringBuilder whereStringBuilder = new StringBuilder();

		whereStringBuilder
				.append("((")
				.append("is_service_visible")
				.append(" = 0 AND ")
				.append("is_service_subscriptable")
				.append(" = 1 AND ")
				.append("is_service_registered")
				.append(" = 1 ")
				.append(") OR (")
				.append("is_service_visible")
				.append(" = 1 AND (")
				.append("is_service_subscriptable")
				.append(" = 0 OR ")
				.append("is_service_registered")
				.append(" = 1 )")
				.append("))")
				.append(" AND ")
				.append("is_service_active")
				.append(" = 1");

		if (constraint != null) {
			whereStringBuilder.append(" AND (");
			whereStringBuilder.append("service_name");
			whereStringBuilder.append(" LIKE \"%");
			whereStringBuilder.append(escapeQuotes(constraint.get(0)));
			whereStringBuilder.append("%\"");

			for (int i = 0; i < constraint.size(); i++) {
				whereStringBuilder.append(" OR ");
				whereStringBuilder.append("service_name");
				whereStringBuilder.append(" LIKE \"%");
				whereStringBuilder.append(escapeQuotes(constraint.get(i)));
				whereStringBuilder.append("%\"");
			}
			whereStringBuilder.append(")");

		}
		selection = whereStringBuilder.toString();
		// Sorts by service_muted_till_server_ts, highest first, with the localized name order
		// breaking ties.
		String sortOrder = "service_muted_till_server_ts" + " DESC" + "," + "service_name" + " COLLATE LOCALIZED ASC";
		return new CursorLoader(context, ServiceStore.Contract.CONTENT_URI, SERVICES_PROJECTION,
				selection, null, sortOrder);
	}

	public String getActionType() {
		return mActionType;
	}

	public void setActionType(String actionType) {
		this.mActionType = actionType;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Passes results to the permission helper, which is created in onCreateView.
		permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void setForwardItemSelectedListener(ForwardItemSelectedListener forwardItemSelectedListener) {
		this.forwardItemSelectedListener = forwardItemSelectedListener;
	}

	/**
	 * True only when no action type was given. Both adapter types receive this flag when
	 * constructed.
	 */
	private boolean isForwardType() {
		return getActionType() == null;
	}
}
