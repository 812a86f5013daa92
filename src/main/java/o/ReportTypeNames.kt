/*
 * Turns a channel report type into its localized label by mapping its complaint type to a string
 * resource read through the application.
 */
package o

import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.entities.channel.enums.ChannelReportType
import com.sysabex.entities.complaintmanager.ComplaintType

/** The shown name of a channel report type (the complaint type's label, as the report sheet shows it). */
class ReportTypeNames {
    companion object {
        fun getName(type: ChannelReportType): String = BipApplication.B().getString(
            when (type.complaintType) {
                ComplaintType.SPAM -> R.string.complaint_type_spam
                ComplaintType.INAPPROPRIATE_CONTENT -> R.string.complaint_type_porn
                ComplaintType.VIOLENCE -> R.string.complaint_type_violence
                ComplaintType.COPYRIGHT -> R.string.complaint_type_copyright
                ComplaintType.ABUSE -> R.string.complaint_type_abuse
                ComplaintType.FRAUD -> R.string.complaint_type_fraud
                ComplaintType.CANARD -> R.string.complaint_type_canard
                ComplaintType.OTHER -> R.string.complaint_type_other
            }
        )
    }
}
