package com.galrator.customviews

import android.text.Editable
import android.text.TextWatcher
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.chat.sendmoney.GalratorCardDefinitionActivity
import com.sysabex.presenter.SendMoneyPresenter

/**
 * A form's fields changed, by case: 4 the card definition form: Save is on (clickable, in the action colour) only with
 * an alias and, when the identity number is asked for, a valid one.
 */
class InputChangeWatcher(private val owner: Any, private val case: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (case != 4) return
        val form = owner as GalratorCardDefinitionActivity
        val ready = form.aliasEdit.text.toString().isNotBlank() &&
            (!form.waitingTckn || SendMoneyPresenter.isValidTckn(form.tcknEdit.text.toString()))
        form.sendButton.isClickable = ready
        ThemeUtils.applyTextColor(ThemeManager.currentTheme(), form.saveText,
            if (ready) R.attr.themeActionColor else R.attr.themeTextSecondaryColor)
    }
}
