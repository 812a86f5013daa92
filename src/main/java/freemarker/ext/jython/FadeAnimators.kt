package freemarker.ext.jython

import android.animation.ObjectAnimator
import android.view.View

/** The call screens' fade animator (FadeAnimator.fade) as an extension of the view: alpha from one value to another over [duration] ms. */
fun View.b(from: Float, to: Float, duration: Int): ObjectAnimator = FadeAnimator.fade(this, from, to, duration, false, 48)
