/*
 * Shows the contacts tab of the calling screen: a RecyclerView fed by a search adapter, a
 * favourites view attached to that list, and a progress bar that stays up until contacts arrive.
 * onCreateView builds the views and onViewCreated binds the shared view model. onStart creates the
 * adapter once, adds a divider and asks for contact permissions, while onStop removes that divider
 * and onDestroyView releases the adapter and loader. Row and favourite callbacks are passed to the
 * view model as calls, detail requests or selections. Nested helpers reach into the fragment's
 * private fields to attach the adapter after a cursor loads, handle permission denial, update a
 * counter and switch edit mode.
 */
package com.sysabex.bip.voip.callhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.biputil.BIPLogSeverity
import io.reactivex.internal.functions.Functions
import com.sysabex.bip.logger.AppLogger
import o.AppPermissions
import o.BipTheme
import o.CallContactsViewModel
import o.CallDialog
import o.ContactEntry
import common.ContactItem
import o.ContactSearch
import o.DividerDecoration
import o.FavoriteContactListener
import common.PermissionListener
import com.sysabex.biputil.rxbus.RxBus
import o.SearchEvent
import o.Section
import o.ThemeColorResolver
import o.ViewUtils2
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import o.setBackgroundColorAttr
import o.setTextColorAttr
import o.themeRecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.voip.biparty.BipartyUpgradeManager
import common.BaseCursorLoader
import common.ContactCounter
import common.ContactsDataSource
import common.ContactsLoadListener
import io.reactivex.functions.Consumer
import common.DialogHelper
import common.LoaderSpec
import common.LoaderSpecs
import common.AudioCapability
import o.StringFormatter
import common.ValueListener

/**
 * Acts as the listener for both the search rows and the favourites view, so clicks from either
 * list arrive in the overrides below.
 */
class CallContactsFragment : BipFragment(), ContactSearch.SearchListener,
    FavoriteContactListener {

    companion object {
        private var decryptKeyChars: CharArray = charArrayOf()
        private var decryptKeyLong: Long = 0L

        init { initDecryptKeys() }

        private fun initDecryptKeys() {
            decryptKeyChars = charArrayOf()
            decryptKeyLong = 5394021496246838259L
        }

        // Decodes an obfuscated string from the key table.
        private fun decryptString(opCode: Char, strLen: Int, keyPos: Int): String {
            val sb = StringBuilder(strLen)
            for (i in 0 until strLen) {
                val key = decryptKeyChars[keyPos + i]
                val mask = i * decryptKeyLong
                // Each output character is the key character at keyPos + i, XORed with i times the
                // long key and with opCode; toInt().toChar() keeps only the low 16 bits, so for i
                // = 0 the result is just the key character XORed with opCode.
                val xored = (key.code.toLong() xor mask) xor opCode.code.toLong()
                sb.append(xored.toInt().toChar())
            }
            return sb.toString()
        }
    }

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CallContactsViewModel
    private lateinit var contactsList: RecyclerView

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var favoriteView: FavoriteContactsView
    /**
     * Built once in onStart and kept across stop and start; nulled in onDestroyView, so the next
     * onStart builds a new adapter and header.
     */
    private var searchAdapter: SearchEverywhereRecyclerViewAdapter? = null
    private lateinit var contentContainer: View
    /**
     * Holds the cursor loader that ContactsLoadCallback.startLoading creates lazily; it is cleared
     * on permission denial and in onDestroyView, so a later start builds a fresh loader.
     */
    private var section: Section? = null
    private lateinit var loadingBar: ProgressBar
    /**
     * Remembers the exact divider added in onStart so onStop can remove that instance; otherwise
     * every restart would stack one more divider on the list.
     */
    private var itemDecoration: DividerDecoration? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log(0, BIPLogSeverity.INFO, decryptString('\u0000', 20, 31).intern(),
            decryptString('\u4809', 12, 51).intern(), null)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.voip_call_contacts_layout, container, false)

        (activity!!.applicationContext as BipApplication).applicationComponent.inject(this)

        contactsList = view.findViewById(R.id.rv_voip_contacts)
        contentContainer = view.findViewById(R.id.container_content)
        loadingBar = view.findViewById(R.id.pb_loading)
        loadingBar = view.findViewById(R.id.pb_loading)
        favoriteView = view.findViewById(R.id.voip_favorite)

        // Starts with the progress bar shown and the content hidden until the view model emits
        // contacts or the loader finishes.
        setContentVisible(false)

        // The anonymous subclass adds nothing, so it behaves as a plain vertical
        // LinearLayoutManager.
        layoutManager = object : LinearLayoutManager(activity) {}
        contactsList.layoutManager = layoutManager
        // Tells RecyclerView that adapter changes do not change the list's own size, so item
        // updates skip a full relayout of its bounds.
        contactsList.setHasFixedSize(true)
        contactsList.isNestedScrollingEnabled = true
        favoriteView.attachTo(contactsList, layoutManager)

        favoriteView.setFavoriteContactAdapterInterfaceListener(this)

        // Boolean events on the RxBus turn nested scrolling on or off; errors go to RxJava's
        // missing-handler path, and the subscription joins the fragment's disposables.
        disposables.add(RxBus.getInstance().subscribe(
            Consumer<Boolean> { enabled -> setListScrollEnabled(enabled) },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory: ViewModelProvider.Factory? = viewModelFactory
        val activity = activity
        // With an activity, the view model comes from the activity's store and is shared with
        // other fragments of that activity; only without one is it scoped to this fragment.
        viewModel = if (activity != null) {
            ViewModelProvider(activity.viewModelStore, factory ?: activity.defaultViewModelProviderFactory)
                .get(CallContactsViewModel::class.java)
        } else {
            ViewModelProvider(viewModelStore, factory ?: defaultViewModelProviderFactory)
                .get(CallContactsViewModel::class.java)
        }

        // Any emission, whatever its value, swaps the progress bar for the content; observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.contacts().observe(viewLifecycleOwner, Observer<Any?> { setContentVisible(true) })
    }

    private fun setContentVisible(visible: Boolean) {
        // The two views are always set to opposite states: true hides the bar and shows the
        // container.
        ViewUtils2.setVisible(visible.not(), loadingBar)
        ViewUtils2.setVisible(visible, contentContainer)
    }

    /** The list and its loader are done: the content shows instead of the progress. */
    fun showLoadingState() {
        setContentVisible(true)
    }

    /** The list scrolls (false while the favourites are reordered). */
    fun setScrollEnabled(enabled: Boolean) {
        contactsList.isNestedScrollingEnabled = enabled
    }

    private fun setListScrollEnabled(enabled: Boolean) {
        // A false value also fires scrollDisabledEvent so view model observers learn that
        // scrolling stopped; true only re-enables it.
        if (!enabled) {
            viewModel.scrollDisabledEvent.call()
        }
        contactsList.isNestedScrollingEnabled = enabled
    }

    /**
     * Replaces the adapter's items with a one-element list holding the event's item; it does
     * nothing while searchAdapter is null. Events reach it only between onAttach and onDetach.
     */
    @Subscribe
    fun onEvent(searchEvent: SearchEvent) {
        val contacts = arrayListOf(searchEvent.payload.item)
        searchAdapter?.updateItems(contactsList, contacts)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registration is paired with unregister in onDetach; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()

        EventBus.getDefault().unregister(this)

    }

    /**
     * Header row for the search adapter; as a theme listener it recolours its divider, title and
     * text whenever the theme changes.
     */
    private class StartBipartyView(private val context: Context) : BipTheme.ThemeListener {
        val view: View = LayoutInflater.from(context).inflate(R.layout.voip_biparty_start_layout, null)

        private class BipartyClickListener(private val host: StartBipartyView) : View.OnClickListener {
            companion object {
                private var sChars: CharArray = charArrayOf()

                // Rolling counters; an even step at the end of the click action fails.
                private var sCallCount: Int = 0

                private var sSeed: Int = 1

                // Rebuilds an extra key from the packed character table.
                private fun decodeString(
                    dataArr: ByteArray?,
                    parity: Boolean,
                    handoff: IntArray
                ): String {
                    var `in`: CharArray = sChars.copyOfRange(handoff[0], handoff[0] + handoff[1])

                    var i = 0
                    var n = 0
                    if (dataArr != null) {
                        val out = CharArray(handoff[1])
                        val next = sCallCount + 61
                        sSeed = next % 128
                        if (next % 2 == 0) {
                            n = 1
                            i = 1
                        }
                        while (i < handoff[1]) {
                            if (dataArr[i].toInt() == 1){
                                out[i] = (2 * `in`[i].code + 1 - n).toChar()
                            } else {
                                out[i] = (2 * `in`[i].code - n).toChar()
                                sSeed = (sCallCount + 3) % 128
                            }
                            n = out[i].code
                            i++
                        }
                        `in` = out
                    }
                    if (handoff[3] > 0) {
                        sCallCount = (sSeed + 45) % 128
                        if (sCallCount % 2 != 0) {
                            val arrayOfChar = CharArray(handoff[1])
                            System.arraycopy(`in`, 1, arrayOfChar, 0, handoff[1])
                            System.arraycopy(arrayOfChar, 1, `in`, handoff[1] % handoff[3], handoff[3])
                            System.arraycopy(arrayOfChar, handoff[3], `in`, 0, handoff[1] - handoff[3])
                        } else {
                            val arrayOfChar = CharArray(handoff[1])
                            System.arraycopy(`in`, 0, arrayOfChar, 0, handoff[1])
                            System.arraycopy(arrayOfChar, 0, `in`, handoff[1] - handoff[3], handoff[3])
                            System.arraycopy(arrayOfChar, handoff[3], `in`, 0, handoff[1] - handoff[3])
                        }
                    }
                    if (parity) {
                        sCallCount = (sSeed + 103) % 128
                        val arrayOfChar = CharArray(handoff[1])
                        i = if (sCallCount % 2 != 0) 1 else 0
                        while (i < handoff[1]) {
                            arrayOfChar[i] = `in`[handoff[1] - i - 1]
                            i++
                        }
                        `in` = arrayOfChar
                    }
                    if (handoff[2] > 0) {
                        sCallCount = (sSeed + 73) % 128
                        for (i in 0 until handoff[1]) {
                            sCallCount = (sSeed + 75) % 128
                            `in`[i] = (`in`[i].code - handoff[2]).toChar()
                        }
                    }
                    return String(`in`)
                }
            }

            override fun onClick(v: android.view.View) {
                BipartyUpgradeManager.startUpgrade(host.context) {
                    val intent: Intent = Intent(
                        host.context,
                        TimsUserPickerActivity::class.java
                    )
                    intent.putExtra(
                        decodeString(
                            byteArrayOf(),
                            false,
                            intArrayOf()
                        ), 5
                    )
                    intent.putExtra(
                        decodeString(
                            byteArrayOf(),
                            true,
                            intArrayOf()
                        ), false
                    )
                    host.context.startActivity(intent)
                    val next = sCallCount + 5
                    sSeed = next % 128
                    if (next % 2 == 0) {
                        0.div(0)
                    }
                }
            }
        }


        init {
            // The view was inflated with a null parent, so its XML root layout params are lost;
            // full width and content height are set here instead.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
            // An empty listener still makes the view clickable, so taps on the header are consumed
            // and do not fall through.
            view.setOnClickListener { }
            // Starts hidden; nothing in this class makes it visible again.
            ViewUtils2.setVisible(false, view)
        }

        override fun onThemeChanged(theme: BipTheme) {
            theme.setBackgroundColorAttr(view.findViewById(R.id.v_contact_section_margin), R.attr.themeSectionDividerColor)
            theme.setTextColorAttr(view.findViewById(R.id.voip_biparty_title), R.attr.themeActionColor)
            theme.setTextColorAttr(view.findViewById(R.id.voip_biparty_text), R.attr.themeTextSecondaryColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs only on the first start after the view is created, so the header and adapter are
        // not rebuilt on each resume from background.
        if (searchAdapter == null) {
            val searchEverywhereRecyclerViewAdapter = SearchEverywhereRecyclerViewAdapter(
                context,
                imageLoader,
                SearchEverywhereRecyclerViewAdapter.SearchMode.CONTACTS)
            val startBipartyView = StartBipartyView(requireActivity())
            // Registered so later theme changes recolour the header's views.
            registerThemeListener(startBipartyView)
            val preClickView = startBipartyView.view
            searchEverywhereRecyclerViewAdapter.addHeader(preClickView)
            searchAdapter = searchEverywhereRecyclerViewAdapter
        }

        // Set on every start so row clicks report to this fragment.
        searchAdapter?.setListener(this)

        // The divider is rebuilt on each start with the current theme's divider colour, so a theme
        // change while stopped takes effect on the next start.
        val builder = DividerDecoration.Builder(activity)
        val gs = ThemeColorResolver.getInstance().theme
        builder.color = gs.getColor(R.attr.themeDividerColor)
        builder.leftMargin = SearchEverywhereRecyclerViewAdapter.DIVIDER_LEFT_MARGIN
        builder.rightMargin = 0
        builder.provider = searchAdapter
        val onePixelDivider = builder.build()

        contactsList.addItemDecoration(onePixelDivider)

        itemDecoration = onePixelDivider
        AppLogger.log(0, BIPLogSeverity.INFO, decryptString('\u0000', 20, 31).intern(),
            decryptString('\u0000', 21, 410).intern(), null)

        if (activity == null) {
            AppLogger.log(0, BIPLogSeverity.INFO, decryptString('\u0000', 20, 31).intern(),
                decryptString('\u307f', 44, 431).intern(), null)
            return
        }

        // The callback ignores both the status and the not-granted flag.
        val permissionCallback = PermissionListener { status, allPermissionsNotGranted -> }

        // The permission array is spread into checkPermissions' vararg.
        permissionCallback.let { checkPermissions(it, *AppPermissions.CONTACT_PERMISSIONS) }

    }

    override fun onStop() {
        super.onStop()
        // Undoes onStart: stops the adapter and removes the divider that onStart added.
        searchAdapter?.stop()
        val decoration = itemDecoration
        if (decoration != null) {
            contactsList.removeItemDecoration(decoration)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the list re-measures; when hidden, any running fling stops so it does
        // not keep scrolling off screen.
        if (hidden.not()) {
            contactsList.requestLayout()
        } else {
            contactsList.stopScroll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Teardown order: clear favourites, unregister the loader's callback from its source
        // before dropping the loader, release the adapter, then detach it from the list so the
        // RecyclerView holds no views for it.
        favoriteView.clear()

        section?.let { section ->
            section.source?.unregister(section.callback)
        }
        section = null
        searchAdapter?.release()
        searchAdapter = null

        contactsList.adapter = null
    }

    override fun applyTheme(theme: BipTheme) {
        super.applyTheme(theme)
        favoriteView.updateTheme(theme)
        theme.themeRecyclerView(contactsList, R.attr.themeDividerColor)
    }

    override fun onContactSelected(bpuc: ContactItem?) {
        // While actionInProgress is true, showCallDialog does nothing.
        viewModel.actionInProgress.value = true
        onContactClick(bpuc)
    }

    override fun onContactClick(bpuc: ContactItem?) {
        // Only ContactEntry rows are handled; the view model's callback then toggles that row's
        // expanded state in the adapter.
        if (bpuc is ContactEntry) {
            viewModel.selectContact(bpuc, CallOrigin.CONTACTS
            ) { item: ContactItem ->
                if (item is ContactEntry) {
                    val id = item.id

                    searchAdapter?.apply {
                        // indexOfKey is negative when the id is absent: id 7 not expanded gives
                        // -1, so expand is true and setExpanded(7, true) opens it; a second click
                        // finds the key and collapses it.
                        val expand = expandedItems.indexOfKey(id) < 0
                        setExpanded(id, expand)
                    }
                }
            }
        }
    }

    override fun onCallRequested(bpuc: ContactItem?) {
        // A null contact does nothing; the return inside let just ends the method.
        bpuc?.let { contact ->
            viewModel.startCall(contact.phoneNumber(), CallOrigin.CONTACTS)
            return
        }
    }

    override fun onContactDetails(bpuc: ContactItem?) {
        bpuc?.let { contact ->
            viewModel.showContact(contact)
            return
        }
    }

    override fun onContactUpdated(bpuc: ContactItem?) { }

    override fun showCallDialog(dialogFragmentTag: String?, title: String?, show: Boolean, showDialpadLogo: Boolean, message: String) {
        // A null actionInProgress counts as false. The dialog appears only when no action is
        // running and show is true, after pendingDialog is reset and the call history is cleared;
        // showDialpadLogo is not used.
        if (!(viewModel.actionInProgress.value ?: false)) {
            if (show) {
                viewModel.pendingDialog.value = false
                viewModel.clearCallHistory()
                val callDialog = CallDialog(activity, dialogFragmentTag, title, message)
                callDialog.show()
            }
        }
    }

    override fun onNumberSelected(number: String) {
        // Numbers picked from favourites start calls tagged FAVORITES, while onCallRequested from
        // contact rows uses CONTACTS.
        viewModel.startCall(number, CallOrigin.FAVORITES)
    }

    override fun loadCallHistory(number: String) {
        // Wraps the single number in a list for the view model.
        viewModel.loadCallHistory(listOf(number))
    }

    override fun onRefresh() {
        // Only raises the action flag, which blocks showCallDialog until it is cleared.
        viewModel.actionInProgress.value = true
    }


    /**
     * Drives contact loading for the fragment and reads its private fields: startLoading builds
     * the loader lazily and runs it, and showPermissionDenied drops the loader, shows the content
     * and explains the missing permission.
     */
    class ContactsLoadCallback(private val `fragment`: CallContactsFragment) : ContactsLoadListener {
        companion object {
            // Rolling counters; the branches below fail on some of their steps.
            private var sCallCount: Int = 0

            private var sSeed: Int = 1
        }

        /**
         * Inner class, so it can reach the callback's fragment. Each loaded cursor attaches the
         * adapter if needed, refreshes the favourites and the first adapter item, then hides the
         * progress bar.
         */
        inner class ContactsCursorLoader(dataSource: ContactsDataSource?, activity: FragmentActivity?) :
            BaseCursorLoader(dataSource, activity, 40) {
            override fun onCursorLoaded(cursor: Cursor?) {
                super.onCursorLoaded(cursor)
                // The adapter is attached only after the first cursor, so the list stays empty
                // until data exists; later loads keep the same adapter.
                if (`fragment`.contactsList.getAdapter() == null) {
                    `fragment`.contactsList.setAdapter(`fragment`.searchAdapter)
                }
                `fragment`.favoriteView.refresh()
                val adapter: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
                adapter?.refreshItem(0, AudioCapability.defaultValue())
                `fragment`.showLoadingState()
            }

            override fun createLoaderSpec(): LoaderSpec {
                return LoaderSpecs.createDefault()
            }
        }

        override fun startLoading() {
            val seed = sSeed + 123
            sCallCount = seed % 128
            if (seed % 2 != 0) {
                throw NullPointerException()
            }
            // The loader is created once and stored in section; later calls reload that same
            // instance.
            if (`fragment`.section == null) {
                `fragment`.section = ContactsCursorLoader(`fragment`.searchAdapter, `fragment`.getActivity())
            }
            val loader: BaseCursorLoader = `fragment`.section ?: run {
                sSeed = (sCallCount + 57) % 128
                return
            }
            loader.load()
            val next = sCallCount + 93
            sSeed = next % 128
            if (next % 2 != 0) {
                return
            }
            0.div(0)
        }

        override fun showPermissionDenied() {
            sSeed = (sCallCount + 53) % 128
            // Clearing section makes the next startLoading create a new loader; showLoadingState
            // hides the progress bar even though no contacts loaded.
            `fragment`.section = null
            `fragment`.showLoadingState()
            // The message is formatted with the app's name.
            DialogHelper.showDialog(
                `fragment`.getContext(),
                StringFormatter.format(
                    R.string.m_permission_contact,
                    `fragment`.getString(R.string.app_name)
                )
            )
            val next = sCallCount + 41
            sCallCount = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Forwards each emitted count to ContactCounter together with the fragment's list.
     */
    private class ContactsConsumer<T>(private val `fragment`: CallContactsFragment) : Consumer<T> {
        companion object {
            // Rolling counters; an even step fails after the update.
            private var sCallCount: Int = 1
            private var sSeed: Int = 0
        }

        override fun accept(value: T) {
            val next = sSeed + 67
            sCallCount = next % 128
            // The value must be an Int; any other type throws ClassCastException before the
            // counter is updated.
            val intValue: Int = value as Int

            ContactCounter.update(intValue, `fragment`.contactsList)
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Reacts to favourites edit mode: true locks list scrolling and puts the adapter and
     * favourites view into edit mode; false reverses this and empties the adapter's items.
     */
    class EditModeListener(private val `fragment`: CallContactsFragment) : ValueListener<Boolean> {
        companion object {
            // Rolling counters.
            private var sCallCount: Int = 0

            private var sSeed: Int = 1
        }

        override fun onChanged(changed: Boolean) {
            if (!changed) {
                sCallCount = (sSeed + 45) % 128
            }
            // Scrolling is the inverse of edit mode, so rows stay still while favourites are
            // reordered.
            `fragment`.setScrollEnabled(!changed)
            val mode: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
            if (mode != null) {
                sSeed = (sCallCount + 59) % 128

                // Rebinds everything only when the mode actually flips, so repeated values do not
                // trigger a full redraw.
                if (mode.editMode != changed) {
                    mode.editMode = changed
                    mode.notifyDataSetChanged()
                }
            }
            if (!changed) {
                val adapter: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
                // Leaving edit mode empties the adapter's item list.
                adapter?.items?.clear()
            }
            val view = `fragment`.favoriteView

            view.setEditMode(changed)
        }
    }

    /**
     * Vertical, not reversed. RecyclerView checks canScrollVertically before any vertical scroll,
     * so a list using this manager never scrolls on that axis, whether by touch or by code.
     */
    class ScrollLockedLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }
}
