package common

import android.view.View
import android.widget.AdapterView
import com.sysabex.bip.ui.dialogs.MoreMenuDialogFragment

/** A tap on a more-menu row: the popup hands the position to its listener and closes. */
class MenuItemClickListener(private val fragment: MoreMenuDialogFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        MoreMenuDialogFragment.selectItem(fragment, position)
}
