package com.sysabex.bip;

/** The attribute arrays the app's custom views read (R.styleable), under the name their code uses. */
public final class Styleables {
    /** 0: the dot's colour. */
    public static final int[] CustomDot = R.styleable.CustomDot;
    /** 0: the key's letters, 1: its number. */
    public static final int[] DialpadKey = R.styleable.DialpadKey;
    /** 0: whether the keys play tones (1). */
    public static final int[] Dialpad = R.styleable.Dialpad;
    /** 0: the primary text, 1: its colour, 2: the secondary text. */
    public static final int[] EmergencyCallButton = R.styleable.EmergencyCallButton;
    /** 0: the button type. */
    public static final int[] EmergencyLeftDrawableButton = R.styleable.EmergencyLeftDrawableButton;

    private Styleables() {
    }
}
