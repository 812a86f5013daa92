package com.sysabex.bip.ui.search.holder

/** The search list (SearchHolderHost) under the name the call-history rows take it by. */
interface SearchHolderCompanion : SearchHolderHost
