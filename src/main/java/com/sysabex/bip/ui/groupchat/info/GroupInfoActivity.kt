package com.sysabex.bip.ui.groupchat.info

/** The group info screen under the package the call-history options import it from (one class, two names). */
typealias GroupInfoActivity = com.sysabex.bip.ui.groupchat.GroupInfoActivity
