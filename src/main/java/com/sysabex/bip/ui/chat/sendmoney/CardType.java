/*
 * Names four card kinds as enum constants, in a fixed order.
 */
package com.sysabex.bip.ui.chat.sendmoney;

public enum CardType {
    AMEX,
    VISA,
    MASTERCARD,
    MAESTRO
}
