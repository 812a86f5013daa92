package com.sysabex.bip.di

/** One object the graph hands out as is (the name screens read it by: `...Holder.instance`). */
class InstanceHolder<T>(@JvmField val instance: T)
