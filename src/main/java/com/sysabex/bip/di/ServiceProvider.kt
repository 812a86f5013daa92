package com.sysabex.bip.di

/** Module of the application graph that provides the app's services. */
class ServiceProvider
