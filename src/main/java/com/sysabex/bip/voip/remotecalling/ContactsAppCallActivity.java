/*
 * After a network check, asks for the call permissions and hands the outcome to a
 * PermissionGrantedCallback; with no network it shows a message and closes. The analytics helper
 * is resolved lazily from the application's component and passed to that callback.
 */
package com.sysabex.bip.voip.remotecalling;

import android.os.Bundle;

import android.widget.Toast;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.base.TranslucentActivity;
import com.sysabex.bip.ui.main.PermissionGrantedCallback;
import com.sysabex.biputil.analytics.MixpanelHelper;
import com.sysabex.biputil.network.NetworkUtils;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public class ContactsAppCallActivity extends TranslucentActivity {
    public ContactsAppCallActivity contactsActivity;
    public PermissionManager permissionRequester;

    public Lazy analyticsProvider;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // DoubleCheck makes the provider yield one helper, created on the first get.
        analyticsProvider = DoubleCheck.lazy(((AppComponent4) ((BipApplication) getApplication()).getAppComponent()).getMixpanelHelperProvider());

        AppLogger.debug("ContactsAppCallActivity", "onCreate");

        if(!NetworkUtils.isNetworkAvailable(this)) {
            // Duration 1 is Toast.LENGTH_LONG; returning right after finish keeps the permission
            // request from running.
            Toast.makeText(this, R.string.internet_connectivity,1).show();
            finish();
            return;
        }

        contactsActivity = this;

        this.permissionRequester = new PermissionManager(this);
        this.permissionRequester.request(new PermissionGrantedCallback(this, (MixpanelHelper) this.analyticsProvider.get(), 6), PermissionConstants.CALL_PERMISSIONS);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Passing the result on lets the permission manager notify the callback it was given.
        this.permissionRequester.onRequestPermissionsResult(i, strArr, iArr);
    }
}
