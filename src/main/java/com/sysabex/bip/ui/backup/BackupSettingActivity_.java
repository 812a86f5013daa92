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
import common.Injection;
import common.InjectorHost;
import common.ViewFinder;

public final class BackupSettingActivity_
    extends BackupSettingActivity
    implements ViewFinder, InjectorHost
{

    private final Injection.InjectionState injector = new Injection .InjectionState();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // this activity's state is made current while the superclass is created, then the previous one is restored
        Injection.InjectionState previous = Injection.InjectionState.current;
        Injection.InjectionState.current = injector;
        if (Injection.InjectionState.current != null) {
            Injection.InjectionState.current.listeners.add(this);
        }
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        Injection.InjectionState.current = previous;
        setContentView(R.layout.activity_backup_setting);
    }

    @Override
    public final <T extends View> T findViewById2(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
        injector.notifyViewsChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewsChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewsChanged(this);
    }

    /** The builder under the name the backup test screen calls. */
    public static BackupSettingActivity_.IntentBuilder intent(Context context) {
        return intentBuilder(context);
    }

    public static BackupSettingActivity_ .IntentBuilder intentBuilder(Context context) {
        return new BackupSettingActivity_ .IntentBuilder(context);
    }

    @Override
    public final void injectViews(final ViewFinder finder) {
        backupSwitch = ((BipSwitchButton) finder.findViewById2(R.id.backup_switch));
        if (backupSwitch!= null) {
            backupSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    toggleBackup();
                }

            });
        }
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
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
