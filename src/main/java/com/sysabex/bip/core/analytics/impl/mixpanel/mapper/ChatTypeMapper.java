package com.sysabex.bip.core.analytics.impl.mixpanel.mapper;

import com.sysabex.entities.sql.MessageContext;

/** The chat type name that analytics events carry for a message context value. */
public class ChatTypeMapper {
    public String map(int messageContext) {
        MessageContext context = MessageContext.fromInt(messageContext);
        return context == null ? String.valueOf(messageContext) : context.name();
    }
}
