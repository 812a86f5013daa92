package com.sysabex.bip.location.ui.location.model

/** Whether the location picker's bottom sheet is open or folded. */
enum class BottomViewState { EXPANDED, COLLAPSED }

/** What the picker's bottom sheet shows: the default actions, the live-location setup, or a place's info. */
enum class BottomViewType { DEFAULT, LIVE_LOCATION_SETUP, PLACE_INFO }
