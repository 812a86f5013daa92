package com.sysabex.bip.stories.data.entities

/** A text story's scheme: its text, font name and background colour (ARGB). */
class TextStoryScheme(val text: String?, val font: String?, val backgroundColor: Int?)
