package com.sysabex.biputil.ui.util.rxjava

// Keeps the first value and ignores the second
object RetryWithDelayAndStateFlowableLambda : (Throwable, Int) -> Throwable by (@JvmSerializableLambda { f: Throwable, _: Int ->
    f
})
