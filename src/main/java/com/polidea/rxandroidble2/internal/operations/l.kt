package com.polidea.rxandroidble2.internal.operations

import java.util.concurrent.TimeUnit

/** An MTU request operation under rxandroidble's short name: the MTU asked for and how long to wait for it. */
class l(@JvmField val mtu: Int, @JvmField val timeout: Long, @JvmField val unit: TimeUnit)
