package com.sysabex.bip.e2e

import android.content.Context
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.RetryFailedMessageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.whispersystems.libsignal.SessionBuilder
import org.whispersystems.libsignal.SessionCipher
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.UntrustedIdentityException
import org.whispersystems.libsignal.protocol.PreKeySignalMessage
import org.whispersystems.libsignal.state.PreKeyBundle
import org.whispersystems.libsignal.state.impl.InMemorySignalProtocolStore
import org.whispersystems.libsignal.util.KeyHelper

/**
 * The E2E protocol store that E2EModule's providers make for the app graph's session manager (as the retry manager is
 * injected with it): a peer starts a session from the key bundle the app publishes (OwnKeyStore) and its first message
 * is decrypted with the store's own keys; the session is kept, the used one-time pre-key is gone, and a peer whose
 * identity key changed is not trusted.
 */
@RunWith(RobolectricTestRunner::class)
class E2EProtocolStoreTest {
    private val app = BipApplication.instance

    @After
    fun clear() {
        app.getSharedPreferences("e2e_own_keys", Context.MODE_PRIVATE).edit().clear().commit()
    }

    private fun appStore() =
        RetryFailedMessageManager(app.messagingPresenter.get() as MessagingPresenter).sessionManager.signalProtocolStore

    private fun peerSends(peer: InMemorySignalProtocolStore, text: String): PreKeySignalMessage {
        val own = OwnKeyStore(app).buildBundle()
        val preKey = own.preKeys.first()
        val bundle = PreKeyBundle(own.registrationId, 1, preKey.id, preKey.keyPair.publicKey, own.signedPreKey.id,
            own.signedPreKey.keyPair.publicKey, own.signedPreKey.signature, own.identity.publicKey)
        SessionBuilder(peer, ME).process(bundle)
        return PreKeySignalMessage(SessionCipher(peer, ME).encrypt(text.toByteArray()).serialize())
    }

    @Test
    fun aPeersFirstMessageIsDecryptedWithThePublishedKeysAndTheSessionKept() {
        val peer = InMemorySignalProtocolStore(KeyHelper.generateIdentityKeyPair(), KeyHelper.generateRegistrationId(false))
        val message = peerSends(peer, "merhaba")

        assertEquals("merhaba", String(SessionCipher(appStore(), PEER).decrypt(message)))
        val again = appStore()
        assertTrue(again.containsSession(PEER))
        assertFalse(again.containsPreKey(message.preKeyId.get()))
        assertEquals(peer.identityKeyPair.publicKey, again.getIdentity(PEER))
    }

    @Test(expected = UntrustedIdentityException::class)
    fun aKnownPeerWithAnotherIdentityKeyIsNotTrusted() {
        val first = InMemorySignalProtocolStore(KeyHelper.generateIdentityKeyPair(), 7)
        SessionCipher(appStore(), PEER).decrypt(peerSends(first, "one"))
        val changed = InMemorySignalProtocolStore(KeyHelper.generateIdentityKeyPair(), 7)
        SessionCipher(appStore(), PEER).decrypt(peerSends(changed, "two"))
    }

    private companion object {
        val ME = SignalProtocolAddress("905551112233@bip.com", 1)
        val PEER = SignalProtocolAddress("905559998877@bip.com", 1)
    }
}
