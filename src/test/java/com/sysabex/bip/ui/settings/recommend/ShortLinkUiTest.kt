/*
 * Builds a ShortLinkViewModel on a ShortLinkStubServer whose base URL is written into preferences,
 * and collects it with observeShortLink on a bare FragmentActivity's lifecycleScope through
 * ShortLinkUiDelegateImpl. With an auth token the request ends in a started chooser carrying the
 * share text and subject; without one it ends in a single toast. tearDown stops the server and
 * removes both preference keys, so each test sets its own token.
 */
package com.sysabex.bip.ui.settings.recommend

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.bip.xmpp.GroupCreationTest
import com.sysabex.interactors.invite.GetInviteShortenUrlInteractor
import com.sysabex.stubs.ShortLinkStubServer
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The invitation's short link UI (nothing in the tree shows it yet): a link from the service goes out through the share chooser once. */
@RunWith(RobolectricTestRunner::class)
class ShortLinkUiTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ShortLinkStubServer()

    @After
    fun tearDown() {
        server.stop()
        // commit rather than apply, so the keys are gone before the next test writes its own.
        PreferenceHelper.getPreferences(app).edit().remove("auth_token").remove("shortlink_base_url").commit()
    }

    @Test
    fun invitationWithItsLinkGoesToTheShareChooser() {
        // server.start() returns the base URL the interactor is pointed at.
        PreferenceHelper.getPreferences(app).edit().putString("shortlink_base_url", server.start())
            .putString("auth_token", "token-1").commit()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ShortLinkViewModel(GetInviteShortenUrlInteractor(app))
        // Collection runs in the activity's lifecycleScope, so it is tied to the screen's
        // lifecycle.
        screen.lifecycleScope.launch { observeShortLink(ShortLinkUiDelegateImpl(screen), screen, viewModel) }

        viewModel.toShortLink(RecommendShareType.SHARE_VIA, "Join me", "Invitation")
        // The started activity is the chooser; the share intent itself sits inside it under
        // EXTRA_INTENT.
        GroupCreationTest.waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val chooser = shadowOf(screen).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the share text, a space and the link; single() also checks the server handed
        // out exactly one link.
        assertEquals("Join me " + server.links().single(), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Invitation", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // After sharing, the view state is reset to null, and no second activity is started, so
        // one state leads to one share.
        GroupCreationTest.waitUntil { viewModel.viewStateFlow.value == null }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aRefusedLinkIsReportedOnceNotAgainOnReturn() {
        // No auth_token is set, so the service refuses the request.
        PreferenceHelper.getPreferences(app).edit().putString("shortlink_base_url", server.start()).commit()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = controller.get()
        val viewModel = ShortLinkViewModel(GetInviteShortenUrlInteractor(app))
        screen.lifecycleScope.launch { observeShortLink(ShortLinkUiDelegateImpl(screen), screen, viewModel) }

        viewModel.toShortLink(RecommendShareType.MESSAGE, "Join me", null)
        GroupCreationTest.waitUntil { ShadowToast.shownToastCount() == 1 }
        // Taking the activity through stop and back to resume makes the collection start again;
        // the toast count staying at 1 shows the error is not shown again on return.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
