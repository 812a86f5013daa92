package com.sysabex.bip.ui.chat;

import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm;

/** State of the service chat kept across its billing connection. */
public final class ServiceChatActivityJava {
    /** The offer being bought, kept before the billing connection starts; its listeners answer it. */
    public static InAppPurchaseTmm pendingPurchase;

    private ServiceChatActivityJava() {
    }
}
