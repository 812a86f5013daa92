package com.sysabex.bip.di

import android.content.Context

/** The application's graph for a screen's context (the caller casts it to the part it reads). */
fun findComponent(context: Context): Any = com.sysabex.data.net.pinning.ComponentProvider.getComponent(context)
