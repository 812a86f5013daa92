package com.galrator.ui.intro

import common.IntroPageItem

/** One intro page: its title and the line under it (the pager binding shows them as its two texts). */
class IntroItem(title: String, subtitle: String) : IntroPageItem(title, subtitle)
