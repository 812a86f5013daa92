package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.groupinvite.data.GroupInviteUser;
import com.sysabex.bip.ui.base.BaseInfoActivity;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.Sql.BaseInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A group's info screen (a subclass of the info base, as the group screens are): its name and its members. The media
 * panel's path is SharedMediaPanelViewTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoScreenTest {

    /** A group info screen on the base: the name goes to the header. */
    public static class GroupInfoScreen extends BaseInfoActivity {
        @Override public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
        @Override public void setBaseInfo(BaseInfoEntity entity) {
            super.setBaseInfo(entity);
            setHeaderTitle(((BaseInfoEntity.Group) entity).getGroupName());
        }
        @Override public void setupToolbar() { }
        @Override public void saveGroupInfo() { }
        @Override public boolean isAdminOnly() { return false; }
        @Override public void handleGroupInvite(GroupInviteUser invite) { }
        @Override public void onAddParticipantClicked() { }
        @Override public void onInfoChangeCancelled() { }
        @Override public void showParticipantOptions(GroupParticipant participant) { }
    }

    private ProsodyServer server;
    private MessagingPresenter presenter;

    @Before
    public void loggedIn() throws Exception {
        server = new ProsodyServer("bip.test");
        presenter = GroupCreationTest.loggedIn(server);
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void aGroupsInfoShowsItsNameAndItsMembers() throws Exception {
        String jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupInfoScreen.class)
                .putExtra("EXTRA_GROUP_JID", jid);
        GroupInfoScreen screen = Robolectric.buildActivity(GroupInfoScreen.class, intent).setup().get();
        GroupCreationTest.waitUntil(() -> screen.findViewById(R.id.cv_group_info_participants).getVisibility() == View.VISIBLE);

        assertEquals("Hiking club", ((TextView) screen.findViewById(R.id.appbar_primary_text)).getText().toString());
        assertEquals("3 members", screen.participantsCountView.getText().toString());
        RecyclerView members = screen.findViewById(R.id.participantsRV);
        members.measure(0, 0);
        members.layout(0, 0, 1080, 2000);
        int headers = 3;
        assertEquals(headers + 3, members.getAdapter().getItemCount());
        assertEquals("905551112233", name(members, headers));
        assertEquals(View.VISIBLE, members.findViewHolderForAdapterPosition(headers).itemView.findViewById(R.id.badgeAdmin).getVisibility());
        assertEquals("905554445566", name(members, headers + 1));
        assertEquals("905557778899", name(members, headers + 2));
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textName)).getText().toString();
    }
}
