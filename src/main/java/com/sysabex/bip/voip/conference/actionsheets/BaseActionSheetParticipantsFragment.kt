/*
 * Shows a bottom sheet for picking call participants from a list, with a search box that filters
 * the list and a horizontal strip of chosen users that the user can remove entries from. Taps on
 * list rows toggle a user, and the header toggles everyone who is visible. Each change updates two
 * shared collections: a jid set used for membership checks and an ordered info list that backs the
 * strip. Every change then calls updateSelectButton, which recounts the selection and shows the
 * voice and video buttons only while someone is chosen. A call button logs analytics and asks for
 * permissions, and startCall hands a copy of the selection to the listener.
 */
package com.sysabex.bip.voip.conference.actionsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.core.analytics.api.AnalyticsReporter
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.adapters.GroupSelectedUsersListAdapter
import com.sysabex.bip.ui.base.BipBottomSheetDialogFragment
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.voip.conference.ui.ParticipantsListAndSelectAdapter
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import dagger.Lazy
import dagger.internal.DoubleCheck
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Subclasses must call setupParticipantList after the views exist. Until they do, taps and search
 * events do nothing, because every use of the list adapter is null-guarded.
 */
abstract class BaseActionSheetParticipantsFragment : BipBottomSheetDialogFragment(),
    View.OnClickListener {

    companion object {
        private const val TAG = "BaseASPFragment"
        private const val EXTRA_IS_VOICE = "EXTRA_IS_VOICE"
        private const val DIALOG_RESULT_PHONE_STATE = "DIALOG_RESULT_PHONE_STATE"
        /**
         * The search waits this long after the last keystroke before it filters, so fast typing
         * filters only once.
         */
        private const val SEARCH_INPUT_DELAY_IN_MILLIS = 200L
    }

    private lateinit var searchView: SearchView
    private lateinit var searchSrcText: TextView

    private lateinit var tvTitle: TextView
    private lateinit var tvSelect: TextView
    private lateinit var ivSelect: ImageView
    private lateinit var rvParticipants: BipRecyclerView

    private lateinit var ivCallVoice: ImageView
    private lateinit var ivCallVideo: ImageView
    private lateinit var viewParticipantDivider: View
    private lateinit var rvSelectedParticipants: BipRecyclerView

    private var searchOpened = false
    /**
     * Ordered list of chosen users that backs the strip adapter. It is kept in step with
     * selectedUserJids, and each jid appears at most once, because selectUser checks the set
     * first.
     */
    private val selectedUserInfos = ArrayList<GroupNewSelectedUserInfo>()
    /**
     * Set of chosen jids used for fast membership checks. It is also given to the list adapter.
     */
    private val selectedUserJids = HashSet<String>()
    /**
     * Cached copy of selectedUserInfos.size. It is refreshed only in updateSelectButton, and
     * toggleSelectAll reads it.
     */
    private var selectedParticipantsCount = 0
    private var participantsListAndSelectAdapter: ParticipantsListAndSelectAdapter? = null
    private var groupSelectedUsersListAdapter: GroupSelectedUsersListAdapter? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Receives the chosen users when startCall runs.
     */
    var listener: content? = null
    /**
     * Set in onCreate only when the application component can be reached. onClick calls get() on
     * it.
     */
    lateinit var firebaseAnalyticsLazy: Lazy<AnalyticsReporter>

    /**
     * Applies the theme's colours to the search field text, hint, close icon and search icon. It
     * uses views found in onCreateView.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)

        ThemeUtils.applyTextColor(theme, searchSrcText, R.attr.themeSearchTextColor)
        ThemeUtils.applyHintColor(theme, searchSrcText, R.attr.themeSearchHintTextColor)
        ThemeUtils.applyIconTint(
            theme,
            R.attr.themeSearchIconTint,
            searchView.findViewById<View>(R.id.search_close_btn),
            searchView.findViewById<View>(R.id.search_button)
        )
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.applicationContext as? BipApplication)?.getAppComponent()?.let {
            // DoubleCheck.lazy wraps the provider, so the first get() creates the reporter and
            // later calls reuse it.
            firebaseAnalyticsLazy = DoubleCheck.lazy((it as AppComponent4).firebaseAnalyticsProvider)
        }

        // Both contact permissions are needed. If either is missing, the sheet closes right away
        // and a warning is shown instead.
        if (!PermissionManager.isGranted(
                requireContext(), "android.permission.READ_CONTACTS"
            ) || !PermissionManager.isGranted(requireContext(), "android.permission.WRITE_CONTACTS")
        ) {
            this.dismiss()
            BipDialogHelper.showWarning(context)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppLogger.debug(TAG, "onCreateDialog()")

        val dialog = super.onCreateDialog(savedInstanceState).apply {
            ThemeUtils.applyWindowTheme(ThemeManager.currentTheme(), window)
        }
        // Installs a listener that runs when the dialog is shown.
        dialog.setOnShowListener(ParticleLayout())

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() stops the search subscription along with the view, but keeps the container
        // usable if a new view is made.
        compositeDisposable.clear()
        KeyboardUtils.hideKeyboard(requireContext(), searchView, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppLogger.debug(TAG, "onCreateView()")

        val rootView = inflater.inflate(R.layout.fragment_action_sheet_participant, container, false)

        // Makes the keyboard resize the sheet instead of covering the list.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        rvParticipants = rootView.findViewById(R.id.rv_participants)
        rvParticipants.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS


        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvSelect = rootView.findViewById(R.id.tvSelect)
        ivSelect = rootView.findViewById(R.id.ivSelect)

        searchView = rootView.findViewById(R.id.searchView)
        searchSrcText = searchView.findViewById(R.id.search_src_text)

        ivCallVoice = rootView.findViewById(R.id.ivCallVoice)
        ivCallVideo = rootView.findViewById(R.id.ivCallVideo)
        viewParticipantDivider = rootView.findViewById(R.id.viewParticipantDivider)
        rvSelectedParticipants = rootView.findViewById(R.id.rvSelectedParticipants)
        rvSelectedParticipants.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS


        ivCallVoice.setOnClickListener(this)
        ivCallVideo.setOnClickListener(this)

        // Tapping the magnifier icon leaves search mode and empties the query.
        searchView.findViewById<View>(R.id.search_mag_icon).setOnClickListener {
            closeSearch()
        }

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.debug(TAG, "onViewCreated()")

        // Drops any focus the search view took on creation, so the keyboard does not open by
        // itself.
        searchView.clearFocus()

        rvParticipants.setLifecycleOwner(this.viewLifecycleOwner)


        // Maps a touched row to the adapter's item at that position and toggles that user. Nothing
        // happens if no adapter is set yet or the position has no item.
        rvParticipants.setOnItemTouchListener { _, _, position, _ ->
            participantsListAndSelectAdapter?.getItemAt(position)?.let { participant ->
                toggleUserSelection(participant)
            }
        }

        // Returns false so the touch is not consumed and normal scrolling and clicks go on.
        rvParticipants.setOnTouchListener { _, _ ->
            false
        }


        rvSelectedParticipants.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvSelectedParticipants.setLifecycleOwner(this.viewLifecycleOwner)

        // The strip adapter shares the same selectedUserInfos list, so it only needs a notify call
        // after that list changes.
        groupSelectedUsersListAdapter = object : GroupSelectedUsersListAdapter(
            selectedUserInfos,
            false,
            false,
            ParticlesContent(this)
        ) {
            override fun getItemSize(): ItemSize = ItemSize.SMALL

            override fun getRemoveIconPosition(): RemoveIconPosition = RemoveIconPosition.TOP
        }
        rvSelectedParticipants.adapter = groupSelectedUsersListAdapter



        // skipInitialValue ignores the current text that the stream emits on subscribe. After the
        // debounce, the result is moved to the main thread because it touches the adapter.
        searchView.queryTextChanges()
            .skipInitialValue()
            .debounce(SEARCH_INPUT_DELAY_IN_MILLIS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                participantsListAndSelectAdapter?.let { adapter ->
                    // There is a single filter pending at a time.
                    with(adapter.pendingItems) {
                        // Keeps at most one pending query. For example, if "an" is pending and
                        // "ann" arrives, slot 0 is overwritten rather than a second entry being
                        // queued.
                        if (isEmpty()) {
                            add(it)
                        } else {
                            this[0] = it
                        }
                    }
                    adapter.itemDecorator.filter(it)
                }
            }
            .also { compositeDisposable.add(it) }

        // Tapping the title switches the header into search mode.
        tvTitle.setOnClickListener {
            openSearch(view)
        }

        tvSelect.setOnClickListener {
            toggleSelectAll()
        }

        ivSelect.setOnClickListener {
            toggleSelectAll()
        }

        // Listens for results posted under DIALOG_RESULT_PHONE_STATE by child fragments.
        childFragmentManager.setFragmentResultListener(
            DIALOG_RESULT_PHONE_STATE, this, ParticlesContent(this)
        )
    }


    /**
     * If anyone is chosen, this clears the selection; otherwise it selects every visible
     * participant. The decision uses the cached count, which is exact because every selection path
     * ends in updateSelectButton.
     */
    private fun toggleSelectAll() {
        if (selectedParticipantsCount > 0) {
            deselectAll()
        } else {
            selectAll()
        }
        updateSelectButton()
    }

    /**
     * Title and select controls show only when search is closed, and the search view shows only
     * when it is open.
     */
    private fun updateSearchVisibility() {
        ViewUtils.setVisible(!searchOpened, tvTitle, tvSelect, ivSelect)
        ViewUtils.setVisible(searchOpened, searchView)
    }

    /**
     * The keyboard is shown first, then focus moves to the search text field so typing goes
     * straight into the query.
     */
    private fun openSearch(view: View) {
        searchOpened = true
        updateSearchVisibility()

        KeyboardUtils.showKeyboard(requireContext(), view, false)
        searchSrcText.requestFocus()
    }

    private fun closeSearch() {
        searchOpened = false
        updateSearchVisibility()
        // Submitting the cleared query also sends a text change through the debounced stream, so
        // the list is filtered again.
        searchView.setQuery("", true)
    }

    /**
     * Recounts the selection, sets the button label and shows the call buttons and divider only
     * when at least one user is chosen. It ends by reapplying search visibility, so the header
     * does not reappear while search is open.
     */
    private fun updateSelectButton() {
        selectedParticipantsCount = selectedUserInfos.size

        if (selectedParticipantsCount > 0) {
            tvSelect.text = getString(R.string.deselect_all_selected)

            ViewUtils.setVisible(true, ivCallVideo, ivCallVoice, viewParticipantDivider)
        } else {
            tvSelect.text = getString(R.string.select_all)
            ViewUtils.setVisible(false, ivCallVideo, ivCallVoice, viewParticipantDivider)
        }

        updateSearchVisibility()
    }


    //region Participant
    fun setupParticipantList(participantList: MutableList<GroupParticipant>) {
        // Gives the adapter the shared jid set, so rows can reflect the current selection. This
        // needs rvParticipants and a context, so it must run after onCreateView.
        participantsListAndSelectAdapter =
            ParticipantsListAndSelectAdapter(participantList, selectedUserJids)

        rvParticipants.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        rvParticipants.adapter = participantsListAndSelectAdapter

        // RecyclerView divider configurations.
        val dividerColor = ThemeManager.getThemeColor(R.attr.themeDividerColor)
        // Insets of 20 dp on the start side and 10 dp on the end side of each divider.
        val dividerStart = ViewUtils.dpToPx(20)
        val dividerEnd = ViewUtils.dpToPx(10)
        val recyclerViewItemDecoration = BipRecyclerViewItemDecoration().apply {
            dividerType = 1
            dividerStyle = 1
            this.dividerColor = dividerColor
            startInset = dividerStart
            endInset = dividerEnd
            drawLast = false
        }
        recyclerViewItemDecoration.adapter = participantsListAndSelectAdapter
        recyclerViewItemDecoration.setup(null, null, null)
        rvParticipants.addItemDecoration(recyclerViewItemDecoration)
    }
    //endregion

    // region User Selection
    private fun toggleUserSelection(participant: GroupParticipant) {
        val jid = participant.jid
        if (selectedUserJids.contains(jid)) {
            deselectUser(jid)
        } else {
            if (participant.isBlocked) {
                BipDialogHelper.showToast(requireContext(), R.string.groupUsersBlockToast)
            } else {
                selectUser(participant)
            }
            updateSelectButton()
        }
    }


    /**
     * Walks indices of visibleParticipants and fetches each one through getItemAt, so only rows
     * shown by the current filter are affected. If any of them is blocked, a toast is shown and
     * deselectAll undoes the users already added in this pass, so the selection is left empty
     * rather than partial.
     */
    protected fun selectAll() {
        val adapter = participantsListAndSelectAdapter ?: return
        val lastIndex = adapter.visibleParticipants.lastIndex
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                adapter.getItemAt(i)?.let { participant ->
                    if (participant.isBlocked) {
                        BipDialogHelper.showToast(requireContext(), R.string.groupUsersBlockToast)
                        deselectAll()
                        return
                    }
                    selectUser(participant)
                }
            }
        }
        updateSelectButton()
    }

    /**
     * Removes every currently visible participant from both collections. Users chosen earlier but
     * now hidden by the filter stay selected. deselectUser refreshes the button for each user, and
     * the final call covers an empty list.
     */
    private fun deselectAll() {
        val adapter = participantsListAndSelectAdapter ?: return
        val lastIndex = adapter.visibleParticipants.lastIndex
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                adapter.getItemAt(i)?.let { participant ->
                    removeFromSelectedList(participant.jid)
                    deselectUser(participant.jid)
                }
            }
        }
        updateSelectButton()
    }

    /**
     * Adds a user only if the jid is new, with the alias, photo and bipUser captured at that
     * moment. It then scrolls the strip to its last item so the newest chip is in view.
     */
    private fun selectUser(participant: GroupParticipant) {
        val jid = participant.jid
        if (!selectedUserJids.contains(jid)) {
            val alias = participant.alias()
            selectedUserJids.add(jid)
            selectedUserInfos.add(
                GroupNewSelectedUserInfo(
                    jid, alias, participant.photo, participant.bipUser
                )
            )
            groupSelectedUsersListAdapter?.notifyDataSetChanged()
            participantsListAndSelectAdapter?.notifyDataSetChanged()
            ViewUtils.setVisible(true, rvSelectedParticipants)
            groupSelectedUsersListAdapter?.let { groupSelectedUsersListAdapter ->
                if (groupSelectedUsersListAdapter.itemCount > 0) {
                    rvSelectedParticipants.scrollToPosition(groupSelectedUsersListAdapter.itemCount - 1)
                }
            }
        }
        groupSelectedUsersListAdapter?.notifyDataSetChanged()
    }

    /**
     * Removes the jid from the set and the matching entry from the list, then refreshes the button
     * and call controls.
     */
    private fun deselectUser(jid: String) {
        selectedUserJids.remove(jid)
        removeFromSelectedList(jid)
        updateSelectButton()
    }

    /**
     * Finds the index of the first entry with this jid, or -1 if there is none. For example, with
     * entries for a, b and c, removing b gives index 1 and leaves a and c. The strip is hidden
     * once the list is empty.
     */
    private fun removeFromSelectedList(jid: String) {
        val index = Observable.fromIterable(selectedUserInfos).filter { it.jid == jid }
            .map { selectedUserInfos.indexOf(it) }.blockingFirst(-1)
        if (index != -1) {
            selectedUserInfos.removeAt(index)
            groupSelectedUsersListAdapter?.notifyDataSetChanged()
            participantsListAndSelectAdapter?.notifyDataSetChanged()
            ViewUtils.setVisible(selectedUserInfos.isNotEmpty(), rvSelectedParticipants)
        }
    }

    /** A chosen participant taken off from the strip. */
    internal fun unselect(jid: String) = deselectUser(jid)

    /** The chosen participants go to the listener (the call's permissions are held) and the sheet closes. */
    internal fun startCall(isVoice: Boolean) {
        // A new ArrayList is passed, so later changes to selectedUserInfos do not reach the
        // listener.
        listener?.onParticipantsSelected(ArrayList(selectedUserInfos), isVoice)
        dismiss()
    }

    // endregion



    override fun onClick(view: View?) {
        // Any view other than the voice button is treated as a video request.
        val isVoice = view?.id == R.id.ivCallVoice

        if (isVoice) {
            AnalyticsTracker.trackEvent(
                "FromGroup",
                AppContextHolder.get(),
                "StartGroupVoice",
                "StartScreen"
            )
            firebaseAnalyticsLazy.get()
                .track(AnalyticsEvent("StartGroupVoice", 0))

        } else {
            AnalyticsTracker.trackEvent(
                "FromGroup",
                AppContextHolder.get(),
                "StartGroupVideo",
                "StartScreen"
            )
            firebaseAnalyticsLazy.get()
                .track(AnalyticsEvent("StartGroupVideo", 0))
        }

        // Voice needs only the audio permission, while video uses the shared video-call set. The
        // arguments are spread into the varargs parameter.
        runWithPermissions(
            contentState(this, isVoice, 0),
            *(if (isVoice) arrayOf("android.permission.RECORD_AUDIO") else PermissionConstants.VIDEO_CALL_PERMISSIONS)
        )
    }

}
