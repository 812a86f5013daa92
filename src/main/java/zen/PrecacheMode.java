package zen;

/** Whether an ads manager loads more ads for a placement after it served a place (lazy) or only when asked. */
public enum PrecacheMode {
    PRECACHE_NONE,
    PRECACHE_LAZY
}
