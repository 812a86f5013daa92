/*
 * Runs a full-screen story browsing screen that turns raw input into StatusBrowseEvent values.
 * onCreate injects the view model factory and sets immersive full-screen mode, and the shared
 * handler hides the bars again after they reappear. Each touch goes through the delegate's gesture
 * detector and is published as down, move or up, while volume keys go straight to the view model.
 * onDestroy detaches the listener and drops pending hides.
 */
package com.sysabex.bip.stories.browse

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.R
import com.sysabex.bip.stories.StatusActivity
import java.util.concurrent.Callable
import javax.inject.Inject
import shared.StatusBrowseEvent
import common.StatusBrowseViewModel
import shared.StatusTouchDelegate
import o.StatusesComponentProvider
import shared.ValueHolder

class StatusBrowseActivity : StatusActivity(), common.StatusBrowseComponentOwner {
    /**
     * Built on the first request, then returned as the same instance to every caller.
     */
    private val browseComponent by lazy { common.StatusBrowseComponent() }

    override fun statusBrowseComponent(): common.StatusBrowseComponent = browseComponent

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily from the injected factory, so it must not be read before inject runs in
     * onCreate.
     */
    private val viewModel: StatusBrowseViewModel by viewModels { viewModelFactory }
    /**
     * Uses the constructing thread's looper and only carries delayed hide calls.
     */
    private val handler = Handler()

    /**
     * Lazy, so it is created on the first touch, after onCreate has injected the factory the view
     * model needs.
     */
    private val touchDelegate: StatusTouchDelegate by lazy { StatusTouchDelegate(this, viewModel) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as StatusesComponentProvider).statusesComponent().inject(this)
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN)
            decorView.setOnSystemUiVisibilityChangeListener { visibility -> scheduleUiHide(visibility) }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        with(touchDelegate) {
            // The detector sees each event first, and its result is carried in TouchUp.
            val handledByGestureDetector = gestureDetector.onTouchEvent(ev)
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Down stores the start time and raw Y. Up reports the elapsed ms: a down at
                    // 1000 and an up at 1350 give 350. Move reports rawY minus startedY, which is
                    // positive as the finger moves down.
                    startTs = System.currentTimeMillis()
                    startedY = ev.rawY
                    publishSubject.dispatch(StatusBrowseEvent.TouchDown(ev.x, ev.y))
                }
                MotionEvent.ACTION_UP -> publishSubject.dispatch(
                    StatusBrowseEvent.TouchUp(
                        ev.x, ev.y, System.currentTimeMillis() - startTs, handledByGestureDetector
                    )
                )
                MotionEvent.ACTION_MOVE -> publishSubject.dispatch(
                    StatusBrowseEvent.TouchMove(ev.x, ev.y, ev.rawY - startedY)
                )
            }
        }
        // Events are observed here but not consumed, so child views still get the whole gesture.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Switches on the event's code, not keyCode, so a null event falls to the default handling.
     * Volume keys return true, which consumes them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when (event?.keyCode) {
        KeyEvent.KEYCODE_VOLUME_UP -> {
            viewModel.dispatch(StatusBrowseEvent.VolumeUp)
            true
        }
        KeyEvent.KEYCODE_VOLUME_DOWN -> {
            viewModel.dispatch(StatusBrowseEvent.VolumeDown)
            true
        }
        else -> super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
        // Clearing every message stops a pending hide from running after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Theme attribute id rather than a color value.
     */
    override val statusBarColor: Int
        get() = R.attr.staticColorBlack

    override val navigationBarColor: Int
        get() = R.attr.staticColorBlack

    override val backgroundColor: Int
        get() = R.attr.staticColorTransparent

    class ValueCallable : Callable<Any?> {

        private lateinit var item: ValueHolder

        private constructor()

        constructor(item: ValueHolder) {
            this.item = item
        }

        /**
         * Reads the holder only when call runs.
         */
        override fun call(): Any? = ValueHolder.valueOf(item)
    }

    companion object {
        // Hides the system bars again a few seconds after they were shown.
        private fun StatusBrowseActivity.scheduleUiHide(visibility: Int) {
            // If the fullscreen bit is set, nothing happens. Once the bars show, the bit is clear,
            // and the flags are reapplied 5000 ms later.
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                handler.postDelayed({ hideSystemUi() }, 5000L)
            }
        }

        private fun StatusBrowseActivity.hideSystemUi() {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
