package common

/** What the user does on the text status screen's keyboard panel. */
sealed class TextStatusAction {
    object Backspace : TextStatusAction()
    class EmojiSelected(val emojiCode: String) : TextStatusAction()
}
