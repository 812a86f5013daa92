/*
 * Reacts to a ServiceState on the rejection path. A positive result locks the offer row: both
 * buttons are disabled, the action container is hidden, the icon is tinted white and an
 * error-coloured rejected status is shown. The rejection is then tracked with the flag false.
 * Inside a ServiceChatActivity the template is marked with processresult -1, serialized to XML and
 * written back as the stored message body before the billing result is reported. A negative result
 * only refreshes the service state.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.ContentValues
import android.content.Context
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.OfferAnalytics
import com.sysabex.bip.R
import com.sysabex.bip.billing.BillingResponseResult
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.chat.BaseChatActivity
import com.sysabex.bip.ui.chat.ServiceChatActivity
import com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm
import com.sysabex.biputil.ViewUtils
import com.sysabex.data.sql.contracts.MessageCursorMapper
import java.io.StringWriter
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

internal class InAppPurchaseDelegateOnBindView1211(
    private val viewHolder: InAppPurchaseViewHolder,
    private val context: Context,
    private val data: InAppPurchaseTmm,
    private val delegate: InAppPurchaseDelegate
) : (ServiceState, Throwable?) -> Unit {
    override fun invoke(serviceState: ServiceState, throwable: Throwable?) {
        if (serviceState.result) {
            // Disabling both buttons before anything else keeps the row from taking another answer
            // while the rest runs.
            viewHolder.acceptButton.isEnabled = false
            viewHolder.rejectButton.isEnabled = false
            ViewUtils.setVisible(false, viewHolder.actionContainer)
            ThemeUtils.tint(ThemeManager.currentTheme(), viewHolder.iconView, R.attr.staticColorWhite)
            ViewUtils.setVisible(true, viewHolder.statusText)
            viewHolder.statusText.setTextColor(ThemeManager.getColor(R.attr.themeErrorColor))
            viewHolder.statusText.text = context.getString(R.string.rmm_consent_message_rejected)
            // As on the accept path, the chat id is empty outside a BaseChatActivity.
            OfferAnalytics.trackOffer(
                context, data.type, if (context is BaseChatActivity<*, *>) context.chatId else "", false
            )
            (context as? ServiceChatActivity)?.run {
                try {
                    // This is set before serialization so that the stored body carries -1.
                    data.processresult = -1
                    val writer = StringWriter()
                    val serializer: Serializer = Persister()
                    // Simple XML's Persister writes the annotated template into the StringWriter,
                    // and its buffer becomes message_body.
                    serializer.write(data, writer)
                    val contentValues = ContentValues()
                    contentValues.put("message_body", writer.buffer.toString())
                    // The update matches stored rows by the template's packetId.
                    MessageCursorMapper.updateByPacketId(contentValues, this, data.packetId)
                    // Reached only when serialization and the database update did not throw.
                    notifyBillingResult(data, BillingResponseResult.OK.code)
                } catch (e: Exception) {
                    // Any failure in these steps is logged, and the view changes made above stay
                    // in place.
                    AppLogger.error("consent-inapp", "cancelBilling", e)
                }
            }
        } else {
            // active is null unless the state came from a ServiceChatActivity's failing check, in
            // which case nothing is refreshed here.
            serviceState.active?.let { InAppPurchaseDelegate.updateServiceState(delegate, context, it) }
        }
    }
}
