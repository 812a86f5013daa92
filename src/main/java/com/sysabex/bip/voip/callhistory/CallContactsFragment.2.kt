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
import o.ceG
import o.chv
import o.cns
import o.cnt
import o.setBackgroundColorAttr
import o.setTextColorAttr
import o.themeRecyclerView
import o.u3b9u268
import o.u433u3b9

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
                val xored = (key.code.toLong() xor mask) xor opCode.code.toLong()
                sb.append(xored.toInt().toChar())
            }
            return sb.toString()
        }
    }

    private lateinit var viewModel: CallContactsViewModel
    private lateinit var contactsList: RecyclerView

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var favoriteView: FavoriteContactsView
    private var searchAdapter: SearchEverywhereRecyclerViewAdapter? = null
    private lateinit var contentContainer: View
    private var section: Section? = null
    private lateinit var loadingBar: ProgressBar
    private var itemDecoration: DividerDecoration? = null

    @chv
    lateinit var viewModelFactory: u433u3b9.u131

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log(0, BIPLogSeverity.INFO, decryptString('\u0000', 20, 31).intern(),
            decryptString('\u4809', 12, 51).intern(), null)
        val view = inflater.inflate(R.layout.voip_call_contacts_layout, container, false)

        (activity!!.applicationContext as BipApplication).applicationComponent.inject(this)

        contactsList = view.findViewById(R.id.rv_voip_contacts)
        contentContainer = view.findViewById(R.id.container_content)
        loadingBar = view.findViewById(R.id.pb_loading)
        loadingBar = view.findViewById(R.id.pb_loading)
        favoriteView = view.findViewById(R.id.voip_favorite)

        setContentVisible(false)

        layoutManager = object : LinearLayoutManager(activity) {}
        contactsList.layoutManager = layoutManager
        contactsList.setHasFixedSize(true)
        contactsList.isNestedScrollingEnabled = true
        favoriteView.attachTo(contactsList, layoutManager)

        favoriteView.setFavoriteContactAdapterInterfaceListener(this)

        disposables.ι(RxBus.getInstance().ι(
            ceG<Boolean> { enabled -> setListScrollEnabled(enabled) },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory: u433u3b9.u131? = viewModelFactory
        val activity = activity
        viewModel = if (activity != null) {
            u433u3b9(activity.viewModelStore, factory ?: activity.defaultViewModelProviderFactory)
                .Ι(CallContactsViewModel::class.java)
        } else {
            u433u3b9(viewModelStore, factory ?: defaultViewModelProviderFactory)
                .Ι(CallContactsViewModel::class.java)
        }

        viewModel.contacts().observe(viewLifecycleOwner, u3b9u268<Any?> { setContentVisible(true) })
    }

    private fun setContentVisible(visible: Boolean) {
        ViewUtils2.setVisible(visible.not(), loadingBar)
        ViewUtils2.setVisible(visible, contentContainer)
    }

    private fun setListScrollEnabled(enabled: Boolean) {
        if (!enabled) {
            viewModel.scrollDisabledEvent.call()
        }
        contactsList.isNestedScrollingEnabled = enabled
    }

    @cnt
    fun onEvent(searchEvent: SearchEvent) {
        val contacts = arrayListOf(searchEvent.payload.item)
        searchAdapter?.updateItems(contactsList, contacts)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        cns.ǃ().ɩ(this)
    }

    override fun onDetach() {
        super.onDetach()

        cns.ǃ().ı(this)

    }

    private class StartBipartyView(private val context: Context) : BipTheme.ThemeListener {
        val view: View = LayoutInflater.from(context).inflate(R.layout.voip_biparty_start_layout, null)

        init {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
            view.setOnClickListener { }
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
        if (searchAdapter == null) {
            val searchEverywhereRecyclerViewAdapter = SearchEverywhereRecyclerViewAdapter(
                context,
                imageLoader,
                SearchEverywhereRecyclerViewAdapter.SearchMode.CONTACTS)
            val startBipartyView = StartBipartyView(requireActivity())
            registerThemeListener(startBipartyView)
            val preClickView = startBipartyView.view
            searchEverywhereRecyclerViewAdapter.addHeader(preClickView)
            searchAdapter = searchEverywhereRecyclerViewAdapter
        }

        searchAdapter?.setListener(this)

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

        val permissionCallback = PermissionListener { status, allPermissionsNotGranted -> }

        permissionCallback.let { checkPermissions(it, *AppPermissions.CONTACT_PERMISSIONS) }

    }

    override fun onStop() {
        super.onStop()
        searchAdapter?.stop()
        val decoration = itemDecoration
        if (decoration != null) {
            contactsList.removeItemDecoration(decoration)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            contactsList.requestLayout()
        } else {
            contactsList.stopScroll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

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
        viewModel.actionInProgress.Ι(true)
        onContactClick(bpuc)
    }

    override fun onContactClick(bpuc: ContactItem?) {
        if (bpuc is ContactEntry) {
            viewModel.selectContact(bpuc, CallOrigin.CONTACTS
            ) { item: ContactItem ->
                if (item is ContactEntry) {
                    val id = item.id

                    searchAdapter?.apply {
                        val expand = expandedItems.indexOfKey(id) < 0
                        setExpanded(id, expand)
                    }
                }
            }
        }
    }

    override fun onCallRequested(bpuc: ContactItem?) {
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
        if (!(viewModel.actionInProgress.value ?: false)) {
            if (show) {
                viewModel.pendingDialog.Ι(false)
                viewModel.clearCallHistory()
                val callDialog = CallDialog(activity, dialogFragmentTag, title, message)
                callDialog.show()
            }
        }
    }

    override fun onNumberSelected(number: String) {
        viewModel.startCall(number, CallOrigin.FAVORITES)
    }

    override fun loadCallHistory(number: String) {
        viewModel.loadCallHistory(listOf(number))
    }

    override fun onRefresh() {
        viewModel.actionInProgress.Ι(true)
    }

}
