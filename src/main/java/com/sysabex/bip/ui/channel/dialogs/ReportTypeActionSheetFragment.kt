/*
 * Shows a bottom sheet of complaint types passed in the LIST argument and reports the chosen type
 * to a listener that must be set before the sheet is shown. Picking any type but OTHER reports it
 * at once with empty text and closes the sheet. Picking OTHER instead reveals a text field and a
 * tick button, and the tick reports OTHER with the typed text. The listener is cleared in
 * onDestroy, so a sheet recreated by the system has none and closes itself on creation.
 */
package com.sysabex.bip.ui.channel.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.bip.R
import com.sysabex.bip.ui.channel.adapters.AdapterRecyclerViewReportType
import com.sysabex.entities.complaintmanager.ComplaintType
import common.ComplaintSelectedHandler
import common.ComplaintSelectedListener
import o.DimensionUtils
import com.sysabex.biputil.KeyboardUtils
import common.ReportTextWatcher

class ReportTypeActionSheetFragment : BottomSheetDialogFragment() {
    private var onComplaintSelectedListener: ComplaintSelectedListener? = null
    private lateinit var tickImageView: ImageView
    private lateinit var reportEditText: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a listener no choice could be delivered, so the sheet closes.
        // dismissAllowingStateLoss also works after state is saved, and the view is still built
        // and returned.
        if (onComplaintSelectedListener == null) dismissAllowingStateLoss()

        val view: View = inflater.inflate(R.layout.fragment_channel_report_type_sheet, container, false)

        view.findViewById<RecyclerView>(R.id.channelReportTypeRecylerview)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            arguments?.let { bundle ->
                val array = bundle.getSerializable(LIST)
                if (array != null) {
                    // LIST must hold an Array<ComplaintType>. When the argument is missing, the
                    // list gets no adapter and shows nothing.
                    val reportTypes = array as Array<ComplaintType>
                    val adapter = AdapterRecyclerViewReportType(reportTypes) { type ->
                        onComplaintTypeChanged(type)
                    }
                    recyclerView.adapter = adapter
                }
            }
        }

        tickImageView = view.findViewById(R.id.tick_image_view)
        tickImageView.setOnClickListener { submitReport() }
        reportEditText = view.findViewById(R.id.report_edit_text)
        reportEditText.addTextChangedListener(ReportTextWatcher(this, 3))

        return view
    }

    private fun submitReport() {
        // An empty field ignores the tap, but text of only spaces still counts as filled.
        if (reportEditText.text.toString().isNotEmpty()) {
            onComplaintSelectedListener?.onComplaintSelected(ComplaintType.OTHER, reportEditText.text.toString())
            dismiss()
        }
    }

    private fun onComplaintTypeChanged(complaintType: ComplaintType) {
        if (complaintType === ComplaintType.OTHER) {
            DimensionUtils.setViewVisibility(true, reportEditText)
            DimensionUtils.setViewVisibility(true, tickImageView)
            KeyboardUtils.showKeyboard(context, reportEditText, false)
        } else {
            DimensionUtils.setViewVisibility(false, reportEditText)
            DimensionUtils.setViewVisibility(false, tickImageView)
            // Because the field is cleared first, the listener always gets an empty string with a
            // non-OTHER type.
            reportEditText.setText("")
            onComplaintSelectedListener?.onComplaintSelected(complaintType, reportEditText.text.toString())

            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onComplaintSelectedListener = null
    }

    fun setOnComplaintSelectedListener(onComplaintSelectedListener: ComplaintSelectedHandler) {
        this.onComplaintSelectedListener = onComplaintSelectedListener
    }

    /**
     * Returns null instead of throwing when called before onCreateView has set the field.
     */
    fun getTickImageView(): ImageView? {
        return if (::tickImageView.isInitialized) tickImageView else null
    }

    companion object {
        const val LIST: String = "LIST"
    }
}
