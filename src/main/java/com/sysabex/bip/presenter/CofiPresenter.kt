package com.sysabex.bip.presenter

/** The content-filter presenter under the name the new-channel screen imports. */
typealias CofiPresenter = common.CofiPresenter
