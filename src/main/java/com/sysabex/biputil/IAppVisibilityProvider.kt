package com.sysabex.biputil

/** The application tells whether one of its screens is in front of the user. */
interface IAppVisibilityProvider {
    fun isAppVisible(): Boolean
}
