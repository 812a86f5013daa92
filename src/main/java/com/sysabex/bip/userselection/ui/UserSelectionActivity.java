/*
 * Hosts the user selection screen. It reads a selection mode and an array of checked jids from the
 * launching intent, builds the selection fragment from them and puts it in the fragment container.
 * A missing extras bundle, mode or jid array is logged, and the activity ends with finish().
 * Results that the fragment publishes under the "UserSelectionFragment" key go to resultListener.
 */
package com.sysabex.bip.userselection.ui;

import android.os.Bundle;

import com.sysabex.bip.location.data.source.FragmentResultAdapter;
import com.sysabex.bip.theme.components.BipThemeActivity;
import com.sysabex.bip.ui.settings.recommend.Companion;
import com.sysabex.bip.user_selected.LayoutIds;
import com.sysabex.bip.user_selected.UserSelectedId;
import com.sysabex.bip.userselection.data.UserSelectionMode;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.channel.featurechannels.IntentParser;
import com.sysabex.biputil.ViewUtils;

import java.io.Serializable;

public final class UserSelectionActivity extends BipThemeActivity {

    public final FragmentResultAdapter resultListener = new FragmentResultAdapter(this, 9);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_user_selection);
        Bundle intentExtras = getIntent().getExtras();
        String checkedJidsTag = "checkedJids";
        if (intentExtras != null) {
            UserSelectionMode mode;
            // Tablet layouts hand mode parsing to IntentParser. Other layouts read the serialized
            // "userSelectionMode" extra directly.
            if (ViewUtils.isTabletLayout()) {
                mode = IntentParser.parseUserSelectionMode(intentExtras);
            } else {
                Serializable serializedMode = intentExtras.getSerializable("userSelectionMode");
                // A value that is absent, or of another type, becomes null and takes the error
                // branch below.
                mode = serializedMode instanceof UserSelectionMode ? (UserSelectionMode) serializedMode : null;
            }

            if (mode != null) {
                Bundle intentExtras2 = this.getIntent().getExtras();
                String[] checkedJids;
                if (intentExtras2 != null && (checkedJids = intentExtras2.getStringArray(checkedJidsTag)) != null) {
                    // The jid array becomes a set, so duplicate jids collapse: for example, [a, b,
                    // a] reaches the fragment as {a, b}.
                    UserSelectionFragment fragment = Companion.createFragment(mode, kotlin.collections.ArraysKt.toSet(checkedJids));
                    this.getSupportFragmentManager().beginTransaction().replace(UserSelectedId.fragment_container, fragment).commit();
                } else {
                    AppLogger.logError("UserSelectionActivity", "checkedJids must not be null", null);
                    this.finish();
                }
            } else {
                AppLogger.logError("UserSelectionActivity", "userSelectionMode must not be null", null);
                this.finish();
            }
        } else {
            AppLogger.logError("UserSelectionActivity", "userSelectionMode must not be null", null);
            this.finish();
        }
        // This activity is the lifecycle owner, so results are delivered only while it is at least
        // started, and the listener is dropped when it is destroyed.
        this.getSupportFragmentManager().setFragmentResultListener("UserSelectionFragment", this, this.resultListener);
    }

    public static final int DEFAULT_VALUE = 0;
}
