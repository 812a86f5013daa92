/*
 * Tests ShortLinkViewModel without a screen. viewModel() points the interactor at the stub server
 * through preferences and sets or clears auth_token before building the view model. A success
 * fills viewStateFlow with the link, text and share type; a refusal fills errorFlow with the
 * HttpException and leaves viewStateFlow null.
 */
package com.sysabex.bip.ui.settings.recommend

import com.sysabex.biputil.PreferenceHelper
import com.sysabex.bip.xmpp.GroupCreationTest
import com.sysabex.interactors.invite.GetInviteShortenUrlInteractor
import com.sysabex.stubs.ShortLinkStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The invitation's short link (nothing in the tree shows it yet), from the link service on loopback. */
@RunWith(RobolectricTestRunner::class)
class ShortLinkViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ShortLinkStubServer()

    @After
    fun tearDown() {
        server.stop()
        PreferenceHelper.getPreferences(app).edit().remove("auth_token").remove("shortlink_base_url").commit()
    }

    private fun viewModel(token: String?): ShortLinkViewModel {
        // SharedPreferences treats putString with a null value as removing the key, so
        // viewModel(null) leaves no token at all.
        PreferenceHelper.getPreferences(app).edit().putString("shortlink_base_url", server.start())
            .putString("auth_token", token).commit()
        return ShortLinkViewModel(GetInviteShortenUrlInteractor(app))
    }

    @Test
    fun invitationGetsItsShortLink() {
        val viewModel = viewModel("token-1")
        viewModel.toShortLink(RecommendShareType.SHARE_VIA, "Join me", "Invitation")
        GroupCreationTest.waitUntil { viewModel.viewStateFlow.value != null }
        val state = viewModel.viewStateFlow.value!!
        // The server's issued links equal a one-element list of the state's link, so exactly one
        // link was made and it is the one returned.
        assertEquals(server.links(), listOf(state.shortUrl))
        assertEquals("Join me", state.shareText)
        assertEquals(RecommendShareType.SHARE_VIA, state.shareType)
    }

    @Test
    fun refusedLinkIsReportedAndNothingIsShared() {
        val viewModel = viewModel(null)
        viewModel.toShortLink(RecommendShareType.MESSAGE, "Join me", null)
        GroupCreationTest.waitUntil { viewModel.errorFlow.value != null }
        // Without a token the service answers 401, which arrives as an HttpException in errorFlow.
        assertEquals(401, (viewModel.errorFlow.value as HttpException).code())
        assertNull(viewModel.viewStateFlow.value)
    }
}
