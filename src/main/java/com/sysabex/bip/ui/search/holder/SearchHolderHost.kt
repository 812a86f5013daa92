package com.sysabex.bip.ui.search.holder

/** The list a search row belongs to (the rows read its selection state and hand it their subscriptions). */
interface SearchHolderHost
