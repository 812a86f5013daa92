/*
 * Shows a list of preset time limits for a group (unlimited, one hour, three days, seven days, 31
 * days and a custom date), marks the chosen one and returns its duration and list index as the
 * activity result. The starting duration and index come from the launching intent. Each selection
 * rebuilds the whole option list through buildTimeOptions, marks one entry and submits it, then
 * refreshes the options menu. The Done item reads the adapter's current list and the timeChanged
 * flag to decide whether it is enabled.
 */
package com.sysabex.bip.ui.groupchat

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.DialogHelper
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.bip.theme.dialogs.BipDatePickerDialog
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.LiveDataBinder
import com.sysabex.biputil.ViewUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

class GroupTimeSelectActivity : BaseFragmentToolbarActivity() {

    private val timeListRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.time_list_recyclerview)
    }
    private val activeSelectedDateView by lazy {
        findViewById<TextView>(R.id.active_selected_date)
    }

    /**
     * Set on any row tap, so a selection restored from the intent alone leaves Done disabled until
     * the user taps a row.
     */
    private var timeChanged = false
    /**
     * Chosen duration in milliseconds from now, where zero means unlimited; this value is returned
     * as GROUP_TIME_DIFF.
     */
    private var groupTimeDiff: Long = 0
    private lateinit var doneMenuItem: MenuItem

    private val timeListAdapter by lazy { TimeListRecyclerViewAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_time_select)
        AnalyticsTracker.track(this, "GroupSchedulerClick")
        groupTimeDiff = intent.getLongExtra("GROUP_TIME_DIFF", 0)
        val selectedIndex = intent.getIntExtra("GROUP_TIME_DIFF_SELECTED_INDEX", -1)
        setToolbarTitle(R.string.timed_group_title)

        // Custom rows open a date picker, and any other row is applied immediately with its fixed
        // duration.
        timeListAdapter.onItemClickListener = {
            timeChanged = true
            // the custom option is always the last one
            val customOptionId = buildTimeOptions().last().id
            if (it.id == customOptionId) {
                // The picker starts one day from now, carrying over the current hour and minute,
                // and the hour is handed over in a mutable IntRef box.
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, 1)
                val selectedYear = cal.get(Calendar.YEAR)
                val selectedMonth = cal.get(Calendar.MONTH)
                val selectedDay = cal.get(Calendar.DAY_OF_MONTH)
                val selectedHourOfDay = cal.get(Calendar.HOUR_OF_DAY)
                val selectedMinute = cal.get(Calendar.MINUTE)
                val datePickerDialog = BipDatePickerDialog(
                    this,
                    ThemeManager.getCurrentTheme(),
                    TimePickedListener(
                        Ref.IntRef().apply {
                            element = selectedHourOfDay
                        },
                        selectedMinute,
                        cal,
                        this
                    ),
                    selectedYear,
                    selectedMonth,
                    selectedDay
                )
                // The minimum date is the current moment, so earlier days can't be picked.
                val minDateCal = Calendar.getInstance()
                datePickerDialog.datePicker.minDate = minDateCal.timeInMillis
                datePickerDialog.show()
            } else {
                selectTimeOption(it, true)
                // For the unlimited row this stores 0.
                groupTimeDiff = it.durationMillis
            }
        }

        timeListRecyclerView.adapter = timeListAdapter
        timeListRecyclerView.addItemDecoration(
            BipThemeRecyclerViewItemDecoration().apply {
                dividerHeight = 1
                dividerWidth = 1
                dividerPaddingStart = 0
                setDividerColor(ThemeManager.currentTheme(), R.attr.themeDividerColor)
                dividerPaddingEnd = 0
                dividerPaddingTop = 0
                drawLastDivider = true
                dividerDrawable = null
                apply(null, null, null)
            }
        )
        // With no animator, a resubmitted list swaps the check mark without an animated change.
        timeListRecyclerView.itemAnimator = null

        timeListAdapter.submitList(
            buildTimeOptions(),
            null
        )
        // A positive diff gives an end time such as now plus 3,600,000 ms for one hour, and zero
        // or negative shows the unlimited text.
        val endDateUtc = if (groupTimeDiff > 0) System.currentTimeMillis() + groupTimeDiff else 0

        activeSelectedDateView.text =
            if (endDateUtc == 0L)
                getString(R.string.time_unlimited)
            else
                ViewUtils.formatDate(endDateUtc, "dd.MM.yyyy / HH:mm")

        // An index of -1 means nothing was chosen before, so no row is marked. The last index is
        // the custom row, whose date label is rebuilt from the stored diff.
        if (selectedIndex != -1) {
            val timeOptions = timeListAdapter.currentList
            if (selectedIndex == timeOptions.lastIndex) {
                applyCustomTime(groupTimeDiff, false)
            } else {
                selectTimeOption(timeOptions[selectedIndex], false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        doneMenuItem = menu.findItem(R.id.action_done).apply {
            // Enabled only when some row is selected and the user has tapped a row in this
            // session.
            isEnabled = timeListAdapter.currentList.firstOrNull { it.selected } != null && timeChanged
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_done) {
            DialogHelper.show(this) {
                // The returned index comes from the adapter's current list and is -1 if no row is
                // selected.
                val intent = Intent()
                    .putExtra(
                        "GROUP_TIME_DIFF",
                        groupTimeDiff
                    )
                    .putExtra(
                        "GROUP_TIME_DIFF_SELECTED_INDEX",
                        timeListAdapter.currentList.indexOfFirst { it.selected }
                    )
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A disabled Done item is drawn at half opacity; doneMenuItem is assigned in
        // onCreateOptionsMenu.
        ThemeUtils.tintMenuItem(
            ThemeManager.currentTheme(),
            doneMenuItem,
            R.attr.themeHeaderContentColor,
            if (doneMenuItem.isEnabled) 1.0f else 0.5f
        )
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Binds TimeOption rows and forwards taps to onItemClickListener, which the activity sets
     * before the first list is submitted.
     */
    class TimeListRecyclerViewAdapter : BipThemeRecyclerViewListAdapter<TimeOption, BipThemeRecyclerViewHolder>(0) {

        var onItemClickListener: ((TimeOption) -> Unit)? = null

        override fun areItemsTheSame(oldItem: TimeOption, newItem: TimeOption) = oldItem == newItem

        override fun areContentsTheSame(oldItem: TimeOption, newItem: TimeOption) =
            oldItem.id == newItem.id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BipThemeRecyclerViewHolder {
            return TimeListItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.group_time_item_layout,
                    parent,
                    false
                )
            )
        }

        override fun bindViewHolder(theme: Theme, holder: BipThemeRecyclerViewHolder, position: Int) {
            (holder as TimeListItemViewHolder).let {
                val item = getItem(position)
                val listener = onItemClickListener
                val itemTitle = item.label
                it.titleView.text = itemTitle
                // Views are recycled, so the end drawable is cleared explicitly for unselected
                // rows.
                if (item.selected) {
                    it.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        it.checkDrawable,
                        null
                    )
                } else {
                    it.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
                // The click handler is attached only if a listener exists at bind time.
                listener?.let { listener -> it.itemView.setOnClickListener { listener(item) } }
            }
        }

        inner class TimeListItemViewHolder(itemView: View) : BipThemeRecyclerViewHolder(itemView) {
            val titleView = itemView.findViewById<AppCompatTextView>(R.id.group_time_item_title)
            var checkDrawable: StateListDrawable? = null

            /**
             * Rebuilds the themed check icon for each theme, and until this runs checkDrawable is
             * null, so a selected row shows no icon.
             */
            override fun applyTheme(theme: Theme) {
                ThemeUtils.applySelectableBackground(
                    theme,
                    titleView,
                    R.attr.themeSelectableItemBackground
                )
                ThemeUtils.applyTextColor(theme, titleView, R.attr.themeTextPrimaryColor)
                checkDrawable = BackgroundSelector(null, theme).apply {
                    iconSpec.apply {
                        onRes = R.drawable.ic_white_check
                        colorAttr = R.attr.themeActionColor
                    }
                }.build() as StateListDrawable
            }
        }
    }

    /**
     * Returns new TimeOption objects on every call, so marking one of them leaves the adapter's
     * current list untouched. The custom row, id 99, is last with duration 0 until applyCustomTime
     * fills it in. The 31-day value starts from a Long because 2,678,400,000 ms exceeds Int range,
     * while 604,800,000 ms for seven days still fits.
     */
    private fun buildTimeOptions(): ArrayList<TimeOption> {
        return arrayListOf(
            TimeOption(0, LiveDataBinder.formatDuration(0, this), 0)
        ).apply {
                // HOUR
            add(TimeOption(1, LiveDataBinder.formatDuration(60 * 60 * 1000, this@GroupTimeSelectActivity), (60 * 60 * 1000).toLong()))
                // 3 DAYS
            add(TimeOption(2, LiveDataBinder.formatDuration(60 * 60 * 72 * 1000, this@GroupTimeSelectActivity), (60 * 60 * 72 * 1000).toLong()))
                // 7TH DAY
            add(TimeOption(3, LiveDataBinder.formatDuration(60 * 60 * 168 * 1000, this@GroupTimeSelectActivity), (60 * 60 * 168 * 1000).toLong()))
                // 1 MONTH
            add(TimeOption(4, LiveDataBinder.formatDuration(60.toLong() * 60 * 24 * 31 * 1000, this@GroupTimeSelectActivity), (60.toLong() * 60 * 24 * 31 * 1000)))
            add(TimeOption(99, getString(R.string.time_custom), 0))
        }
    }

    /**
     * Looks the option up by id in a fresh list, marks it, shows its end time and copies its label
     * so a custom date label survives the rebuild.
     */
    private fun selectTimeOption(option: TimeOption, dateInfoChanged: Boolean) {
        val options = buildTimeOptions()
        options.find { ito -> ito.id == option.id }?.let { selectedOption ->
            selectedOption.selected = true
            // Uses the passed option's duration, which for the custom row is the one set by
            // applyCustomTime.
            val endUtcTime = if (option.durationMillis > 0) System.currentTimeMillis() + option.durationMillis else 0L
            activeSelectedDateView.text =
                if (endUtcTime == 0L)
                    getString(R.string.time_unlimited)
                else
                    ViewUtils.formatDate(endUtcTime, "dd.MM.yyyy / HH:mm")
            selectedOption.label = option.label
        }
        // The menu is invalidated in the commit callback, so onCreateOptionsMenu sees the new
        // selection in currentList.
        timeListAdapter.submitList(options) {
            if (dateInfoChanged) invalidateOptionsMenu()
        }
    }

    /**
     * Writes the custom date into the last row of the current list, for example now plus
     * 172,800,000 ms for two days, then selects it through selectTimeOption and stores the diff
     * for the result.
     */
    fun applyCustomTime(timeInMillis: Long, dateInfoChanged: Boolean) {
        val customOption = timeListAdapter.currentList.last().apply {
            label = ViewUtils.formatDate(
                System.currentTimeMillis() + timeInMillis,
                "dd.MM.yyyy / HH:mm"
            )
            durationMillis = timeInMillis
        }
        selectTimeOption(customOption, dateInfoChanged)
        groupTimeDiff = timeInMillis
    }
}
