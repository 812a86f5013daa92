package shared

/** A value handed over lazily (the story browser's callable reads it). */
class ValueHolder(val value: Any?) {
    companion object {
        @JvmStatic
        fun valueOf(holder: ValueHolder): Any? = holder.value
    }
}
