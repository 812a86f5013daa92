package com.sysabex.bip.group.poll.ui.view

import android.os.Bundle
import androidx.core.text.util.b
import com.sysabex.bip.group.poll.ui.viewmodel.create.ExpireChanged
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.biputil.ViewUtils

class ExpireDateResultListener(
    private val fragment: CreateGroupPollFragment,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        // On Tiramisu and later the item is read through b.i. Earlier versions use the deprecated
        // getSerializable, where a missing or non-ExpireItem value becomes null.
        val expireDate = if (ViewUtils.isAtLeastTiramisu()) {
            b.i(result) as ExpireItem?
        } else {
            @Suppress("DEPRECATION")
            result.getSerializable("EXTRA_EXPIRE_DATE") as? ExpireItem
        }
        // A null expire is still dispatched.
        fragment.dispatchAction(ExpireChanged(expire = expireDate))
    }
}
