/*
 * Shows the settings screen as a vertical list of rows, builds those rows from feature flags, a
 * feature toggle and a stored preference, and opens the matching settings screen when a row is
 * tapped. onCreateView inflates the layout, finds the list view and wires the header's back
 * control. onActivityCreated then attaches the layout manager and adapter, so the list view must
 * already exist when initUI runs. The adapter reports taps back through onRowItemClicked with the
 * id given to each row when it was built, and most taps log an analytics event before starting the
 * target activity.
 */
package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.bip.ui.settings.AboutActivity;
import com.sysabex.bip.ui.settings.AccountActivity;
import com.sysabex.bip.ui.settings.BlockedUsersActivity;
import com.sysabex.bip.ui.settings.CallSettingsActivity;
import com.sysabex.bip.ui.settings.ChatSettingsActivity;
import com.sysabex.bip.ui.settings.NotificationSettingsActivityNew;
import com.sysabex.bip.ui.settings.SysabexSettingsActivity;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.sql.SipAccountEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.CallHistoryCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ConnectivityChecker;
import unnamed.PreferencesProvider;
import unnamed.SettingsAdapter;
import unnamed.SettingsRowListener;
import unnamed.FeatureToggles;
import unnamed.Analytics;
import unnamed.FeatureFlags;

public class SettingsFragment extends BipFragment implements SettingsRowListener {
    /**
     * Log tag made of a fixed prefix followed by the simple class name.
     */
    private final String DEBUG_TAG = "BiP" + SettingsFragment.class.getSimpleName();

    private BipRecyclerView recyclerViewSettings;
    private LinearLayoutManager layoutManager;
    private SettingsAdapter adapterSettings;

    /**
     * Activity saved in onAttach, used by getActivity2 as a fallback when getActivity returns
     * null.
     */
    private Activity mAttachedActivity;

    /**
     * Created anew in onCreateView from the current activity; onRequestPermissionsResult forwards
     * results to it, so it must be set before any permission result arrives.
     */
    private CallHistoryCallback permissionManager;

    /**
     * Builds the fragment with an empty arguments bundle; nothing in this class reads from it.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView's caller chain because initUI needs the list view
        // found in onCreateView and a context for the adapter.
        initUI();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
        Log.d(DEBUG_TAG, "Activity attached");
    }

    /**
     * Returns getActivity() when set, otherwise the activity saved in onAttach cast to
     * FragmentActivity, and null when neither is available.
     */
    public FragmentActivity getActivity2() {
        FragmentActivity activity = getActivity();
        if (activity != null)
            return activity;

        if (mAttachedActivity != null)
            return (FragmentActivity) mAttachedActivity;

        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Built from the activity attached at view creation, so a recreated view gets a new
        // instance.
        permissionManager = new CallHistoryCallback(getActivity());
        recyclerViewSettings = (BipRecyclerView) view.findViewById(R.id.rcv_listViewSettings);

        buildHeader(view);
        return view;
    }

    private void buildHeader(@NonNull final View view) {
        BipTextView title = (BipTextView) view.findViewById(R.id.header_title);
        title.setText(getString(R.string.settings_header_text));

        BipLinearlayout llNavigationBack = (BipLinearlayout) view.findViewById(R.id.ll_settings_navigation_back);
        // The back control finishes the whole host activity instead of popping this fragment.
        llNavigationBack.setOnClickListener(v -> getActivity2().finish());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
            // Passes the request code, permissions and results through unchanged.
            permissionManager.handlePermissionResult(requestCode, permissions, grantResults);
    }

    private void initUI() {
        // Vertical and not reversed, so rows appear top to bottom in list order.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSettings.setLayoutManager(layoutManager);

        // The row list is computed once here, so a later flag, toggle or preference change only
        // shows up when initUI runs again.
        adapterSettings = new SettingsAdapter(getActivity(), generateSettingsItems(), this);
        recyclerViewSettings.setAdapter(adapterSettings);

    }

    // The first argument of each item is the row id handled in onRowItemClicked
    private ArrayList<SettingsItemModel> generateSettingsItems() {

        // Rows appear in the order they are added. With every optional row switched off the list
        // holds five rows: chat, notifications, blocked users, account and about.
        ArrayList<SettingsItemModel> settingsItemList = new ArrayList<>();
        settingsItemList.add(new SettingsItemModel(1, 2, getString(R.string.chat_settings_header_text), R.drawable.ic_chat_settings));

        // A non-empty account id for the BIPEV service is enough on its own to show the call
        // settings row, even when all three call-related flags are off.
        String bipev = ConnectivityChecker.getInstance().getSipAccountId(getContext(), SipAccountEntity.Service.BIPEV);
        if (FeatureFlags.callsEnabled || FeatureFlags.groupsEnabled || !TextUtils.isEmpty(bipev) || FeatureFlags.sipEnabled){
            settingsItemList.add(new SettingsItemModel(2, 2, getString(R.string.call_settings_header_text), R.drawable.ic_call_settings));
        }
        // Row 8 exists only while the codec flag is on; its tap handler opens its screen by class
        // name.
        if (FeatureFlags.codecSettingsEnabled) {
            settingsItemList.add(new SettingsItemModel(8, 2, "Codec Settings", R.drawable.ic_call_settings));
        }

        settingsItemList.add(new SettingsItemModel(3, 2, getString(R.string.notification_settings_header_text), R.drawable.ic_notification_settings));
        settingsItemList.add(new SettingsItemModel(4, 2, getString(R.string.blocked_users_header_text), R.drawable.ic_blocked_user_settings));

        settingsItemList.add(new SettingsItemModel(5, 2, getString(R.string.myaccout_header_text), R.drawable.ic_myaccount_settings));

        // The payment row (id 6) depends on a named toggle that is looked up with the current
        // context.
        if(FeatureToggles.getInstance().isEnabled("PAYMENT_SETTINGS_TOGGLE" , getContext())){
            settingsItemList.add(new SettingsItemModel(6, 2, getString(R.string.mobile_payment_settings_title_text), R.drawable.ic_payment_settings));
        }

        // Row 43 depends on the stored feature list parsed by the method below.
        if(isSysabexServicesEnabled()){
            settingsItemList.add(new SettingsItemModel(43, 2, getString(R.string.sysabex_services_settings_title_text), R.drawable.ic_sysabex_settings));
        }
        // About is always added last, so it stays at the bottom whatever optional rows are
        // present.
        settingsItemList.add(new SettingsItemModel(7, 2, getString(R.string.about_settings_header_text), R.drawable.about));



        return settingsItemList;
    }

    /**
     * Reads the "feature_list" preference and returns true when any comma-separated entry equals
     * "servicesms", ignoring case and surrounding spaces. For example "[chat, ServiceSMS]" loses
     * its brackets, splits into "chat" and " ServiceSMS", and the trimmed second entry matches. A
     * missing or empty preference returns false.
     */
    private boolean isSysabexServicesEnabled(){
        String thirdPartyServices = PreferencesProvider.getInstance().getString("feature_list", "");
        if (!TextUtils.isEmpty(thirdPartyServices)) {
            // Every square bracket is removed before splitting, not only the outer pair.
            List<String> items = Arrays.asList(thirdPartyServices.replaceAll("\\[", "").replaceAll("\\]", "").split(","));
            for (String item : items) {
                if(item.trim().equalsIgnoreCase("servicesms")){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRowItemClicked(int clickedItemId) {
        Intent intent;
        // The case values match the row ids set in generateSettingsItems; any other id falls
        // through to default and does nothing.
        switch (clickedItemId) {
            case 2:
                intent = new Intent(getActivity2(), CallSettingsActivity.class);
                Analytics.logEvent("Settings_Call", (JSONObject) null, getContext());
                startActivity(intent);
                break;
            case 8:
                // Started by class name, so no compile-time reference to the codec screen is
                // needed; unlike the other rows, no analytics event is logged.
                startActivity(new Intent().setClassName(getActivity2(), "com.sysabex.bip.ui.settings.codec.CodecSettingsActivity_"));
                break;
            case 1:
                intent = new Intent(getActivity2(), ChatSettingsActivity.class);
                Analytics.logEvent("Settings_Chat", (JSONObject) null, getContext());
                startActivity(intent);
                break;

            case 3:
                intent = new Intent(getActivity2(), NotificationSettingsActivityNew.class);
                Analytics.logEvent("Settings_Notification", (JSONObject) null, getContext());
                startActivity(intent);
                break;

            case 5:
                intent = new Intent(getActivity2(), AccountActivity.class);
                Analytics.logEvent("Settings_MyAccount", (JSONObject) null, getContext());
                startActivity(intent);
                break;


            case 7:
                intent = new Intent(getActivity2(), AboutActivity.class);
                Analytics.logEvent("Settings_About", (JSONObject) null, getContext());
                startActivity(intent);
                break;

            case 4:
                intent = new Intent(getActivity2(), BlockedUsersActivity.class);
                Analytics.logEvent("Settings_BlockedUser", (JSONObject) null, getContext());
                startActivity(intent);
                break;

            case 6:
                Analytics.logEvent("Settings_Payment", (JSONObject) null, getContext());
                // The payment screen is also started by class name, and it is launched from the
                // activity rather than the fragment, after the event is logged.
                getActivity2().startActivity(new Intent().setClassName(getActivity2(), "com.sysabex.bip.ui.payment.activity.PaymentSettingInnerActivity_"));
                break;

            case 43:
                intent = new Intent(getActivity2(), SysabexSettingsActivity.class);
                Analytics.logEvent("Settings_Sysabex_Services", (JSONObject) null, getContext());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Switch changes reported by the adapter are ignored.
     */
    @Override
    public void onSwitchStateChanged(int clickedItemId, boolean state) {

    }
}
