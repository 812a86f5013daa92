package com.sysabex.interactors.jid

import com.sysabex.data.util.JidUtils
import javax.inject.Provider

/** Provides the jid helper the info screens resolve jids with. */
object JidResolverFactory : Provider<JidUtils> {
    private val utils = object : JidUtils() {}
    override fun get(): JidUtils = utils
}
