/*
 * Shows one channel's affiliates for the role passed in the "ROLE" extra, for the channel in the
 * "CHANNEL_ID" extra. onCreate wires the views and the adapter, then initSearch subscribes to the
 * search field and loadRole decides what to show. For the NONE role, the screen becomes a
 * server-side subscriber search. For the PUBLISHER and OUTCAST roles, it fetches the affiliate
 * list and resolves nicknames. Both paths clear and refill the shared affiliates list that the
 * adapter reads, then notify the adapter. addAffiliate posts a new affiliate and, on success, runs
 * loadRole again to reload the screen.
 */
package com.sysabex.bip.ui.channel

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.adapters.AdapterRecyclerViewChannelAffiliates
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.ui.dialogs.AlertDialogBuilder
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.entities.channel.enums.ChannelRoleType
import com.sysabex.entities.channel.request.AddChannelAffiliatesRequestModel
import com.sysabex.entities.channel.request.AffiliatesModel
import com.sysabex.entities.channel.request.GetChannelAffiliatesRequestModel
import com.sysabex.entities.channel.request.SearchSubscriberRequestModel
import com.sysabex.entities.channel.response.GetChannelAffiliatesResponseModel
import com.sysabex.entities.channel.response.SearchSubscriberResponseModel
import o.AccountUtils
import common.AnalyticsLogger
import com.sysabex.bip.logger.AppLogger
import common.BipDialogBuilder
import common.ChannelClickListener
import common.ChannelPresenter
import com.sysabex.data.util.JidUtils
import common.KeyboardHelper
import o.MainThreadScheduler
import common.ProgressTransformer
import common.RxComposers
import io.reactivex.schedulers.Schedulers
import o.ThemeColors
import common.ToastHelper
import o.ViewExtensions
import common.VisibilityHelper
import common.WrappedList
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject

/**
 * Registers itself as the adapter's ChannelClickListener in onCreate; the public showRoleOptions
 * and addAffiliate methods are entry points callable from outside this class.
 */
class ChannelAffiliatesActivity : BaseFragmentActivity(), ChannelClickListener {
    private val affiliatesRecyclerView: RecyclerView by lazy { findViewById(R.id.affiliates_recycler_view) }
    private val headerNavigationBackButton: View by lazy {
        findViewById(R.id.headerNavigationBackButton)
    }
    private val headerNavigationSearchButton: View by lazy {
        findViewById(R.id.headerNavigationSearchButton)
    }
    private val headerNavigationSearchEditButton: View by lazy {
        findViewById(R.id.headerNavigationSearchEditButton)
    }
    private val searchEditText: EditText by lazy { findViewById(R.id.etNavigationSearch) }

    private val searchEmptyText: TextView by lazy { findViewById(R.id.search_empty_text) }
    private val addNewAffiliatesTextView: TextView by lazy { findViewById(R.id.addNewAffiliatesTextView) }
    private val addNewAffiliatesLayout: LinearLayout by lazy { findViewById(R.id.addNewAffiliatesLayout) }

    private val headerNavigationTitleTextView: TextView by lazy {
        findViewById(
            R.id.headerNavigationTitle
        )
    }
    private val roleNameTextView: TextView by lazy { findViewById(R.id.roleName) }

    private val imgCloseSearch: ImageView by lazy { findViewById(R.id.imgCloseSearch) }

    @Inject
    lateinit var channelPresenter: ChannelPresenter

    /**
     * The adapter receives this exact instance in onCreate, so every path that changes the rows
     * mutates it in place with clear/add and then calls notifyDataSetChanged; reassigning it would
     * detach the adapter.
     */
    private val affiliates = ArrayList<GetChannelAffiliatesResponseModel>()
    /**
     * Set only in loadRole from the "ROLE" extra; as a lateinit, any read before loadRole throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var role: ChannelRoleType

    private lateinit var adapterRecyclerViewChannelAffiliates: AdapterRecyclerViewChannelAffiliates

    /**
     * Decides which message updateEmptyState puts into searchEmptyText: the generic no-result text
     * while searching, or a role-specific hint otherwise.
     */
    private var isSearching = false

    /**
     * Shared by the search, search-edit and close-search views; onSearchButtonClick tells them
     * apart by view id.
     */
    private val clickListener = View.OnClickListener { onSearchButtonClick(it) }

    override fun onBackPressed() {
        // Only the system back path reports RESULT_OK; the header back button calls finish()
        // directly and so leaves the result unset.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_affiliates)

        // Injection must happen before anything touches channelPresenter, which the search and
        // fetch pipelines read later.
        getComponent().inject(this)
        headerNavigationBackButton.setOnClickListener { finish() }
        addNewAffiliatesTextView.setOnClickListener { v: View ->
            addNewAffiliate(v)
        }

        headerNavigationSearchButton.visibility = View.VISIBLE
        headerNavigationSearchButton.setOnClickListener(clickListener)
        headerNavigationSearchEditButton.setOnClickListener(clickListener)

        // The adapter shares the affiliates list by reference (see the field comment), so later
        // mutations plus a notify are enough to refresh it.
        adapterRecyclerViewChannelAffiliates = AdapterRecyclerViewChannelAffiliates(affiliates)
        adapterRecyclerViewChannelAffiliates.listener = this
        val llManager = LinearLayoutManager(this)
        affiliatesRecyclerView.run {
            layoutManager = llManager
            adapter = adapterRecyclerViewChannelAffiliates
            val dividerColor = ThemeColors.resolve(R.attr.themeDividerColor)
            val itemDecoration = BipRecyclerViewItemDecoration()
            itemDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
            // A 1-pixel vertical divider with no side padding, drawn after every row including the
            // last.
            itemDecoration.dividerHeight = 1
            itemDecoration.dividerColor = dividerColor
            itemDecoration.paddingStart = 0
            itemDecoration.paddingEnd = 0
            itemDecoration.skipLastDivider = false
            itemDecoration.dividerDrawable = null
            itemDecoration.configure(null, null, null)
            addItemDecoration(itemDecoration)
        }
        // Subscriptions are attached before loadRole runs, so the search streams already exist
        // when loadRole clears the text and switches modes.
        initSearch()
        loadRole()
    }

    private fun addNewAffiliate(v: View) {
        // Forwards the channel id and the current role to the add screen; a missing "CHANNEL_ID"
        // extra throws here because of the non-null assertion.
        startActivity(
            ChannelAddAffiliateActivity.startChannelAddAffiliateActivity(
                this, intent.getStringExtra("CHANNEL_ID")!!, role
            )
        )
    }

    /**
     * A null view or an id other than the three listed does nothing. The close button only empties
     * the field, which the text-change subscription then turns into an empty filter.
     */
    private fun onSearchButtonClick(v: View?) {
        if (v !== null) {
            when {
                v.id == R.id.headerNavigationSearchButton -> {
                    setSearchMode(true)
                }
                v.id == R.id.headerNavigationSearchEditButton -> {
                    setSearchMode(false)
                }
                v.id == R.id.imgCloseSearch -> {
                    searchEditText.setText("")
                }
            }
        }
    }

    /**
     * Sets up two independent subscriptions on searchEditText: editor "search" actions trigger a
     * server lookup, and every text change re-filters the adapter locally.
     */
    private fun initSearch() {
        imgCloseSearch.setOnClickListener(clickListener)
        compositeDisposable.add(
            searchEditText
                .editorActionEvents { event ->
                    val actionId = event.actionId
                    // With this predicate, only IME search actions are emitted and reported as
                    // handled; other editor actions fall through to the default handling.
                    actionId == EditorInfo.IME_ACTION_SEARCH
                }
                .subscribeOn(MainThreadScheduler.get())
                .map {
                    // Loading is switched on here. Every exit below (success, swallowed request
                    // error, swallowed nickname error, terminal error) switches it off again.
                    showLoading(true)
                    AnalyticsLogger.logEvent("ChannelUserSearch", null, this, true)
                    val searchUserRequest = SearchSubscriberRequestModel()
                    // The request header, including the token, comes from the current appAuth; the
                    // query is whatever text is in the field when the action fires.
                    searchUserRequest.header = ChannelAddressHelper.createHeader(appAuth.get())
                    searchUserRequest.channelId = intent.getStringExtra("CHANNEL_ID")!!
                    searchUserRequest.query = searchEditText.text.toString()
                    return@map searchUserRequest
                }
                .observeOn(Schedulers.io())
                .switchMap { searchUserRequest ->
                    val dataSource = channelPresenter.dataSource as ChannelDataSource
                    // The endpoint is built by formatting the channel id into the data source's
                    // URL format string.
                    val url = String.format(ChannelDataSource.SEARCH_SUBSCRIBER_URL_FORMAT, searchUserRequest.channelId)
                    // switchMap drops an in-flight search when a newer search action arrives, so
                    // only the latest query's response reaches the list.
                    dataSource.api.searchSubscriber(
                        url,
                        searchUserRequest.header.token,
                        searchUserRequest.query
                    )
                        .observeOn(MainThreadScheduler.get())
                        .onErrorResumeNext { _: Throwable ->
                            showLoading(false)
                            // A failed request becomes an empty stream instead of an error, so the
                            // outer subscription stays alive for the next search action and the
                            // list is left untouched.
                            Observable.empty<SearchSubscriberResponseModel>()
                        }
                }
                .observeOn(Schedulers.io())
                .switchMap { searchSubscriberResponseModel ->
                    messagingPresenter.get().contactsRepository.getNickName(AccountUtils.toJid(searchSubscriberResponseModel.username))
                        .map { sWrapper -> sWrapper.toString() }
                        .map { nickName ->
                            Pair(
                                searchSubscriberResponseModel,
                                nickName
                            )
                        }
                        .observeOn(MainThreadScheduler.get())
                        .onErrorResumeNext { _: Throwable ->
                            showLoading(false)
                            // A failed nickname lookup is swallowed the same way, so the found
                            // subscriber is not shown and the loading state is cleared.
                            Observable.empty<Pair<SearchSubscriberResponseModel, String>>()
                        }
                }
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                    { (responseModel, nickName): Pair<SearchSubscriberResponseModel, String> ->
                        affiliates.clear()
                        // A successful search replaces the whole list with the single matched
                        // subscriber. For example, a list of three affiliates becomes one row
                        // holding the looked-up nickname.
                        updateEmptyState(false)
                        // A null id, role or username here throws inside onNext, which sends it to
                        // the error callback below; that callback ends this search subscription.
                        val id = responseModel.id!!
                        val affiliateRole = responseModel.role!!
                        val username = responseModel.username!!
                        val model = GetChannelAffiliatesResponseModel(
                            id,
                            username,
                            affiliateRole,
                            nickName
                        )
                        affiliates.add(model)
                        adapterRecyclerViewChannelAffiliates.notifyDataSetChanged()
                        showLoading(false)
                    },
                    { e: Throwable ->
                        AppLogger.e(TAG, "onEditorAction", e)
                        // Only this terminal error path logs; the request and nickname errors
                        // above are swallowed silently.
                        showLoading(false)
                    }
                )
        )

        compositeDisposable.add(
            searchEditText
                .afterTextChangeEvents()
                .subscribeOn(MainThreadScheduler.get())
                .subscribe {
                    // Copies the lateinit field into a local before comparing. For the NONE role,
                    // typing does not filter, because that mode relies on the server search action
                    // instead.
                    val role = role
                    if (role != ChannelRoleType.NONE) adapterRecyclerViewChannelAffiliates.filter.filter(
                        it.editable?.toString() ?: ""
                    )
                }
        )
    }

    /**
     * Fetches the affiliates for the current role. It appends a "you" row for OWNER and PUBLISHER,
     * resolves the other rows' nicknames, and then replaces the shared list.
     */
    private fun requestGetChannelAffiliates() {
        val getChannelAffiliatesRequestModel = GetChannelAffiliatesRequestModel()
        // The token comes from appAuth at call time; the channel id comes from the intent and
        // throws if that extra is missing.
        getChannelAffiliatesRequestModel.header.token = appAuth.get().getToken()
        getChannelAffiliatesRequestModel.channelId = intent.getStringExtra("CHANNEL_ID")!!
        // an empty role name is sent as null
        val roleName = role.roleName.let { if (it.isNullOrEmpty()) null else it }

        val dataSource = channelPresenter.dataSource as ChannelDataSource
        val url = String.format(ChannelDataSource.AFFILIATES_URL_FORMAT, getChannelAffiliatesRequestModel.channelId)
        // roleName may be null here, as prepared just above; RxComposers.network() and
        // ProgressTransformer decide threading and the progress UI for this call.
        dataSource.api.getChannelAffiliates(url, getChannelAffiliatesRequestModel.header.token, roleName)
            .compose(RxComposers.network())
            .doOnError { _ -> ToastHelper.show(R.string.generic_error_popup, BipApplication.getAppContext(), Toast.LENGTH_LONG) }
            .map { affiliates: ArrayList<GetChannelAffiliatesResponseModel> ->
                val iAmPublisher = when (role) {
                    ChannelRoleType.OWNER -> true
                    ChannelRoleType.PUBLISHER -> true
                    else -> false
                }

                // Example: an OUTCAST fetch returning 0 items shows the empty state, and the
                // filter below then drops that empty list, so onNext never runs and only
                // onComplete notifies the adapter.
                if (iAmPublisher || affiliates.size != 0) {
                    updateEmptyState(false)
                    if (iAmPublisher) {
                        affiliates.add(
                            GetChannelAffiliatesResponseModel(nickName = getString(R.string.you), username = AccountUtils.getUsername())
                        )
                    }
                } else {
                    updateEmptyState(true)
                }
                return@map affiliates
            }
            .observeOn(Schedulers.io())
            .filter { it.isNotEmpty() }
            .flatMap { affiliates ->
                val usernameList = affiliates.map { it.username }.filter {
                    it != AccountUtils.getUsername()
                }
                // When the only row is the viewer's own, the nickname lookup is skipped entirely.
                if (usernameList.isEmpty()) {
                    return@flatMap Observable.just(affiliates)
                }

                // Returned nicknames are written back by position: the i-th result goes to
                // affiliates[i], and a null nickname becomes an empty string.
                return@flatMap messagingPresenter.get().contactsRepository.getNickNames(
                    usernameList, JidUtils.normalize(
                        AccountUtils.getJid()
                    )
                )
                    .doOnNext { nickNameResponse ->
                        nickNameResponse.forEachIndexed { index, nickName ->
                            affiliates[index].nickName = nickName.nickName ?: ""
                        }
                    }
                    .map { affiliates }
            }
            .map { affiliates ->
                return@map WrappedList(affiliates)
            }
            .observeOn(MainThreadScheduler.get())
            .compose(ProgressTransformer(this))
            .subscribe({ result ->
                this.affiliates.clear()
                // The fetched rows replace the shared list in place, which keeps the adapter bound
                // to the same instance.
                this.affiliates.addAll(result)
                adapterRecyclerViewChannelAffiliates.notifyDataSetChanged()
                // Re-applies the text currently in the field, so a query typed during the fetch
                // still narrows the fresh list.
                adapterRecyclerViewChannelAffiliates.filter.filter(searchEditText.text.toString())
            }, { e ->
                adapterRecyclerViewChannelAffiliates.notifyDataSetChanged()
                // Only logs here; the user-facing toast for failures is shown earlier by
                // doOnError.
                AppLogger.e(TAG, "onGetChannelAffiliatesResponseSuccess ", e)
            }, {
                // The completion callback also notifies the adapter, which covers the case where
                // the empty-list filter let nothing through to onNext.
                adapterRecyclerViewChannelAffiliates.notifyDataSetChanged()
            })
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Also re-run after a successful addAffiliate, so each call resets the search mode and
     * refetches for PUBLISHER and OUTCAST. OWNER and every other role fall into the else branch
     * and fetch nothing.
     */
    private fun loadRole() {
        // Throws if the "ROLE" extra is missing or is not a ChannelRoleType, because the cast
        // targets a non-null type.
        role = intent.getSerializableExtra("ROLE") as ChannelRoleType
        updateTitles()
        // Leaving search mode clears the text and shows the empty state; the list stays hidden
        // until a fetch or search calls updateEmptyState(false).
        setSearchMode(false)
        when (role) {
            ChannelRoleType.NONE -> {
                showNoAffiliates()
            }
            ChannelRoleType.PUBLISHER -> {
                VisibilityHelper.setVisible(true, addNewAffiliatesLayout)
                requestGetChannelAffiliates()
            }
            ChannelRoleType.OUTCAST -> {
                requestGetChannelAffiliates()
            }
            else -> {
                // nothing to do for now
            }
        }
    }

    /**
     * Swaps the header between browse mode (search and back buttons) and search mode (edit button
     * plus focused field). Leaving search mode also clears the query and hides the keyboard.
     */
    private fun setSearchMode(value: Boolean) {
        isSearching = value
        if (isSearching) {
            ViewExtensions.hide(headerNavigationSearchButton)
            ViewExtensions.hide(headerNavigationBackButton)
            ViewExtensions.show(headerNavigationSearchEditButton)
            searchEditText.requestFocus()
            // The keyboard opens only when the field actually accepts focus.
            if (searchEditText.requestFocus()) {
                KeyboardHelper.showKeyboard(this, searchEditText, false)
            }
        } else {
            ViewExtensions.show(headerNavigationSearchButton)
            ViewExtensions.show(headerNavigationBackButton)
            ViewExtensions.hide(headerNavigationSearchEditButton)
            // Clearing the text fires the text-change subscription, which resets the adapter
            // filter for roles other than NONE.
            searchEditText.setText("")
            KeyboardHelper.hideKeyboard(this, window.decorView.rootView, false)
            updateEmptyState(true)
            if (role == ChannelRoleType.NONE) {
                // For NONE, the role-based text that updateEmptyState chose is replaced with the
                // no-affiliates hint.
                searchEmptyText.text = getString(R.string.channel_no_affiliates_found_info)
            }
        }
    }

    private fun updateTitles() {
        // OWNER and PUBLISHER share the admins title; any role not listed gets an empty title. The
        // same text is shown in both the header and the role label.
        val title: String = when (role) {
            ChannelRoleType.OWNER -> {
                getString(R.string.channel_admins)
            }
            ChannelRoleType.PUBLISHER -> {
                getString(R.string.channel_admins)
            }
            ChannelRoleType.NONE -> {
                getString(R.string.channel_subscribers)
            }
            ChannelRoleType.OUTCAST -> {
                getString(R.string.channel_blockers)
            }
            else -> ""
        }
        headerNavigationTitleTextView.text = title
        roleNameTextView.text = title
    }

    fun showRoleOptions(affiliate: GetChannelAffiliatesResponseModel) {
        // The affiliate's role string is upper-cased with the English locale, so "publisher" maps
        // to PUBLISHER whatever the device locale is; an unknown name makes valueOf throw
        // IllegalArgumentException.
        when (ChannelRoleType.valueOf(affiliate.role.uppercase(Locale.ENGLISH))) {
            ChannelRoleType.OWNER -> {
                // Every menu built here only dismisses the dialog when an item is picked; the item
                // index is ignored.
                showAffiliateOptions(affiliate, R.array.cmenu_channel_admin) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            }
            ChannelRoleType.PUBLISHER -> {
                showAffiliateOptions(affiliate, R.array.cmenu_channel_admin) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            }
            ChannelRoleType.OUTCAST -> {
                showAffiliateOptions(affiliate, R.array.cmenu_channel_outcast) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            }
            ChannelRoleType.NONE -> {
                showAffiliateOptions(affiliate, R.array.cmenu_channel_subsriber) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
            }
            ChannelRoleType.NOTFOUND -> {
                AppLogger.i(TAG, "showRoleOptions, NOTFOUND role type")
            }
            // MEMBER opens no menu and logs nothing.
            ChannelRoleType.MEMBER -> {
            }
        }
    }

    /**
     * Turns the screen into a numeric subscriber search: the keyboard shows numbers with a search
     * action, which is what the editor-action subscription listens for.
     */
    private fun showNoAffiliates() {
        searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchEditText.inputType = InputType.TYPE_CLASS_NUMBER
        setSearchMode(true)
        // searchEmptyText is shown explicitly, since setSearchMode(true) does not change its
        // visibility.
        VisibilityHelper.setVisible(true, searchEmptyText)
        searchEmptyText.text = getString(R.string.channel_no_affiliates_found_info)
    }

    /**
     * Always rewrites the message, even when hiding it, and keeps the list and the message
     * mutually exclusive. For example, empty=true with OUTCAST outside search mode shows the
     * outcast hint and hides the list.
     */
    private fun updateEmptyState(empty: Boolean) {
        val emptyText = if (isSearching) {
            getString(R.string.noSearchResult)
        } else {
            when (role) {
                ChannelRoleType.PUBLISHER -> {
                    getString(R.string.channel_publisher_affiliates_search_info)
                }
                ChannelRoleType.OWNER -> {
                    getString(R.string.channel_publisher_affiliates_search_info)
                }
                ChannelRoleType.OUTCAST -> {
                    getString(R.string.channel_outcast_affiliates_search_info)
                }
                else -> {
                    getString(R.string.noSearchResult)
                }
            }
        }

        searchEmptyText.text = emptyText
        VisibilityHelper.setVisible(empty, searchEmptyText)
        VisibilityHelper.setVisible(!empty, affiliatesRecyclerView)
    }

    /**
     * The ChannelClickListener callback is intentionally a no-op on this screen.
     */
    override fun onChannelClick(rootChannelJidId: String) {
        // nothing to do for now
    }

    /**
     * Sends a one-entry add request carrying the given role's roleName. On success, loadRole
     * reloads the screen; on failure, the error message from ChannelAddressHelper is shown in a
     * dialog.
     */
    fun addAffiliate(role: ChannelRoleType, username: String) {
        val list = ArrayList<AffiliatesModel>()
        val affiliate = AffiliatesModel().also {
            it.username = username
            it.role = role.roleName
        }
        list.add(affiliate)
        val addChannelAffiliatesRequestModel = AddChannelAffiliatesRequestModel().also {
            it.header.token = appAuth.get().getToken()
            it.channelId = intent.getStringExtra("CHANNEL_ID")!!
            it.body.affiliates = list
        }
        val dataSource = channelPresenter.dataSource as ChannelDataSource
        val url = String.format(ChannelDataSource.AFFILIATES_URL_FORMAT, addChannelAffiliatesRequestModel.channelId)
        dataSource.api.addChannelAffiliates(
            url,
            addChannelAffiliatesRequestModel.header.token, addChannelAffiliatesRequestModel.body
        )
            .compose(RxComposers.network())
            .compose(ProgressTransformer(this))
            .subscribe({ _ ->
                loadRole()
            }, { error: Throwable ->
                val text = ChannelAddressHelper.getErrorMessage(this, error)
                // The dialog is built with the application context rather than this activity.
                val alertDialogBuilder = AlertDialogBuilder(BipApplication.getAppContext(), text, 1)
                alertDialogBuilder.show()
            })
            .apply { compositeDisposable.add(this) }
        // The field is cleared right after subscribing, without waiting for the response.
        searchEditText.setText("")
    }

    /**
     * Opens a cancelable list dialog titled with the affiliate's nickname; the items come from the
     * given string-array resource and selection goes to the supplied listener.
     */
    private fun showAffiliateOptions(
        affiliate: GetChannelAffiliatesResponseModel,
        arrayRes: Int,
        dialogOptSelectListener: DialogInterface.OnClickListener
    ) {
        BipDialogBuilder(this).also { dialog ->
            dialog.setTitle(affiliate.nickName)
            dialog.setItems(dialog.context.resources.getTextArray(arrayRes), dialogOptSelectListener)
            dialog.cancelable = true
            dialog.show()
        }
    }

    companion object {
        /**
         * Log tag shared by the error and info logs in this class.
         */
        private const val TAG = "ChannelAffiliatesAct"
    }
}
