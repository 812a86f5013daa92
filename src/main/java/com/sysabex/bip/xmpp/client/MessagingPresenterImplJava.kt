package com.sysabex.bip.xmpp.client

/** The messaging presenter under the name the chat's view model casts it to. */
typealias MessagingPresenterImplJava = MessagingPresenter
