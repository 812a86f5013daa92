package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

/** A rich-media message body of any kind, as its row's data loaders hand it on. */
public abstract class Rmm {
}
