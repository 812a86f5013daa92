package common

import android.text.Editable
import android.text.TextWatcher
import com.sysabex.bip.ui.channel.dialogs.ReportTypeActionSheetFragment
import com.sysabex.entities.complaintmanager.ComplaintType

/** A complaint type tapped in the report sheet's list. */
typealias ComplaintTypeListener = (ComplaintType) -> Unit

/** Told the complaint the user reported in the report sheet: its type, and the text typed for OTHER (else ""). */
interface ComplaintSelectedListener {
    fun onComplaintSelected(type: ComplaintType, text: String)
}

/** What a screen that opens the report sheet hands it to take the complaint. */
fun interface ComplaintSelectedHandler : ComplaintSelectedListener

/** The report sheet's text field (3): its tick is enabled only while there is text to send. */
class ReportTextWatcher(private val sheet: ReportTypeActionSheetFragment, selector: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        sheet.getTickImageView()?.isEnabled = !s.isNullOrEmpty()
    }
}
