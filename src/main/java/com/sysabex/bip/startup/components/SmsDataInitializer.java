/*
 * Starts SMS support at app startup, but only when SMS is enabled and the app already holds the
 * SMS permissions. create hands off to initialize and returns Unit.INSTANCE. The empty dependency
 * list puts no ordering constraint on this initializer.
 */
package com.sysabex.bip.startup.components;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.sms.helpers.AddressFormatter;
import com.sysabex.bip.sms.helpers.SmsHelper;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

@StabilityInferred(parameters = 1)
public final class SmsDataInitializer implements Initializer {
    public static final int $stable = 0;

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return EmptyList.INSTANCE;
    }

    public void initialize(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        // Both checks must pass before SmsHelper.init runs; if either fails, nothing else happens.
        // The permission check uses the application instance from BipApplication, not the context
        // passed in.
        if (AddressFormatter.isSmsEnabled()) {
            if (PermissionManager.hasPermissions(BipApplication.getInstance(), PermissionConstants.SMS_PERMISSIONS)) {
                SmsHelper.init();
            }
        }
    }
}
