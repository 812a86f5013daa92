package common

/** The app's shared coroutine helper, one per graph (CoroutinesModule makes it; no caller reads a member of it). */
class CoroutineHelper(@Suppress("UNUSED_PARAMETER") marker: Byte)
