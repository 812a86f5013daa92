package com.sysabex.biputil

/** Which of the app's processes code runs in (ViewUtils.getProcessCategory). */
enum class ProcessCategory {
    MAIN,
}
