package com.sysabex.bip.stickercaps.sticker.entities;

/** A sticker of the sticker/caps module: the app's sticker entity (com.sysabex.entities.Sticker.Sticker) under this package. */
public class Sticker extends com.sysabex.entities.Sticker.Sticker {
}
