package com.galrator.helper

/** A card's scheme, told by its number's first digits (the wallet's own cards by their BIN list, elsewhere). */
enum class CardType {
    MAESTRO, AMEX, MASTERCARD, VISA, PAYCELLCARD, UNKNOWN;

    companion object {
        @JvmStatic
        fun detect(number: String): CardType {
            val two = number.take(2).toIntOrNull() ?: return UNKNOWN
            val four = number.take(4).toIntOrNull() ?: 0
            return when {
                number.startsWith("4") -> VISA
                two in 51..55 || four in 2221..2720 -> MASTERCARD
                two == 34 || two == 37 -> AMEX
                two == 50 || two in 56..69 -> MAESTRO
                else -> UNKNOWN
            }
        }
    }
}
