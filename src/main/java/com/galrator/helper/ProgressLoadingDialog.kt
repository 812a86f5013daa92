/*
 * Shows a full-screen dialog as soon as it is constructed, in one of two forms chosen by the
 * model. One form is a looping Lottie loading animation. The other is a message with a close icon
 * and a button, and both controls run the given callback and then dismiss the dialog. As a
 * lifecycle observer it cancels and dismisses itself on ON_STOP, once it has been added to an
 * owner's lifecycle.
 */
package com.galrator.helper

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.galrator.R
import common.ProgressLoadingModel

class ProgressLoadingDialog(model: ProgressLoadingModel, onButtonClick:()->Unit) : Dialog(model.context),
    LifecycleObserver {


    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(DEFAULT_FLAG))
        if (model.isLoading) {
            // Only the loading form is cancelable; the message form keeps the dialog's default.
            setCancelable(true)
            setContentView(R.layout.dialog_progress_loading)

            val progressBar: LottieAnimationView = findViewById(R.id.progressBar)
            progressBar.apply {
                // INFINITE keeps the animation looping for as long as the dialog is loading.
                repeatCount = LottieDrawable.INFINITE
                setAnimation("data.json")
                playAnimation()
            }
        } else {
            setContentView(R.layout.dialog_progress_message)

            val description: TextView = findViewById(R.id.descriptionSuspendedWarningTv)
            description.apply {
                text = model.message
            }
            val closeButton: ImageView = findViewById<ImageView>(R.id.closeBtnSuspendedWarningIv)
            val button: AppCompatButton = findViewById<AppCompatButton>(R.id.renewPasswordBtnSuspendedWarning)
            // A null buttonText keeps the text defined in the layout.
            model.buttonText?.let { text  ->
                button.text = text
            }
            closeButton.setOnClickListener {
                onButtonClick.invoke()
                dismiss()
            }
            button.setOnClickListener {
                onButtonClick.invoke()
                dismiss()
            }

        }

        // Copies the current window attributes and widens them to fill the screen in both
        // directions.
        window?.let {
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            it.attributes = layoutParams
        }
        // Construction ends by showing the dialog, so callers need not call show themselves.
        show()
    }

    /**
     * Avoids calling show again on a dialog that is already visible.
     */
    fun showIfNotShowing() {
        if (!isShowing) {
            show()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun release() {
        cancel()
        dismiss()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
