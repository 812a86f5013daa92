package com.sysabex.bip.ui.saac.discover.item

/** A screen whose web page can open the share action sheet (the discover page). */
interface ActionSheetParticipantCompanion
