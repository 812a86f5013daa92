package com.sysabex.entities.config

/** One data-usage warning ("datawarn" in the server config); nothing reads its fields yet. */
class DataWarn
