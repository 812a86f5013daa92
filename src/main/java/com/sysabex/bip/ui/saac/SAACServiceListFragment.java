/*
 * Shows a searchable list of active services read from a content provider, and each row offers
 * either sign-up or messaging. Search terms arrive through the fragment arguments or through
 * setConstraintCombinations. The loader callback turns them into a CursorLoader in
 * queryServiceList and swaps each loaded cursor into ServiceListCursorAdapter, which binds the
 * rows and highlights titles. The loader is started in onStart and destroyed in onStop, so the
 * list is queried again each time the fragment starts. setConstraintCombinations restarts the
 * loader only after onActivityCreated has created the adapter.
 */
package com.sysabex.bip.ui.saac;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.Analytics;
import unnamed.ConstraintCombinationsAware;
import unnamed.DataContract;
import o.EventBus;
import unnamed.ImageLoader;
import common.Logger;
import androidx.annotation.Nullable;
import unnamed.SearchHighlighter;
import unnamed.ServiceRegisteredEvent;
import unnamed.ServiceRegistrationRestCallback;
import unnamed.SqlServiceRegisterCallback;
import com.sysabex.biputil.strings.StringUtils;
import unnamed.TesPresenter;

public class SAACServiceListFragment extends BipFragment {
    private static final String TAG = "SAACServiceListFragment";
    private static final String ARG_CONSTRAINTS_KEY = "ARG_CONSTRAINTS_KEY";
    /**
     * Loader id on the activity's LoaderManager, which other fragments of the same activity also
     * use, so it must differ from their ids (the category fragment uses 942).
     */
    private static final int SERVICE_LIST_LOADER_ID = 900;

    /**
     * Search terms; null means no name filter, so every active service that is visible or
     * searchable is listed.
     */
    private ArrayList<String> constraintCombinations;
    private ServiceListCursorAdapter mAdapter;
    private LoaderManager mLoaderManager;
    private Cursor cursor;

    private ListView serviceSearchList;
    private TextView emptyViewServiceSearchList;

    /**
     * Injected at the end of onActivityCreated and used only from row button clicks.
     */
    @Inject
    public TesPresenter tesPresenter;

    /**
     * Stores the terms in the argument bundle, which Android keeps across fragment recreation;
     * onActivityCreated reads them back.
     */
    public static SAACServiceListFragment newInstance(ArrayList<String> constraints) {
        Bundle args = new Bundle();
        SAACServiceListFragment fragment = new SAACServiceListFragment();
        args.putStringArrayList(ARG_CONSTRAINTS_KEY, constraints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; the adapter is attached in onActivityCreated, once the
        // activity exists.
        View view = inflater.inflate(R.layout.bip_saac_serivcelist_fragment_layout, container, false);
        serviceSearchList = (ListView) view.findViewById(R.id.serviceSearchList);
        emptyViewServiceSearchList = (TextView) view.findViewById(R.id.emptyViewServiceSearch);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, constraintCombinations keeps whatever setConstraintCombinations
        // stored earlier, or null.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            constraintCombinations = bundle.getStringArrayList(ARG_CONSTRAINTS_KEY);
        }

        mAdapter = new ServiceListCursorAdapter(getActivity());
        mAdapter.setConstraintCombinations(constraintCombinations);
        // The adapter starts with no cursor, so the list has no rows until the loader delivers
        // one.
        serviceSearchList.setAdapter(mAdapter);

        // The empty view is shown whenever the adapter has no rows, including before the first
        // load finishes.
        serviceSearchList.setEmptyView(emptyViewServiceSearchList);

        // The activity's loader manager is used, not the fragment's, so the loader id space is
        // shared across the activity.
        mLoaderManager = getActivity().getSupportLoaderManager();

        ((BaseFragmentActivity) getActivity()).getApplicationComponent().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Destroying the loader triggers onLoaderReset, which closes the current cursor; the next
        // onStart then runs a fresh query.
        mLoaderManager.destroyLoader(SERVICE_LIST_LOADER_ID);
    }

    @Override
    public void onStart() {
        super.onStart();

        initLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An existing loader is restarted rather than initialised, because initLoader on an existing
     * id reuses its old results and would ignore changed search terms.
     */
    private void initLoader() {
        // Fetched lazily in case onActivityCreated has not set it yet.
        if (mLoaderManager == null) {
            mLoaderManager = getActivity().getSupportLoaderManager();
        }

        Loader<Cursor> mSquarePhotosLoader = mLoaderManager.getLoader(SERVICE_LIST_LOADER_ID);

        if (mSquarePhotosLoader == null) {
            mLoaderManager.initLoader(SERVICE_LIST_LOADER_ID, null, mLoaderCallback);
        } else {
            mLoaderManager.restartLoader(SERVICE_LIST_LOADER_ID, null, mLoaderCallback);
        }
    }

    /**
     * Declared with the raw LoaderCallbacks type, so onLoadFinished receives Object and casts it
     * to Cursor.
     */
    LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks() {

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(Loader cursorLoader, Object object) {
            onCursorLoaded((Loader<Cursor>) cursorLoader, (Cursor) object);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int loaderId, Bundle arg1) {
            // Reads the field when the loader is created, so each init or restart queries with the
            // terms current at that moment.
            return queryServiceList(constraintCombinations);
        }

        public void onCursorLoaded(Loader<Cursor> loader, Cursor newCursor) {
            mAdapter.swapCursor(newCursor);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader arg0) {
            // The old cursor is closed before it is detached, and any close failure is ignored so
            // that the reset still completes.
            if (mAdapter.getCursor() != null) {
                try {
                    mAdapter.getCursor().close();
                } catch (Exception e) {

                }
            }
            // With no cursor the adapter has zero rows, and the empty view takes over until the
            // next load.
            mAdapter.swapCursor(null);
            mAdapter.notifyDataSetChanged();
        }
    };


    /**
     * The index comments record the column order, but bindView looks each column up by name, so
     * reordering does not affect binding.
     */
    private String[] SERVICES_PROJECTION = {"_id", // 0
            "service_jid", // 1
            "service_name", // 2
            "service_icon", // 3
            "description", // 4
            "content_url", // 5
            "is_service_registered", // 6
            "service_id", //7
            "service_order", //8
            "is_service_visible", //9
            "is_service_subscriptable", //10
            "is_service_demo_account"//11
    };

    /**
     * Builds the selection from a fixed filter plus one LIKE clause per term, joined with OR.
     * Example: terms ["ab","cd"] give "is_service_active = 1 AND (is_service_visible = 1 OR
     * is_service_searchable = 1) AND ( service_name LIKE ? OR service_name LIKE ?)" with the
     * arguments "%ab%" and "%cd%".
     */
    private CursorLoader queryServiceList(List<String> constraints) {

        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();

        selection.append("is_service_active").append(" = 1 AND ");
        // The parentheses keep the OR inside the group, so inactive services cannot match through
        // either flag.
        selection.append("(").append("is_service_visible").append(" = 1 OR ").append("is_service_searchable").append(" = 1)");

        if (constraints != null) {
            // Search terms are bound as arguments instead of being written into the selection
            selection.append(" AND ( ").append("service_name").append(" LIKE ?");
            // The first term opens the group without a leading OR, and the loop from index 1 adds
            // the rest.
            selectionArgs.add("%" + constraints.get(0) + "%");

            for (int i = 1; i < constraints.size(); i++) {
                selection.append(" OR ").append("service_name").append(" LIKE ?");
                selectionArgs.add("%" + constraints.get(i) + "%");
            }

            selection.append(")");
        }

        String sortOrder = "service_order" + " ASC";
        // Null selection arguments are passed when there are no terms, since the selection then
        // has no placeholders.
        return new CursorLoader(getActivity(), DataContract.TableService.CONTENT_URI,
                SERVICES_PROJECTION, selection.toString(),
                selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]), sortOrder);
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public ArrayList<String> getConstraintCombinations() {
        return constraintCombinations;
    }

    /**
     * Before onActivityCreated the terms are only stored and picked up there; afterwards the
     * adapter's highlight terms are updated and the query is restarted.
     */
    public void setConstraintCombinations(ArrayList<String> constraintCombinations) {
        this.constraintCombinations = constraintCombinations;
        if (mAdapter != null) {
            mAdapter.setConstraintCombinations(constraintCombinations);
            initLoader();
        }
    }

    /**
     * Binds each row in code: the super call passes an empty column mapping, so
     * SimpleCursorAdapter maps nothing itself, and all work happens in newView and bindView.
     */
    public class ServiceListCursorAdapter extends SimpleCursorAdapter implements ConstraintCombinationsAware {
        Context context;
        /**
         * Terms used to highlight row titles; the fragment sets them.
         */
        List<String> constraintCombinations;

        public ServiceListCursorAdapter(Context context) {
            super(context, R.layout.saac_service_list_item_layout_row, null, new String[]{}, null, 0);
            this.context = context;
        }

        @Override
        public View newView(final Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.saac_service_list_item_layout_row, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

        /**
         * Moves the cursor to the row's position, creates a view through newView only when no
         * convertView is given, and then fills it through bindView.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            getCursor().moveToPosition(position);
            if (view == null) {
                view = newView(context, getCursor(), parent);
            }
            bindView(view, context, getCursor());
            return view;
        }

        @Override
        public void bindView(View view, final Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Row values are copied into locals (finals where a click listener uses them), so the
            // listeners keep this row's data after the cursor moves on to other rows.
            final long serviceId = cursor.getLong(cursor.getColumnIndexOrThrow("service_id"));
            final String serviceJid = cursor.getString(cursor.getColumnIndexOrThrow("service_jid"));
            final boolean isRegistered = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_registered")) == 1;
            final boolean isVisible = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_visible")) == 1;
            final boolean isSubscriptable = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_subscriptable")) == 1;
            String title = cursor.getString(cursor.getColumnIndexOrThrow("service_name"));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            String avatar = cursor.getString(cursor.getColumnIndexOrThrow("service_icon"));
            final boolean isDemoAccount = cursor.getInt(cursor.getColumnIndexOrThrow("is_service_demo_account")) == 1;

            holder.titleView.setText(SearchHighlighter.highlight(context, constraintCombinations, title));
            holder.descriptionView.setText(description);

            // Listeners are set again on every bind, replacing those left from the data the
            // recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SAACWebViewActivity.class);
                    intent.putExtra("serviceId", serviceId);
                    context.startActivity(intent);
                }
            });
            // An unregistered, subscribable service gets the sign-up style and label; any other
            // combination gets the message style. Example: registered false and subscribable false
            // shows "message".
            holder.actionButton.setBackgroundResource(((!isRegistered && isSubscriptable) ? R.drawable.bip_btn_selector_create : R.drawable.bip_btn_selector_cancel));
            holder.actionButton.setText(((!isRegistered && isSubscriptable) ? R.string.sign_up : R.string.message));
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.trackSaacButtonClick(context);
                    Analytics.trackValue("NumberOfSaaCChannels", 1.0, context);

                    // Uses the same condition as the label. Otherwise, a non-empty JID opens a
                    // chat, and an empty one means the click only records analytics.
                    if (!isRegistered && isSubscriptable) {
                        try {
                            // Both callbacks are set on the injected presenter right before
                            // registerService, replacing those from any earlier click, and they
                            // capture this row's holder.
                            tesPresenter.setServiceRegistrationRestCallback(new ServiceRegistrationRestCallback() {
                                @Override
                                public void onServiceRegistrationRestCallSuccess(String userToken) {

                                    Logger.debug(TAG, "onServiceRegistrationRestCallSuccess! serviceJid:" + userToken);
                                }

                                @Override
                                public void onServiceRegistrationRestCallError(Throwable e) {
                                    Logger.error(TAG, "onServiceRegistrationRestCallError!", e);
                                }

                                @Override
                                public void showProgress() {
                                    ((BaseFragmentActivity) context).toggleGenericProgress(true);
                                }

                                @Override
                                public void hideProgress() {
                                    ((BaseFragmentActivity) context).toggleGenericProgress(false);
                                }
                            });

                            tesPresenter.setSqlServiceRegisterCallback(new SqlServiceRegisterCallback() {
                                @Override
                                public void onSqlServiceRegisterSuccess(Integer updatedRow) {
                                    Logger.debug(TAG, "onSqlServiceRegisterSuccess! updatedRow:" + updatedRow);
                                    // After the database update succeeds, the button switches to
                                    // the registered look in place, and other listeners learn of
                                    // it through the posted event.
                                    holder.actionButton.setBackgroundResource(R.drawable.bip_btn_selector_cancel);
                                    holder.actionButton.setText(R.string.saac_registered_message);
                                    EventBus.getInstance().post(new ServiceRegisteredEvent());
                                    ((BaseFragmentActivity) context).toggleGenericProgress(false);
                                }

                                @Override
                                public void onSqlServiceRegisterError(Throwable e) {
                                    Logger.error(TAG, "onSqlServiceRegisterError!", e);
                                }

                                @Override
                                public void showProgress() {
                                    ((BaseFragmentActivity) context).toggleGenericProgress(true);
                                }

                                @Override
                                public void hideProgress() {
                                    ((BaseFragmentActivity) context).toggleGenericProgress(false);
                                }
                            });

                            tesPresenter.registerService(serviceId);

                        } catch (Exception e) {
                            // Any exception from setting up or starting registration is logged
                            // with the service id, and the click does nothing more.
                            Logger.error(TAG, "getTesServiceUtil registerService sid:" + serviceId, e);
                        }
                    } else if (!StringUtils.isEmpty(serviceJid)) {
                        Intent intent = new Intent(context, OneToOneChatActivity.class);
                        intent.putExtra("EXTRA_WITH_JID", serviceJid);
                        getActivity().startActivity(intent);
                    }
                }
            });
            // The badge marks demo accounts and is hidden for all others.
            holder.badgeView.setVisibility(isDemoAccount ? View.VISIBLE : View.GONE);
            // An empty icon value skips the image load and clears the row's previous image.
            if (!StringUtils.isEmpty(avatar)) {
                ImageLoader.with(getActivity()).load(avatar).into(holder.avatarView);
            } else {
                ImageLoader.with(getActivity()).clear(holder.avatarView);
            }
        }

        @Override
        public void setConstraintCombinations(List<String> constraintCombinations) {
            this.constraintCombinations = constraintCombinations;
        }

        /**
         * Caches the row's child views; newView creates one per inflated row and stores it as the
         * view tag, so bindView skips findViewById.
         */
        class ViewHolder {
            View itemView;

            ImageView avatarView;
            TextView titleView;
            TextView descriptionView;
            Button actionButton;
            ImageView badgeView;

            public ViewHolder(View view) {
                itemView = view.findViewById(R.id.layoutSAACServiceRow);
                avatarView = (ImageView) view.findViewById(R.id.imgAvatarSaac);
                titleView = (TextView) view.findViewById(R.id.tvDisplayname);
                descriptionView = (TextView) view.findViewById(R.id.tvDesc);
                actionButton = (Button) view.findViewById(R.id.actionButton);
                badgeView = (ImageView) view.findViewById(R.id.img_demo_badge);
            }
        }
    }
}
