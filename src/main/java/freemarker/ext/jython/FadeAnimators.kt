package freemarker.ext.jython

import android.animation.ObjectAnimator
import android.view.View

/** The call screens' fade animator (d.b) as an extension of the view: alpha from one value to another over [duration] ms. */
fun View.b(from: Float, to: Float, duration: Int): ObjectAnimator = d.b(this, from, to, duration, false, 48)
