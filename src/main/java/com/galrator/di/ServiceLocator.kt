package com.galrator.di

/** Hands the wallet's screens their data source: one DataManager for the process, made on first use. */
object ServiceLocator {
    private val dataManager by lazy { DataManager() }

    fun dataManager(): DataManager = dataManager
}
