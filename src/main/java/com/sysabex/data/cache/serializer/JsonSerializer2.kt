package com.sysabex.data.cache.serializer

import com.google.gson.Gson

/** The app's Gson, for the JSON that story schemes and requests carry. */
class JsonSerializer2(val gson: Gson = Gson())
