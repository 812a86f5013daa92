/*
 * Builds a participant picker sheet from users that must be supplied before the view exists. show
 * delegates to the companion, and the two static setters fill userEntityList and
 * selectAllByDefault on an instance. onViewCreated drops users whose jid equals the value from
 * d.s() and turns the rest into GroupParticipant rows for the base class's setupParticipantList.
 * When asked, it then selects every row. If no list was set, it logs and dismisses itself instead.
 */
package com.sysabex.bip.voip.conference.actionsheets;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class ActionSheetSelectParticipantFragment extends BaseActionSheetParticipantsFragment {
    public static final int $stable = 8;
    public static final SelectParticipantCompanion Companion = new SelectParticipantCompanion();
    private static final String DIALOG_TAG = "conf_users_dialog";
    private static final String TAG = "SelectParticipantFragment";
    /**
     * Read only in onViewCreated, so setting it after the view is created has no effect.
     */
    private boolean selectAllByDefault;
    /**
     * Null means the sheet was never given users; an empty list still builds an empty sheet.
     */
    private List<UserEntity> userEntityList;

    /** Opens the sheet over fm listing the users (all chosen when selectAll); the listener hears the call. */
    public static void show(androidx.fragment.app.FragmentManager fm, List<UserEntity> users, boolean selectAll, content listener) {
        Companion.show(fm, users, selectAll, listener);
    }

    public static final void setSelectAllByDefault(ActionSheetSelectParticipantFragment fragment, boolean selectAllByDefault) {
        fragment.selectAllByDefault = selectAllByDefault;
    }

    public static final void setUserEntityList(ActionSheetSelectParticipantFragment fragment, List userEntityList) {
        fragment.userEntityList = userEntityList;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        List<UserEntity> list = this.userEntityList;
        if (list != null) {
            String currentJid = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s();
            Iterable<UserEntity> iterable = list;
            Collection arrayList = new ArrayList();
            // Leave the current user out of the participant list
            for (Object next : iterable) {
                // Example: users A, B and one matching the current jid yield two rows, A and B;
                // every duplicate of the current jid is removed.
                if (!NullChecks.areEqual(((UserEntity) next).getJid(), currentJid)) {
                    arrayList.add(next);
                }
            }
            Collection<UserEntity> collection = (List) arrayList;
            Collection arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collection, 10));
            for (UserEntity userEntity : collection) {
                String jid = userEntity.getJid();
                // GroupParticipant takes a non-null jid, so a user without one is stopped here.
                NullChecks.checkNotNull(jid);
                String alias = userEntity.getAlias();
                String nickname = userEntity.getNickname();
                long id = userEntity.getId();
                boolean isTimsUser = userEntity.isTimsUser();
                boolean isBlocked = userEntity.isBlocked();
                String avatar = userEntity.getAvatar();
                // The three false flags and the empty final string are the same for every row.
                arrayList2.add(new GroupParticipant(jid, alias, nickname, id, isTimsUser, isBlocked, false, false, false, avatar, ""));
            }
            setupParticipantList((List) arrayList2);
            if (this.selectAllByDefault) {
                // Runs after setupParticipantList, so the rows to select already exist.
                selectAll();
                return;
            }
            return;
        }
        // Plain fields are not restored when Android recreates a fragment, so a recreated sheet
        // also lands here; dismissAllowingStateLoss avoids failing if state is already saved.
        AppLogger.log(TAG, "empty userEntityList");
        dismissAllowingStateLoss();
    }
}
