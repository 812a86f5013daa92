package com.sysabex.bip.ui.search

/** The loaders name the search kinds SearchType; they are SearchTypeAction's. */
typealias SearchType = SearchTypeAction
