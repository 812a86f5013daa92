package com.sysabex.bip.group.poll.ui.view

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.sysabex.bip.group.poll.ui.viewmodel.create.ExpireChanged
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.biputil.ViewUtils

class ExpireDateResultListener(
    private val fragment: CreateGroupPollFragment,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // On Tiramisu and later the item is read through BundleCompat.getSerializable. Earlier versions use the deprecated
        // getSerializable, where a missing or non-ExpireItem value becomes null.
        val expireDate = if (ViewUtils.isAtLeastTiramisu()) {
            BundleCompat.getSerializable(result, "EXTRA_EXPIRE_DATE", java.io.Serializable::class.java) as ExpireItem?
        } else {
            @Suppress("DEPRECATION")
            result.getSerializable("EXTRA_EXPIRE_DATE") as? ExpireItem
        }
        // A null expire is still dispatched.
        fragment.dispatchAction(ExpireChanged(expire = expireDate))
    }
}
