package com.sysabex.bip.ui.chat.adapter.template.model;

/** A template message body of any kind, as its row's data loader hands it on. */
public abstract class BaseTmm {
}
