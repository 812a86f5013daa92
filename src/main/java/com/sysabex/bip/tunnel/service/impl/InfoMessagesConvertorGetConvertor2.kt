/*
 * Builds an XMPP message for a group subject change and adds three extensions in this order: a
 * group subject taken from extraA, a group version, and a plain subject extension taken from the
 * message body.
 */
package com.sysabex.bip.tunnel.service.impl

import com.sysabex.bip.xmpp.client.smack.iq.MessageExtension
import com.sysabex.bip.xmpp.client.smack.iq.XmppMessage
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupSubjectExtension
import com.sysabex.bip.xmpp.client.smack.iq.group.GroupVersionExtension
import com.sysabex.entities.Sql.MessageEntity

internal class InfoMessagesConvertorGetConvertor2(
    private val convertor: InfoMessagesConvertor
) : Function1<MessageEntity, XmppMessage> {

    override fun invoke(msg: MessageEntity): XmppMessage {
        return convertor.createMessage(msg).apply {
            // orEmpty turns a null extraA or a null body into "". For example, a null extraA gives
            // GroupSubjectExtension("").
            addExtension(GroupSubjectExtension(msg.extraA.orEmpty()))
            // The version is always 0 here and is not read from the entity.
            addExtension(GroupVersionExtension(0))
            addExtension(MessageExtension("subject", "", msg.messageBody.orEmpty()))
        }
    }
}
