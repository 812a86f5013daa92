package coil3.compose

/**
 * Stand-in for the coil image loader's failed-load state (named j in the code). Coil cannot share the class path
 * (its coroutines 1.9 would clash); the avatars load through Glide. No member of it is read.
 */
class j
