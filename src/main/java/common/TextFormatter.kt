package common

import android.content.Context

/** Formats the texts of a screen in its context's locale (the status screens get one from their module). */
class TextFormatter(val context: Context)
