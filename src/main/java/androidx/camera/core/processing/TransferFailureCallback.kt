package androidx.camera.core.processing

import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaListener
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView

/**
 * Int-selector callback (an app class under a library package name), case 17: the shared-media panel's
 * transfer-failure callback, handed a packet id. Nothing in the tree shows what case 17 does: it does nothing.
 */
class TransferFailureCallback(
    private val panel: SharedMediaPanelView,
    private val id: Int,
    private val activity: BaseFragmentActivity,
    private val listener: SharedMediaListener,
) : (String) -> Unit {
    override fun invoke(pid: String) {}
}
