package com.sysabex.bip.ui.main.leftmenu;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.tes.response.ListServiceResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.FeatureToggles;
import common.Logger;
import unnamed.LeftMenuListener;
import unnamed.MissedCallCounter;
import unnamed.PreferenceHelper;
import unnamed.ProviderContract;
import unnamed.TaskRunner;

public class LeftMenuLayout extends RelativeLayout {
    public View btnCalls;
    LeftMenuListener menuHandler;
    private View btnConversations;
    private View btnContacts;
    private View btnContactus;
    private View btnSettings;
    private View btnServices;
    private View navConversations;
    private View navCalls;
    private View navContacts;
    private View navSettings;
    private View navServices;
    private View navContactus;
    private View leftMenuBipLogo;
    private TextView conversationsBadgeTxt;
    private TextView missedCallCountBadgeTxt;
    private TextView versionTxt;
    private TextView backupTests;
    private ContentResolver mContentResolver;

    public LeftMenuLayout(Context context, LeftMenuListener menuHandler) {
        super(context);
        this.menuHandler = menuHandler;
        init(context);
    }

    private void sendLeftMenuClickEvent(String type) {
        final JSONObject attrs = new JSONObject();
        try {
            attrs.put("Type", type);
            Analytics.logEvent("LeftMenuClick", attrs, getContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {

            circleSelection(v.getId());

            switch (v.getId()) {
                case R.id.btn_conversations:
                    sendLeftMenuClickEvent("Chats");
                    menuHandler.onConversationsClicked();
                    break;
                case R.id.btn_calls:
                    sendLeftMenuClickEvent("Calls");
                    menuHandler.onCallsClicked();
                    resetMissedCallCount();
                    break;
                case R.id.btn_contacts:
                    sendLeftMenuClickEvent("Contacts");
                    menuHandler.onContactsClicked();
                    break;
                case R.id.btn_backup:
                    menuHandler.onBackUPClicked();
                    break;
                case R.id.btn_settings:
                    sendLeftMenuClickEvent("Settings");
                    menuHandler.onSettingsClicked();
                    break;
                case R.id.btn_contactus:
                    menuHandler.onContactusClicked();
                    break;
                case R.id.btn_services:
                    sendLeftMenuClickEvent("Discovery");
                    menuHandler.onServicesClicked();
                    break;
            }
        }

    };

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.brd_left_menu, this, false);
        addView(v);
        findViews(v);

        mContentResolver = context.getContentResolver();
        reloadBadgeCounts();
    }

    public void circleSelection(int viewId) {
        navConversations.setBackgroundResource(0);
        navCalls.setBackgroundResource(0);
        navContacts.setBackgroundResource(0);
        navSettings.setBackgroundResource(0);
        navContactus.setBackgroundResource(0);
        navServices.setBackgroundResource(0);

        switch (viewId) {
            case R.id.btn_conversations:
                navConversations.setBackgroundResource(R.drawable.circle_selection);
                break;
            case R.id.btn_calls:
                navCalls.setBackgroundResource(R.drawable.circle_selection);
                break;
            case R.id.btn_contacts:
                navContacts.setBackgroundResource(R.drawable.circle_selection);
                break;
            case R.id.btn_settings:
                navSettings.setBackgroundResource(R.drawable.circle_selection);
                break;
            case R.id.btn_contactus:
                navContactus.setBackgroundResource(R.drawable.circle_selection);
                break;
            //To add new one to here, do not forget to add a clause to onClickListener
            case R.id.btn_services:
                navServices.setBackgroundResource(R.drawable.circle_selection);
                break;
            default:
                break;
        }

    }

    private void findViews(View view) {
        btnConversations = view.findViewById(R.id.btn_conversations);
        btnCalls = view.findViewById(R.id.btn_calls);
        btnContacts = view.findViewById(R.id.btn_contacts);

        btnSettings = view.findViewById(R.id.btn_settings);
        btnContactus = view.findViewById(R.id.btn_contactus);
        btnServices = view.findViewById(R.id.btn_services);

        btnConversations.setOnClickListener(onClickListener);
        btnContacts.setOnClickListener(onClickListener);
        btnSettings.setOnClickListener(onClickListener);
        btnContactus.setOnClickListener(onClickListener);
        btnServices.setOnClickListener(onClickListener);

        final boolean isAnyServiceVisible = PreferenceHelper.get(getContext().getApplicationContext()).getBoolean("is_any_service_visible", false);
        btnServices.setVisibility(isAnyServiceVisible ? View.VISIBLE : View.GONE);

        checkFeatureEnablity(btnServices);

        btnCalls.setVisibility(View.VISIBLE);
        btnCalls.setOnClickListener(onClickListener);

        navConversations = view.findViewById(R.id.nav_conversations);
        navCalls = view.findViewById(R.id.nav_calls);
        navContacts = view.findViewById(R.id.nav_contacts);
        navSettings = view.findViewById(R.id.nav_settings);
        navContactus = view.findViewById(R.id.nav_contactus);
        navServices = view.findViewById(R.id.nav_services);

        conversationsBadgeTxt = (TextView) view.findViewById(R.id.conversations_badge_count);
        missedCallCountBadgeTxt = (TextView) view.findViewById(R.id.calls_badge_count);

        versionTxt = ((TextView) view.findViewById(R.id.version_txt));
        backupTests = ((TextView) view.findViewById(R.id.btn_backup));

        backupTests.setOnClickListener(onClickListener);

        versionTxt.setText("v3.19.9");
        backupTests.setVisibility(View.GONE);
    }

    private void checkFeatureEnablity(View view){
        switch (view.getId()) {
            case R.id.btn_services:
                if (FeatureToggles.getInstance().isEnabled("DISCOVER_TOGGLE", getContext())) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Messages counts
    // ==========================================================================================

    private int queryUnreadMessagesSum() {

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Please do not call this method in UI thread, it takes long time");
        }

        Cursor c = null;
        int sum = 0;
        try {
            c = mContentResolver.query(ChatProvider.MESSAGES_URI,
                    null,
                    null,
                    null,
                    null);

            if (c.moveToFirst()) {
                sum = c.getInt(0);
            }
        } catch (Exception e) {

            Logger.error(LeftMenuLayout.class.getSimpleName(), "unread msg sum cursor err!", e);
            e.printStackTrace();

        } finally {

            try {
                if (c != null)
                    c.close();
            } catch (Exception e) {
                //nothing
            }
        }

        Logger.debug("Unread Message: " + sum);
        return sum;
    }

    public void reloadBadgeCounts() {
        TaskRunner.execute(new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return loadUnreadCount(params);
            }

            @Override
            protected void onPostExecute(final Integer count) {
                showUnreadCount(count);
            }

            protected Integer loadUnreadCount(Void... params) {
                return queryUnreadMessagesSum();
            }

            protected void showUnreadCount(Integer count) {
                if (count.equals(0)) {
                    conversationsBadgeTxt.setVisibility(View.INVISIBLE);
                } else {
                    conversationsBadgeTxt.setText(count + "");
                    conversationsBadgeTxt.setVisibility(View.VISIBLE);
                    conversationsBadgeTxt.setContentDescription(getContext().getString(R.string.talkback_unread_message_sum));
                }
            }
        });
    }

    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {

            reloadBadgeCounts();
        }
    };

    public void onDrawerOpen() {

        reloadBadgeCounts();
        mContentResolver.registerContentObserver(ProviderContract.Uris.MESSAGES, true, mContentObserver);
    }

    public void onDrawerClosed() {

        mContentResolver.unregisterContentObserver(mContentObserver);
    }

    public void setMissedCallCountBadge() {
        TaskRunner.execute(new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return loadMissedCallCount(params);
            }

            @Override
            protected void onPostExecute(final Integer count) {
                showMissedCallCount(count);
            }

            protected Integer loadMissedCallCount(Void... params) {
                return MissedCallCounter.getInstance().getCount(getContext());
            }

            protected void showMissedCallCount(Integer count) {
                if (count.equals(0)) {
                    missedCallCountBadgeTxt.setVisibility(View.INVISIBLE);
                } else {
                    missedCallCountBadgeTxt.setText(count + "");
                    missedCallCountBadgeTxt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void resetMissedCallCount() {
        if (!AppConfig.isMissedCallsReset()) {
            AppConfig.markMissedCallsReset(getContext());
            MissedCallCounter.setCount(getContext(), -1);
        }
    }

    private void backupDatabaseToSdCard() {
    }

    // Services
    // ==========================================================================================
    public void showServicesListButtonIfExist(boolean isServiceExist) {
        if (FeatureToggles.getInstance().isEnabled("DISCOVER_TOGGLE", getContext())) {
            btnServices.setVisibility(isServiceExist ? VISIBLE : GONE);
        }
    }

    public interface ServicesListener {

        void onServicesLoaded(ListServiceResponseBean rsp);
    }

}
