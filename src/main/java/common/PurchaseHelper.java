package common;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.ChatSerializers;
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm;
import com.sysabex.data.sql.contracts.MessageCursorMapper;

import java.io.StringWriter;

/**
 * The in-app purchase offers of template bubbles: the one being bought ([reset] sets or clears it), and a declined
 * offer's end ([start]): its message is kept rejected (processresult -1), so its bubble shows it answered.
 */
public final class PurchaseHelper {
    private static InAppPurchaseTmm pending;

    private PurchaseHelper() {
    }

    public static void reset(InAppPurchaseTmm offer) {
        pending = offer;
    }

    /** The offer being bought, or null. */
    public static InAppPurchaseTmm pending() {
        return pending;
    }

    public static void start(Context context, InAppPurchaseTmm offer) {
        offer.processresult = -1;
        StringWriter body = new StringWriter();
        try {
            ChatSerializers.serializer.write(offer, body);
        } catch (Exception e) {
            Logger.error("PurchaseHelper", "start", e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("message_body", body.toString());
        MessageCursorMapper.updateByPacketId(values, context, offer.packetId);
    }
}
