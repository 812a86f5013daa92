package com.sysabex.biputil

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** The app's base for WorkManager jobs written as suspend functions (the SMS and MMS workers). */
abstract class BipCoroutineWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params)
