/*
 * Abstract base for call screens: it shows one fragment in a container, made by the subclass only
 * when none was restored, and keeps Bluetooth monitoring on between onStart and onStop.
 * retrieveContactDetailCurrentCall turns the current call's remote address into a jid and a
 * display name, stores them in CallManager.currentContactDetail, and then builds the current-call
 * notification.
 */
package com.sysabex.bip.voip.call;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.push.LocalNotificationHandler;
import com.sysabex.entities.Sql.UserEntity;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import unnamed.ServerConfig;
import unnamed.PhoneNumberHelper;
import unnamed.ConnectivityChecker;
import unnamed.CallUtils;
import common.Logger;
import unnamed.UserQueries;
import unnamed.CoreManager;

public abstract class BasePhoneActivity extends FragmentActivity {

    private static final String TAG = "BasePhoneActivity";

    private LinphoneCall currentCall;
    private BipApplication app;

    /**
     * Holds the name and jid of the remote party; either stays null when the call's address cannot
     * be resolved.
     */
    public static class ContactDetail {

        private String name;
        private String jid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }
    }

    /**
     * Called only when the container holds no fragment, so the subclass's fragment is created once
     * per fresh start.
     */
    abstract Fragment initialFragmentInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Logger.e(TAG, "onCreate");

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment    fragment            = fragmentManager.findFragmentById(R.id.activity_fragment_container);

        // After recreation the FragmentManager restores the earlier fragment, and adding another
        // here would stack two in the container.
        if (fragment == null) {

            Fragment f = initialFragmentInstance();
            fragmentManager.beginTransaction().add(R.id.activity_fragment_container, f).commit();

        }

        app = (BipApplication) getApplication();
        // The call is captured once in onCreate; retrieveContactDetailCurrentCall asks the core
        // for one only if this was null.
        currentCall = app.getCurrentCall();

    }

    @Override
    protected void onResume() {

        super.onResume();
        Logger.e(TAG, "onResume");

    }

    @Override
    protected void onPause() {

        super.onPause();
        Logger.e(TAG, "onPause");

    }

    @Override
    protected void onStart() {

        super.onStart();
        Logger.e(TAG, "onStart");

        // Paired with stopBluetoothMonitoring in onStop, so headset changes are handled only while
        // the screen is started.
        app.getAudioStateManager().startBluetoothMonitoring();

    }

    @Override
    protected void onStop() {

        super.onStop();
        Logger.e(TAG, "onStop");

        app.getAudioStateManager().stopBluetoothMonitoring();

    }

    @Override
    protected void onDestroy() {

        Logger.e(TAG, "onDestroy");
        super.onDestroy();

    }

    public ContactDetail retrieveContactDetailCurrentCall(){
        Logger.e(TAG, "retrieveContactDetailCurrentCall");


        // Returns null only when CallManager reports no active call and no call was captured in
        // onCreate.
        if (!CallManager.hasActiveCall() && currentCall == null) {

            Logger.e(TAG, "retrieveContactDetailCurrentCall, return" );

            return null;
        }

        if (currentCall == null) {

            LinphoneCore lc = CoreManager.getLc();

            if (lc != null) {
                currentCall = lc.getCurrentCall();
            }
        }

        // A fresh ContactDetail replaces the shared one even when no address is found, in which
        // case name and jid stay null.
        CallManager.currentContactDetail = new ContactDetail();
        LinphoneAddress addr = currentCall != null ? currentCall.getRemoteAddress() : null;

        if (addr != null) {

            String addrUsername = CallUtils.getUsername(addr);
            String remoteAddressUsername = addrUsername;

            boolean connectedToSip = ConnectivityChecker.getInstance().isConnectedToSip(currentCall);

            // On a SIP connection, a non-empty socket contact name replaces the address username
            // as the display name and as the base of the jid.
            if (connectedToSip) {

                String socketContactName = ConnectivityChecker.getInstance().getSocketContactName(BipApplication.getInstance(), addrUsername, addr.getDomain());
                if (!TextUtils.isEmpty(socketContactName)) {
                    remoteAddressUsername = socketContactName;
                }
            }

            String serverNameCleared = PhoneNumberHelper.stripServerName(remoteAddressUsername);

            // The jid is the username with its server name stripped, followed by the configured
            // domain suffix.
            String jid = serverNameCleared + ServerConfig.getInstance().getDomainSuffix();
            Logger.e(TAG, "retrieveContactDetailCurrentCall. jid: " + jid );

            CallManager.currentContactDetail.setJid(jid);

            String[] projection = new String[]{"raw_id", "alias", "nickname"};
            UserEntity userEntity = UserQueries.getUser(BipApplication.getInstance(), jid, projection);
            if (userEntity != null) {

                // An Android contact id of -1 is handled as a non-contact and shows the raw
                // username; otherwise the stored alias is used, falling back to the username when
                // the alias is null.
                if (userEntity.getAndroidContactId() != -1) {
                    String alias = userEntity.getAlias();
                    Logger.e(TAG, "retrieveContactDetailCurrentCall. alias: " + alias);

                    if (alias == null) {
                        alias = remoteAddressUsername;
                    }

                    CallManager.currentContactDetail.setName(alias);

                } else {
                    // nonContact
                    CallManager.currentContactDetail.setName(remoteAddressUsername);
                }

            } else {

                Logger.e(TAG, "retrieveContactDetailCurrentCall. userEntity is null!, setting remoteAddressUsername: " + remoteAddressUsername);
                CallManager.currentContactDetail.setName(remoteAddressUsername);
            }
        }

        // currentContactDetail was just assigned, so the notification is built whenever a call is
        // known.
        if (CallManager.currentContactDetail != null && currentCall != null) {

            new LocalNotificationHandler().buildCurrentCallNotification(currentCall, BasePhoneActivity.this);
        }

        return CallManager.currentContactDetail;
    }

}
