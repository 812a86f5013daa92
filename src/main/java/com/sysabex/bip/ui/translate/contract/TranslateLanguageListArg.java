package com.sysabex.bip.ui.translate.contract;

/** What the language list is opened with: the preselected code, the direction (MessageDirection value) and the chat. */
public final class TranslateLanguageListArg {
    public final String languageCode;
    public final int messageType;
    public final String jid;

    public TranslateLanguageListArg(String languageCode, int messageType, String jid) {
        this.languageCode = languageCode;
        this.messageType = messageType;
        this.jid = jid;
    }
}
