package com.sysabex.bip.cloudstore

import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.cloudstore.xmpp.MediaInfoExtension
import java.io.StringReader
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cloud-store media extension of a message. Making it for an uploaded file stops at its hidden namespace (the
 * decode tables of the file are empty); a received message's mediainfo element comes in as Smack's plain extension
 * (no provider in the tree makes this class), so fromPacket finds none.
 */
@RunWith(RobolectricTestRunner::class)
class MediaInfoExtensionTest {

    @Test
    fun makingStopsAtHiddenNamespaceAndReceivedOneIsNotRead() {
        val info = MediaInfo("https://files.bip.test/m/1", byteArrayOf(1, 2), byteArrayOf(3, 4), byteArrayOf(5, 6), null, null)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { MediaInfoExtension(info) }

        val parser = PacketParserUtils.newXmppParser()
        parser.setInput(StringReader("<message id='m1' to='a@bip.test'><mediainfo><url>u</url></mediainfo></message>"))
        parser.next()
        assertNull(MediaInfoExtension.fromPacket(PacketParserUtils.parseMessage(parser)))
    }
}
