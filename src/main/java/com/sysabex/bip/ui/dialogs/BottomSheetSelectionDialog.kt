package com.sysabex.bip.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet with a title and one row per item (its name or text); a tapped row goes to [selectionListener]. */
class BottomSheetSelectionDialog<T> : BottomSheetDialogFragment() {

    /** An item that names itself for the list (a row shows its name). */
    interface Model : android.os.Parcelable {
        fun getName(): String
    }

    interface OnItemSelectedListener<T> {
        fun onItemSelected(item: T)
    }

    var selectionListener: OnItemSelectedListener<T>? = null
    private var title: String = ""
    private var items: List<T> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(requireContext()).apply { text = title })
        items.forEach { item ->
            list.addView(TextView(requireContext()).apply {
                text = (item as? Model)?.getName() ?: item.toString()
                setOnClickListener { selectionListener?.onItemSelected(item) }
            })
        }
        return list
    }

    companion object {
        @JvmStatic
        fun <T> newInstance(title: String, items: List<T>) = BottomSheetSelectionDialog<T>().apply {
            this.title = title
            this.items = items
        }
    }
}
