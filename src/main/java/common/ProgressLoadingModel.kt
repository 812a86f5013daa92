package common

import android.content.Context

/** What the wallet's progress dialog shows: a loading animation, or a message with a button (its text, if any). */
open class ProgressLoadingModel(
    val context: Context,
    val isLoading: Boolean,
    val message: String? = null,
    val buttonText: String? = null,
)
