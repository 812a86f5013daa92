package com.galrator.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the wallet SDK's screens: on creation the content is set (D0), then C0, the view model (initViewModel),
 * the views (setupViews) and their listeners (initListener), in that order.
 */
abstract class BaseActivity : AppCompatActivity() {
    /** Sets the screen's content. */
    protected abstract fun D0()

    /** Runs once the content is set, before the view model. */
    protected abstract fun C0()

    open fun initViewModel() {}
    open fun setupViews() {}
    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        D0()
        C0()
        initViewModel()
        setupViews()
        initListener()
    }
}
