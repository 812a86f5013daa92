package o

/** A callback that takes nothing and answers its result (a Kotlin function of no arguments, under an obfuscated name). */
fun interface Action<R> {
    fun invoke(): R
}

/** The result of an [Action] that answers nothing. */
object ActionResult
