/*
 * Returns the contact's vCard for a jid, or null, from vCardSource's vCardApi result passed
 * through o().
 */
package com.sysabex.bip.voip.jitsi.domain

import com.sysabex.bip.xmpp.client.smack.iq.VCard
import kotlinx.coroutines.rx2.o

private suspend fun GetUserP2PCallStateInteractorImpl.fetchVCardContact(jid: String): VCard? = vCardSource.vCardApi.fetchVCardContact(jid).o()
