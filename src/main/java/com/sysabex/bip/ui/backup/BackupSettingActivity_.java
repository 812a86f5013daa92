/*
 * Extends BackupSettingActivity so that, once a layout is set, the backup switch is looked up,
 * wired to toggleBackup, and setupViews runs. onCreate registers this object with its own
 * view-change notifier before the superclass runs. Each setContentView overload then calls that
 * notifier after the layout is in place, and the notifier calls onViewChanged. IntentBuilder
 * starts this screen, asking for a result only when its context is an Activity.
 */
package com.sysabex.bip.ui.backup;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipSwitchButton;

import common.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BackupSettingActivity_
    extends BackupSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // this activity's state is made current while the superclass is created, then the previous one is restored
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // Registers on the notifier that was just made current, so injector will call
        // onViewChanged on this object.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injection runs before super.onCreate, so injected members are already set when the
        // superclass code runs.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Runs after the previous notifier is restored and goes through the override below, which
        // triggers onViewChanged.
        setContentView(R.layout.activity_backup_setting);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides it, and a wrong type fails with
        // ClassCastException at the caller's assignment.
        return ((T)(findViewById(id)));
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
        // Notifies only after super has inflated the layout, so the lookups in onViewChanged can
        // find the views.
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /** The builder under the name the backup test screen calls. */
    public static BackupSettingActivity_.IntentBuilder intent(Context context) {
        return intentBuilder(context);
    }

    public static BackupSettingActivity_ .IntentBuilder intentBuilder(Context context) {
        return new BackupSettingActivity_ .IntentBuilder(context);
    }

    @Override
    public final void onViewChanged(final HasViews finder) {
        // Null when the layout has no view with this id; the click wiring is then skipped, but
        // setupViews still runs.
        backupSwitch = ((BipSwitchButton) finder.internalFindViewById(R.id.backup_switch));
        if (backupSwitch!= null) {
            backupSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    toggleBackup();
                }

            });
        }
        // Runs on every setContentView call, after the switch lookup, so it can use backupSwitch.
        setupViews();
    }

    public static final class IntentBuilder
        extends ActivityIntentBuilder<BackupSettingActivity_ .IntentBuilder>
    {


        public IntentBuilder(Context context) {
            super(context, BackupSettingActivity_ .class);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other context gets a plain start and
            // requestCode is ignored.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
