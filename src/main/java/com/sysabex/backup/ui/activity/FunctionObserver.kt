package com.sysabex.backup.ui.activity

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to a function. [id] tells the call sites apart (the screens pass
 * a number of their own); every one of them only passes the value on.
 */
class FunctionObserver<T> @JvmOverloads constructor(
    private val block: (T) -> Unit,
    private val id: Int = 0
) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
