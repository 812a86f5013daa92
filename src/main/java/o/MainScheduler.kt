package o

import io.reactivex.functions.BiFunction

/**
 * The zip step of the legacy backup screen (BackupActivity_, under this name): keeps the first stream's value, the
 * second (a timer) only holds the screen for its time.
 */
object MainScheduler : BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any = first
}
