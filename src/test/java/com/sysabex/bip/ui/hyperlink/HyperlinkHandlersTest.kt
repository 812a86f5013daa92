/*
 * Calls the link handlers directly with server answers. JoinGroupResponseHandler is given a
 * launcher and a host implementing JoinGroupListener, and the host records every join and error in
 * call order, so the outcomes can be compared as lists. OpenChannelPostHandler is called with a
 * Result of ChannelInfo. It either starts the channel chat for the post or leaves a
 * BipFragmentDialog under its tag. The main looper is idled wherever the outcome is a dialog or a
 * click whose work is posted.
 */
package com.sysabex.bip.ui.hyperlink

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ChannelChatActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import com.sysabex.entities.channel.entities.ChannelInfo
import com.sysabex.entities.channel.entities.Role
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hyperlink handlers: a group-join answer joins, asks through a dialog or shows its error; a channel-post answer opens the post or refuses. */
@RunWith(RobolectricTestRunner::class)
class HyperlinkHandlersTest {

    /** The screen a join link was opened from, as the handler needs it (a BaseFragmentActivity that listens). */
    class JoinHost : BaseFragmentActivity(), JoinGroupListener {
        /**
         * Each join as group name, group address and direct flag.
         */
        val joins = mutableListOf<Triple<String, String, Boolean>>()
        /**
         * Each error as a string resource id.
         */
        val errors = mutableListOf<Int>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so views and dialogs built from this host
            // resolve the app's theme attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun joinGroup(groupName: String, groupJid: String, direct: Boolean) {
            joins += Triple(groupName, groupJid, direct)
        }

        override fun showError(messageResId: Int) {
            errors += messageResId
        }
    }

    /**
     * Builds an answer holding only the error code and group name, the two fields these cases
     * vary.
     */
    private fun answer(code: Int, groupName: String?) =
        BaseWebipResponse().apply { errorCode = code; this.groupName = groupName }

    @Test
    fun joinAnswersJoinDirectlyThroughTheDialogOrShowTheError() {
        val host = Robolectric.buildActivity(JoinHost::class.java).setup().get()
        val launcher = JoinGroupHyperlinkLauncher()
        val handler = JoinGroupResponseHandler(launcher, host)

        // Code 4224 with a name joins at once, with direct set to true and the address built as
        // the name plus the domain suffix.
        handler(answer(4224, "team"))
        assertEquals(Triple("team", "team" + JidUtils.domainSuffix(), true), host.joins.single())

        // Code 0 with a name joins nothing yet: it leaves an AlertDialog on the launcher, and only
        // its positive button joins, with direct set to false.
        handler(answer(0, "crew"))
        val dialog = launcher.dialog as AlertDialog
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the click's work finish, and afterwards the launcher no longer holds the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple("crew", "crew" + JidUtils.domainSuffix(), false), host.joins.last())
        assertNull(launcher.dialog)

        // An empty name with code 0, and code 5100, each report errorGeneric and add no join, so
        // the list of joins stays at two.
        handler(answer(0, ""))
        handler(answer(5100, "team"))
        assertEquals(listOf(R.string.errorGeneric, R.string.errorGeneric), host.errors)
        assertEquals(2, host.joins.size)
    }

    @Test
    fun channelPostOpensForMembersAndPublicChannelsAndIsRefusedOtherwise() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // With role NONE and the second ChannelInfo flag true, the post still opens: the intent
        // targets ChannelChatActivity with the channel address and post id as extras.
        OpenChannelPostHandler(activity, "news@channel.bip", "pid-7")(Result.success(ChannelInfo(Role.NONE, true)))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ChannelChatActivity::class.java.name, opened.component!!.className)
        assertEquals("news@channel.bip", opened.getStringExtra(ChatHelper.EXTRA_WITH_JID))
        assertEquals("pid-7", opened.getStringExtra(ChannelChatActivity.EXTRA_MESSAGE_PID))

        // With the flag false, nothing starts. The dialog only appears after idling, because its
        // fragment transaction is posted.
        OpenChannelPostHandler(activity, "club@channel.bip", "pid-8")(Result.success(ChannelInfo(Role.NONE, false)))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(BipFragmentDialog.TAG) is BipFragmentDialog)
    }

    @Test
    fun aFailedChannelAnswerShowsAWarning() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A failed Result also ends in a dialog under the same tag, and no screen is started.
        OpenChannelPostHandler(activity, "news@channel.bip", "pid-7")(Result.failure(IllegalStateException("down")))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BipFragmentDialog.TAG))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
