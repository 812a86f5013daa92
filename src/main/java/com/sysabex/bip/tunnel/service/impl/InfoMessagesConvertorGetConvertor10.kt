/*
 * Builds an XMPP message for a group setting change and attaches a GroupSettingExtension whose
 * value tells whether only admins may send messages.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupSettingExtension
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor10(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            addExtension(
                GroupSettingExtension().apply {
                    // messageType is compared with the enum's raw value. A matching type gives
                    // "true", and any other type, including any other setting type, gives "false".
                    value = (msg.messageType == MessageType.GROUP_ALLOW_ONLY_ADMIN_SEND_MESSAGES.value).toString()
                }
            )
        }
    }
}
