package com.sysabex.bip.di

/** What holds the application graph, as the sticker settings reach it (its view model factory). */
interface BipAppComponentHolder {
    val bipAppComponent: ViewModelFactoryComponent
}
