package com.sysabex.bip.ui.emergency.ui.dialogs

import android.view.View

/** The introduction's buttons: 0 continue (step 1 goes on to step 2, step 2 closes it), 1 cancel (closes it). */
class IntroductionClickListener(private val dialog: EmergencyIntroductionDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0 && dialog.currentStep == 1) {
            dialog.currentStep = 2
            dialog.showStep(2, false)
        } else {
            dialog.dismiss()
        }
    }
}
