package app

import android.content.Context

/** The wallet web view's progress: the progress dialog's model while a page loads. */
class ProgressModel(context: Context, isLoading: Boolean) : common.ProgressLoadingModel(context, isLoading)
