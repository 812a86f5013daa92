package com.sysabex.bip.photoeditor.model;

/** The kinds of layer laid over a photo in the editor. */
public enum ViewType {
    IMAGE,
    TEXT
}
