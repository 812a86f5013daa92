package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.BipApplication
import com.sysabex.bip.e2e.CallAction
import com.sysabex.bip.e2e.KeyBundleManager
import com.sysabex.bip.e2e.KeysStoreDatabase
import com.sysabex.bip.xmpp.client.MessagingPresenter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The E2E retry manager on the app graph's presenter: a retry request from another user is kept in the keys store
 * (KeysStoreDatabase) and, once the own key bundle is sent, processed a second later; a request for a message this
 * client does not hold is dropped from the store. Before the bundle is sent, no retry request goes out.
 */
@RunWith(RobolectricTestRunner::class)
class RetryFailedMessageManagerTest {

    private val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
    private val bundles = presenter.e2eKeyProvider.get() as KeyBundleManager
    private val manager = RetryFailedMessageManager(presenter)

    @After
    fun clear() {
        manager.clearRetries()
        val field = KeysStoreDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as KeysStoreDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun requestForUnknownMessageIsStoredThenDropped() {
        bundles.actionSubject.onNext(CallAction.SENT)
        manager.requestRetry("retry-pid-unknown", "bob@bip.test/BipMobileClient")
        assertTrue(manager.hasRetryRequest("retry-pid-unknown"))

        val end = System.currentTimeMillis() + 5000
        while (manager.hasRetryRequest("retry-pid-unknown") && System.currentTimeMillis() < end) Thread.sleep(50)
        assertFalse(manager.hasRetryRequest("retry-pid-unknown"))
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("Can't retry retry-pid-unknown - no message on the client") == true })
    }

    @Test
    fun noRetryRequestGoesOutBeforeTheKeyBundle() {
        bundles.actionSubject.onNext(CallAction.IN_PROGRESS)
        manager.postRetryRequest("retry-pid-early", "carol@bip.test/phone", 0, "test")
        assertTrue(manager.retryTable.isEmpty())
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("Keys bundle was not sent yet, skipping postRetryRequest for retry-pid-early") == true })

        bundles.actionSubject.onNext(CallAction.SENT)
        manager.postRetryRequest("retry-pid-early", "carol@bip.test/phone", 0, "test")
        assertTrue(manager.retryTable.containsKey("retry-pid-early"))
    }
}
