package com.sysabex.bip.di

import common.ApplicationComponentImpl

/** What holds the application graph (the application); screens inject themselves from its component. */
interface ComponentHolder {
    val component: ApplicationComponentImpl
}
