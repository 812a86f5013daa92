/*
 * Shows two group-setting rows, sending messages and editing group info, for the group whose jid
 * arrives in the "extra_jid" intent extra, and closes with an error toast when that extra is
 * missing. Each row has a click listener, and results come back through fragment-result keys
 * registered on the activity. The group's "allow_only_admins" and "edit_info_all_participant"
 * values arrive through a GroupEntityLiveData bound to this activity.
 */
package com.sysabex.bip.ui.groupchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.live.GroupEntityLiveData;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

import java.util.Arrays;

public class GroupSettingsActivity extends BaseFragmentToolbarActivity {
    public static final int DEFAULT_FLAG = 0;
    public boolean allowOnlyAdmins;
    public boolean editInfoAllParticipant;
    public TextView editGroupInfoStateView;
    public View editGroupInfoView;
    public TextView sendMessagesStateView;
    public View sendMessagesView;
    /**
     * Replaced in onCreate; getStringExtra can return null here, which the emptiness check also
     * covers.
     */
    public String jid = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_settings_activity);
        this.jid = getIntent().getStringExtra("extra_jid");
        // TextUtils.isEmpty is true for both null and "", so the screen closes before any view is
        // looked up.
        if (TextUtils.isEmpty(this.jid)) {
            common.ToastHelper.show(R.string.generic_error_popup, this, 1);
            finish();
            // finish() does not end onCreate by itself; without this return, listeners and views
            // would be set up for a group with no jid.
            return;
        }
        setToolbarTitle(R.string.group_settings);
        // Each result key gets its own listener instance, told apart by the index argument. With
        // this activity as lifecycle owner, a result posted while it is stopped is delivered once
        // it is started again.
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_SEND_MESSAGE", this, new GroupSettingsResultListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_EDIT_INFO", this, new GroupSettingsResultListener(this, 1));
        this.sendMessagesStateView = (TextView) findViewById(R.id.tvSendMessagesState);
        this.sendMessagesView = findViewById(R.id.cvSendMessages);
        this.sendMessagesView.setOnClickListener(new GroupSettingsClickListener(this, 1));
        this.editGroupInfoStateView = (TextView) findViewById(R.id.tvEditGroupInfoState);
        this.editGroupInfoView = findViewById(R.id.cvEditGroupInfo);
        this.editGroupInfoView.setOnClickListener(new GroupSettingsClickListener(this, 0));
        // The live-data object is not stored in a field. It gets this activity, the jid and the
        // two keys, and it reports through the ActionSheetParticipantCompanion callback.
        new GroupEntityLiveData(this, this.jid, Arrays.asList(new String[]{"allow_only_admins", "edit_info_all_participant"}), new ActionSheetParticipantCompanion(this, 1));
    }
}
