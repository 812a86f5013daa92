package common

/** The cache a REST api keeps its answers in, by key. */
interface CacheKey
