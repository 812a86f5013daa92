/*
 * Shows the detail screen for calls with one peer. A ViewModel is built from the intent extras and
 * its view-state and one-off effect flows drive the header, the call list and the menu. A cursor
 * loader over the call log sends OnItemsLoad to the ViewModel each time it finishes. The menu
 * opens warning dialogs, and their results come back through fragment-result keys that trigger
 * block, unblock or delete on the ViewModel.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail.ui

import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.google.android.material.snackbar.Snackbar
import com.sysabex.bip.R
import com.sysabex.bip.data.PhoneNumberUtils
import com.sysabex.bip.databinding.FragmentP2pCallDetailBinding
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeColors
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.search.SearchTypeAction
import com.sysabex.bip.ui.search.delegates.CursorAssemblerDelegate
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PCallDetailActions
import com.sysabex.bip.voip.callhistory.p2pcalldetail.UiEffects
import com.sysabex.bip.voip.callhistory.p2pcalldetail.ViewState
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.flowObserver
import com.sysabex.biputil.view.ViewVisibility
import dagger.internal.DoubleCheck
import kotlinx.coroutines.launch

class P2PCallDetailActivity : BaseFragmentActivity()  {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentP2pCallDetailBinding
    /**
     * Created on first use, which is the first view-state emission calling submitList.
     */
    private val adapter by lazy { P2PCallListAdapter() }

    /**
     * Only supplies the Loader that onCreateLoader returns.
     */
    private val p2pCallLogEngine by lazy {
      CursorAssemblerDelegate(SearchTypeAction.CALLS)
    }

    /**
     * The factory lambda runs on the first access of viewModel; the intent extras seed the
     * SavedStateHandle, and an empty Bundle stands in when the intent has none.
     */
    private val viewModel: P2PCallDetailViewModel by viewModels {
        val args = intent.extras ?: Bundle()
        object : AbstractSavedStateViewModelFactory(this, args) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                // Dependencies are fetched from the app component at creation time, so a ViewModel
                // that survives recreation keeps the ones it was built with.
                val dependencies = ((getAppComponent() as AppComponent).p2PCallDetailFactoryProvider.instance
                        as P2PCallDetailFactory).dependencies
                with(dependencies) {
                    // DoubleCheck.lazy wraps each provider so the dependency is created on its
                    // first get and then reused, while the dispatchers are resolved right away;
                    // the cast to T holds because this delegate only asks for
                    // P2PCallDetailViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return P2PCallDetailViewModel(
                        handle,
                        DoubleCheck.lazy(p2PCallLogProvider),
                        DoubleCheck.lazy(deleteCallLogProvider),
                        DoubleCheck.lazy(configProvider),
                        DoubleCheck.lazy(callManagerProvider),
                        DoubleCheck.lazy(p2PDetailAnalyticsProvider),
                        appDispatchers.get()
                    ) as T
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "P2PCallDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getAppComponent() as AppComponent).inject(this)
        binding = FragmentP2pCallDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.ivAudioCall.setOnClickListener {
            viewModel.startAudioCall()
        }
        binding.ivVideoCall.setOnClickListener {
            viewModel.startVideoCall()
        }

        observeViewModel()
        // The same loader id is destroyed in onDestroy, so the two values must stay equal;
        // initLoader reuses an existing loader with this id and redelivers its last result.
        LoaderManager.getInstance(this).initLoader(10017,null,cursorCallbacks)

        // These keys must match the keyBipDialogListener values set in onOptionsItemSelected. They
        // are registered on every onCreate, so a dialog that outlives a recreation still reaches
        // the new activity.
        with(supportFragmentManager) {
            setFragmentResultListener(
                "DIALOG_RESULT_BLOCK",
                this@P2PCallDetailActivity
            ) { key, bundle ->
                val result = bundle.getInt(BipFragmentDialog.BipDialogResult.RESULT_KEY)
                // Only the OK result acts; any other result value leaves the state unchanged.
                if (result == BipFragmentDialog.BipDialogResult.VALUE_OK) {
                    viewModel.blockCallUser()
                }
            }
            setFragmentResultListener(
                "DIALOG_RESULT_UNBLOCK",
                this@P2PCallDetailActivity
            ) { key, bundle ->
                val result = bundle.getInt(BipFragmentDialog.BipDialogResult.RESULT_KEY)
                if (result == BipFragmentDialog.BipDialogResult.VALUE_OK) {
                    viewModel.unblockCallUser()
                }
            }
            setFragmentResultListener(
                "DIALOG_REMOVE_FROM_CALL_HISTORY",
                this@P2PCallDetailActivity
            ) { key, bundle ->
                val result = bundle.getInt(BipFragmentDialog.BipDialogResult.RESULT_KEY)
                if (result == BipFragmentDialog.BipDialogResult.VALUE_OK) {
                    viewModel.deleteCallingListItem(true)
                }
            }
        }
    }

    private fun observeViewModel(){
        AppLogger.v(LOG_TAG,"observeViewModel")

        lifecycleScope.launch {
            // Each emitted state replaces the list contents and then rebinds the header from the
            // same state.
            flowObserver(this@P2PCallDetailActivity, viewModel.viewStateFlow) { viewState ->
                adapter.submitList(viewState.items)
                bindViewState(viewState)
            }
        }
        lifecycleScope.launch {
            flowObserver(this@P2PCallDetailActivity, viewModel.uiEffectsFlow) { uiEffects ->
                when (uiEffects) {
                    UiEffects.FinishActivity -> {
                        finish()
                    }
                    UiEffects.InvalidPhoneNumberMessage -> {
                        // 0 is the value of Toast.LENGTH_SHORT.
                        Toast.makeText(this@P2PCallDetailActivity,R.string.callIntentInValidPhoneNumber, 0).show()
                    }
                    // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the block
                    // item's title is re-read from the current isUserBlocked.
                    UiEffects.RefreshMenu -> {
                        hideProgress()
                        invalidateOptionsMenu()
                    }
                    UiEffects.NoInternetConnectivityInfo -> {
                        hideProgress()
                        Snackbar.make(binding.root, getString(R.string.internet_connectivity), Snackbar.LENGTH_SHORT).show()
                    }
                    UiEffects.ShowUnknownNumberError -> {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.not_initiate_call_to_unknown_number),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun bindViewState(viewState: ViewState){
        AppLogger.v(LOG_TAG,"bindData")
        // Nothing is bound while callInfo is null, so the header keeps its previous content.
        viewState.callInfo?.run {
            supportActionBar?.title = getString(R.string.call_info_page_title)
            // This branch only hides the video button; nothing in this method makes it visible
            // again.
            if (!isTimsUser || com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.E(jid)) {
                ViewUtils.setViewsVisible(
                        false,
                        binding.ivVideoCall
                )
            }
            with(binding) {
                // The adapter is reattached on every bind, and the list stays empty until a state
                // with callInfo arrives.
                rvP2pCallList.adapter = adapter
                AvatarLoader.loadAvatar(
                    ivAvatar,
                    jid,
                    avatar,
                    alias,
                    isTimsUser,
                    false,
                    freemarker.log.SchedulerTransformers.ioToMain(),
                    false // enableShowDefaultAvatar: a Java method takes no named argument
                )
                // An anonymous number shows the anonymous label. With no contact id (-1),
                // rawNumber "5551234" is shown as is, and an empty or null rawNumber falls back to
                // alias. Any other contact id shows alias.
                tvTitle.text = when {
                    PhoneNumberUtils.isAnonymousNumber(rawNumber) -> {
                        getString(R.string.anonymous)
                    }
                    androidRawContactId == -1L -> {
                        if (rawNumber.isNullOrEmpty()) {
                            alias
                        } else {
                            rawNumber
                        }
                    }
                    else -> {
                        alias
                    }
                }
                tvData.text = parsedDate
                // The blocked icon is visible only while isUserBlocked is true.
                ViewVisibility.visibleIf(ivBlocked) {
                    isUserBlocked
                }
            }
        }
    }

    /**
     * This is a property initializer, so it is set when the object is constructed and is ready
     * before onCreate passes it to initLoader. Each load finish, including a redelivery after
     * recreation, sends OnItemsLoad so the ViewModel rebuilds its items.
     */
    private val cursorCallbacks = object : LoaderManager.LoaderCallbacks<Cursor> {

        override fun onCreateLoader(id: Int, args: Bundle?): androidx.loader.content.Loader<Cursor> {
            return p2pCallLogEngine.createLoader(this@P2PCallDetailActivity)
        }

        override fun onLoadFinished(
            loader: androidx.loader.content.Loader<Cursor>,
            cursor: Cursor?
        ) {
            viewModel.submitAction(P2PCallDetailActions.OnItemsLoad)
        }

        // The callbacks hold no reference to the cursor, so there is nothing to release here.
        override fun onLoaderReset(loader: androidx.loader.content.Loader<Cursor>) {
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        ThemeUtils.applyMenuTheme(menu)
        // The toolbar is re-tinted on every menu preparation so its icons follow the current
        // theme's header colour.
        ThemeUtils.tintToolbar(ThemeManager.currentTheme(), this.findViewById<Toolbar>(R.id.toolbar),
            ThemeColors.themeHeaderContentColor)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_p2p_call_detail, menu)

        val menuItem = menu.findItem(R.id.item_blocked)
        // A null callInfo, for example before the first state is bound, titles the item as block.
        val callInfo = viewModel.viewStateFlow.value.callInfo
        menuItem.title = if (callInfo != null && callInfo.isUserBlocked) {
            getString(R.string.call_details_menu_unblock_user)
        } else {
            getString(R.string.call_details_menu_block_user)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.item_blocked -> {
                // A missing callInfo counts as not blocked, so the block dialog is shown.
                val isBlocked = viewModel.viewStateFlow.value.callInfo?.isUserBlocked ?: false
                with(BipDialogBuilder2(BipDialogType.Warning)){
                    keyBipDialogListener = if (isBlocked) "DIALOG_RESULT_UNBLOCK" else "DIALOG_RESULT_BLOCK"
                    bottomButtonPosResId = if (isBlocked) R.string.unblock else R.string.block_contact_approve
                    if (isBlocked) {
                        messageResId = R.string.unBlockText
                    } else {
                        // The activity title is formatted into the block approval message.
                        setMessageArgument(this@P2PCallDetailActivity.title.toString())
                        messageFormatResId = R.string.block_user_approval_message
                    }
                    isCancellable = true
                    build()
                }.showDialog(supportFragmentManager, "BipFragmentDialog")
            }

            R.id.item_call_delete_all -> {
                with(BipDialogBuilder2(BipDialogType.Warning)) {
                    message = getString(R.string.call_details_menu_remove_from_history)
                    bottomButtonPosResId = R.string.dialog_btn_ok
                    keyBipDialogListener = "DIALOG_REMOVE_FROM_CALL_HISTORY"
                    isCancellable = true
                    build()
                }.showDialog(supportFragmentManager, "BipFragmentDialog")
            }

            R.id.open_chat -> {
                val jid = viewModel.jid
                if (jid != null) {
                    if (com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.E(jid)) {
                        Toast.makeText(this, R.string.cant_send_message_to_unknown_number, 0).show()
                    } else {
                        startActivity(ChatHelper.createChatIntent(this, jid))
                    }
                } else {
                    // A null jid is reported as an invalid phone number and no chat is opened.
                    Toast.makeText(this, R.string.callIntentInValidPhoneNumber, 0).show()
                }
            }

            // Up navigation behaves like the back button.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        // The loader is destroyed with the same id it was created with, before super.onDestroy
        // tears down the activity.
        LoaderManager.getInstance(this).destroyLoader(10017)
        super.onDestroy()
    }
}
