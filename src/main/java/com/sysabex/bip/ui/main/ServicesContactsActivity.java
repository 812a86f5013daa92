/*
 * Shows a searchable list of services read through ServiceContract and lets a long press open a
 * service in a web view or deregister and delete it. onCreate injects dependencies, wires the
 * header search toggle and then builds the list in initContactsViews. There a SearchLoaderHelper
 * bound to the search field asks prepareCursor for loaders, with or without an id filter, and
 * swaps between two empty views depending on whether a search came back empty. A long press reads
 * the service row by id and offers actions chosen from its registration and subscription flags.
 * Lifecycle hooks keep the keyboard, adapter state and permission results in step.
 */
package com.sysabex.bip.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.MergedContactsAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;

import java.util.List;

import javax.inject.Inject;

import unnamed.ImageLoader;
import com.sysabex.biputil.permission.PermissionManager;
import unnamed.MergedContactsHelper;
import unnamed.SearchLoaderHelper;
import com.sysabex.biputil.KeyboardUtils;
import common.Logger;
import unnamed.ServiceContract;
import unnamed.TesPresenter;
import unnamed.RestDeregisterCallback;
import unnamed.RestDeregisterListener;
import unnamed.SqlDeregisterCallback;
import unnamed.SqlDeregisterListener;
import androidx.annotation.NonNull;

public class ServicesContactsActivity extends BaseFragmentActivity {

	private ListView ticUsersList;
	private View empty;
	private ImageView imgCloseSearch;
	private EditText edtSearchText;

	public MergedContactsAdapter adapter;

	private RelativeLayout headerNavigationSearchButton;
	private RelativeLayout headerNavigationSearchEditButton;
	private RelativeLayout headerNavigationMoreMenuButton;
	private LinearLayout headerLeftMenuButton;
	
	private View searchEmptyView;

	public PermissionManager permissionManager;
	
	/**
	 * Filled by getApplicationComponent().inject(this) in onCreate; the deregister dialog relies
	 * on it being set.
	 */
	@Inject
	public TesPresenter tesPresenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Injection runs before anything else in onCreate, so tesPresenter is ready before any
        // view or listener can reach it.
        getApplicationComponent().inject(this);
		setContentView(R.layout.activity_contactslist);
		
		// Created before initContactsViews because the adapter is built with this same instance,
		// which also receives permission results in onRequestPermissionsResult.
		permissionManager = new PermissionManager(this);
		
		headerLeftMenuButton = (LinearLayout) findViewById(R.id.header_left_menu_button);
		headerNavigationSearchEditButton = (RelativeLayout) findViewById(R.id.header_navigation_search_edit_button);
		headerNavigationSearchButton = (RelativeLayout) findViewById(R.id.header_navigation_search_button);

		headerNavigationSearchButton.setVisibility(View.VISIBLE);
		headerNavigationSearchButton.setOnClickListener(toggleSearchViewClickListener);

		imgCloseSearch = (ImageView) findViewById(R.id.btn_close_search);
		imgCloseSearch.setOnClickListener(toggleSearchViewClickListener);

		edtSearchText = (EditText) findViewById(R.id.contacts_edt_search_text);

		// Both calls use findViewById, so they must come after setContentView.
		buildHeader();
		initContactsViews();
	}
	
	public void HeaderLeftMenuClick(View v) {
		finish();
	}

	
	/**
	 * Columns loaded for every list row; the sort order in prepareCursor refers to two of them.
	 */
	final String[] ROSTER_PROJECTION = new String[] {
			"_id",
            "service_name",
            "service_id",
            "unread_msg_count",
            "service_muted_till_server_ts",
            "is_blocked",
            "description",
            "content_url",
            "service_order",
            "is_service_registered",
            "service_jid",
            "return_jid",
            "avatar",
            "is_vcard_not_fetched",
            "is_service_subscriptable",
			"is_service_demo_account",
    	};
	
	/**
	 * A null ids list, as passed by the no-argument createCursorLoader, asks
	 * ServiceContract.buildSelection for the unfiltered list. The sort puts larger
	 * service_muted_till_server_ts values first and orders ties by name with localized collation.
	 * For example, two services both at 0 are ordered alphabetically by service_name.
	 */
	private CursorLoader prepareCursor(List<String> ids) {
		final String selection = ServiceContract.buildSelection(ids);
		final CursorLoader cursorLoader = ServiceContract.createLoader(this,
        		ROSTER_PROJECTION, selection, null, "service_muted_till_server_ts" + " DESC" + "," + "service_name" + " COLLATE LOCALIZED ASC");
		return cursorLoader;
	}
	
	private void initContactsViews() {
		ticUsersList = (ListView) findViewById(R.id.contacts_list);
		// Inflated with no parent; its text is hidden so only the image shows.
		empty = this.getLayoutInflater().inflate(R.layout.contacts_list_empty, null);
		empty.findViewById(R.id.contacts_list_empty_text).setVisibility(View.GONE);
		// A failed image load is only printed, so the list still gets its empty view.
		try {
			ImageLoader.with(this).load(R.drawable.bip_services_empty).into((ImageView) empty.findViewById(R.id.contacts_list_empty_img));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		ticUsersList.setEmptyView(empty);

		adapter = new MergedContactsAdapter(this, 7,
				new MergedContactsHelper(this), permissionManager);

		searchEmptyView = findViewById(R.id.contacts_layout_search_empty);

		adapter.setOnPostLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The adapter tags each row with an Integer under R.id.TAG_SERVICE_ID. A missing
                // tag makes the dialog's query throw, which is logged and no dialog appears.
                final Integer serviceId = (Integer) v.getTag(R.id.TAG_SERVICE_ID);
                showServiceLongClickDialog(serviceId);
                return true;
            }
        });

        // The two overrides route every loader request through prepareCursor, filtered or not.
        final SearchLoaderHelper helper = new SearchLoaderHelper(adapter
                , this
                , 2) {
            @Override
            public CursorLoader createCursorLoader() {
                return prepareCursor(null);
            }

            @Override
            public CursorLoader createCursorLoader(List<String> ids) {
                return prepareCursor(ids);
            }

            @Override
            public void onCursorLoaded(Cursor cursor) {
                super.onCursorLoaded(cursor);
                // An empty search result switches the list to the search-specific empty view;
                // otherwise the services empty view is used.
                if (!cursor.moveToFirst() && edtSearchText.length() > 0) {
                    // Each branch also hides the other empty view, since setEmptyView only
                    // controls the visibility of the view it is handed.
                    empty.setVisibility(View.GONE);
                    ticUsersList.setEmptyView(searchEmptyView);
                } else {
                    searchEmptyView.setVisibility(View.GONE);
                    ticUsersList.setEmptyView(empty);
                }
            }
        };

        // The search field is bound before the helper starts loading.
        helper.bindSearchField(edtSearchText);
        helper.start();

		ticUsersList.setAdapter(adapter);

		// INVISIBLE rather than GONE, so the footer keeps its space at the end of the list without
		// showing.
		View footerView = this.getLayoutInflater().inflate(R.layout.contacts_list_footer, null, false);
		footerView.setVisibility(View.INVISIBLE);
		ticUsersList.addFooterView(footerView);
	}

	/**
	 * Reads one row by service_id and builds a dialog from it. A null serviceId throws inside the
	 * try, is logged and shows nothing; the cursor is closed in finally on every path, including
	 * the early return.
	 */
	private void showServiceLongClickDialog(final Integer serviceId) {
		Cursor cursor = null;
		try {
			cursor = this.getContentResolver().query(ServiceContract.Uris.CONTENT_URI, new String[] {
					"service_name",
					"service_jid",
					"is_service_registered",
					"content_url",
					"is_service_subscriptable"
			}, "service_id = ?", new String[] { serviceId.toString() }, null);

			// No matching row means no dialog.
			if(cursor.moveToFirst()) {
				final String serviceName = cursor.getString(cursor.getColumnIndexOrThrow("service_name"));
				final boolean isServiceSubscriptable = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_subscriptable")) == 1;
				final boolean isRegistered = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_registered")) == 1;
				final String contentUrl = cursor.getString(cursor.getColumnIndexOrThrow("content_url"));

				// The flags pick the dialog. Not subscriptable gives one item, "show in browser",
				// whatever the registration. Subscriptable and registered gives two items, browser
				// and delete. Subscriptable but unregistered returns here with no dialog.
				if (!isRegistered && isServiceSubscriptable) {
					return;
				}

				String[] items = new String[]{getString(R.string.services_long_click_show_in_browser), getString(R.string.services_long_click_delete_service)};

				if(!isServiceSubscriptable) {
					items = new String[]{getString(R.string.services_long_click_show_in_browser)};
				}

				// mContext comes from the base activity and is wrapped so the dialog uses the
				// AlertDialog style.
				final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialog));
				builder.setTitle(serviceName);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items; index 1 only exists when the two-item
						// list was built.
						switch (which) {
							case 0: {
								try {
									final Intent i = new Intent(ServicesContactsActivity.this, SAACWebViewActivity.class);
									// The id is sent as a long, and contentUrl may be null if the
									// column is empty.
									i.putExtra("serviceId", serviceId.longValue());
									i.putExtra("url", contentUrl);
									ServicesContactsActivity.this.startActivity(i);
								}
								catch (Exception ex) {
									ex.printStackTrace();
								}
								break;
							}
							case 1: {
								// Deregister from Service
								try {
									// Four listeners are added before the calls below. The REST
									// and SQL callbacks log the outcome and drive the generic
									// progress indicator; the other two do nothing.
									ServicesContactsActivity.this.tesPresenter.addListener(new RestDeregisterCallback() {
										@Override
										public void onSuccess(Long sid) {
											Logger.debug("BaseFragmentActivity", "onServiceDeregistrationRestCallSuccess! sid:" + sid);
										}

										@Override
										public void onError(Throwable e) {
											Logger.error("BaseFragmentActivity", "onServiceDeregistrationRestCallError!", e);
										}

										@Override
										public void showProgress() {
											toggleGenericProgress(true);
										}

										@Override
										public void hideProgress() {
											toggleGenericProgress(false);
										}
									});
									ServicesContactsActivity.this.tesPresenter.addListener(new SqlDeregisterCallback() {
										@Override
										public void onSuccess(Integer updatedRow) {
											Logger.debug("BaseFragmentActivity", "onSqlServiceDeregisterSuccess! updatedRow:" + updatedRow);
										}

										@Override
										public void onError(Throwable e) {
											Logger.error("BaseFragmentActivity", "onSqlServiceDeregisterError!", e);
										}

										@Override
										public void showProgress() {
											toggleGenericProgress(true);
										}

										@Override
										public void hideProgress() {
											toggleGenericProgress(false);
										}
									});
									ServicesContactsActivity.this.tesPresenter.addListener(new SqlDeregisterListener() {
										@Override
										public void onSuccess(Integer updatedRow) {
										}

										@Override
										public void onError(Throwable e) {
										}

										@Override
										public void showProgress() {
										}

										@Override
										public void hideProgress() {
										}
									});
									ServicesContactsActivity.this.tesPresenter.addListener(new RestDeregisterListener() {
										@Override
										public void onSuccess(Long sid) {
										}

										@Override
										public void onError(Throwable e) {
										}

										@Override
										public void showProgress() {
										}

										@Override
										public void hideProgress() {
										}
									});

									// Deregistration is requested first, then deletion, both for
									// the same id.
									ServicesContactsActivity.this.tesPresenter.deregisterService(Long.valueOf(serviceId.longValue()));
									ServicesContactsActivity.this.tesPresenter.deleteService(Long.valueOf(serviceId.longValue()));
								}
								catch (Exception ex) {
									ex.printStackTrace();
								}
								break;
							}
							default:
								break;
						}
					}
				});

				builder.create();
				builder.show();
			}
		}
		catch(Exception ex) {
			Log.e("saac", "longClikcError", ex);
		}
		finally {
			// Closing errors are logged separately so they cannot escape the finally block.
			if(cursor != null) {
				try {
					cursor.close();
				}
				catch (Exception ex) {
					Log.e("saac", "longClikcCursorError", ex);
				}
			}
		}
	}

	private void buildHeader() {
		final TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(getString(R.string.services_action_bar_title));
	}

	public void MoreMenuClick(View v) {
	}
	
	// Event to toggle visibility of search view and the search button
	View.OnClickListener toggleSearchViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Opening search swaps the back and search buttons for the edit bar, and shows the
				// keyboard only if the field actually took focus.
				case R.id.header_navigation_search_button: {
					headerNavigationSearchButton.setVisibility(View.GONE);
					headerLeftMenuButton.setVisibility(View.GONE);
					headerNavigationSearchEditButton.setVisibility(View.VISIBLE);
					if (edtSearchText.requestFocus()) {
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
					}
					break;
				}
				// Closing search restores the header and clears the text. With an empty field,
				// onCursorLoaded's length check falls back to the services empty view on the next
				// load.
				case R.id.btn_close_search: {
					headerNavigationSearchButton.setVisibility(View.VISIBLE);
					headerLeftMenuButton.setVisibility(View.VISIBLE);
					headerNavigationSearchEditButton.setVisibility(View.GONE);
					edtSearchText.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ServicesContactsActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
					break;
				}
				default:
					break;
			}
		}
	};
	
	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard on the search field whenever the screen stops.
		KeyboardUtils.hide(this, edtSearchText);
	}

	@Override
    public void onResume() {
        super.onResume();
        // adapter.clearState runs on every resume, after the adapter was built in onCreate.
        adapter.clearState();
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to the same PermissionManager that the adapter was built with.
        permissionManager.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
