package com.sysabex.bip.ui.chat.gallery

/** The gallery's settings source, which the gallery's view model is handed (it reads none of it yet). */
interface ConfigRepository
