package com.sysabex.bip.ui.search.holder

/** One searched word the rows highlight (the lists hand them on as strings). */
typealias ConstraintCombination = String
