/*
 * Acts as a no-argument factory that inflates a view binding from the given activity's layout
 * inflater.
 */
package com.sysabex.biputil.viewbinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

internal class ActivityViewBindingInflater(
    private val bindingInflater: (LayoutInflater) -> ViewBinding,
    private val activity: AppCompatActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Fetched on each invoke, not once at construction.
        val layoutInflater = activity.layoutInflater
        return bindingInflater(layoutInflater)
    }
}
