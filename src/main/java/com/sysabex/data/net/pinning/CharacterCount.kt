package com.sysabex.data.net.pinning

import java.text.BreakIterator

/** The characters a user sees in the text (an emoji of several code points counts once). */
fun String.countCharacters(): Int {
    val characters = BreakIterator.getCharacterInstance()
    characters.setText(this)
    var count = 0
    while (characters.next() != BreakIterator.DONE) {
        count++
    }
    return count
}
