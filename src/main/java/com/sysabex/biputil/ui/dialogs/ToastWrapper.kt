package com.sysabex.biputil.ui.dialogs

import android.content.Context
import android.widget.Toast

/** A toast made by ToastCreator, with the application [context] it was made in. */
class ToastWrapper(val context: Context, val toast: Toast)
