/*
 * Handles two broadcast actions, compared ignoring case: a group join by code and a channel join
 * by link. A group join calls webipPresenter.joinGroup behind a progress wrapper, then branches on
 * the response errorCode to show a dialog, open or stay in the group chat, or toast an error. A
 * channel join fetches channel info and opens the channel, with two exception types routed to an
 * existing channel or conversation. Dependencies come once from the application's AppComponent in
 * init, and every subscription goes into one CompositeDisposable.
 */
package com.sysabex.bip.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.bip.ui.channel.helpers.ChannelAlreadySubscribedException
import com.sysabex.bip.ui.channel.helpers.ChannelConversationExistsException
import com.sysabex.bip.ui.chat.GroupChatActivity
import com.sysabex.bip.ui.main.conversation.ConversationsHelper
import com.sysabex.data.AppAuth
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import io.reactivex.Observable
import o.AlertDialogBuilder
import o.AppComponent
import o.AppSchedulers
import common.ChannelPresenter
import o.ChannelRepository
import io.reactivex.disposables.CompositeDisposable
import o.IBipProgress
import o.JoinRequestEvent
import o.JoinSuccessfulEvent
import common.Logger
import o.ProgressHelper
import com.sysabex.biputil.rxbus.RxBus
import o.SchedulersProvider
import o.ServerConfig
import common.ToastHelper
import o.WebipErrorHelper
import o.WebipPresenter

/**
 * The constructor context, not the one passed to onReceive, is used for all UI work and is cast to
 * both BaseFragmentActivity and IBipProgress, so it must be both; currentJid is compared ignoring
 * case against group jids, and a null currentJid never matches.
 */
class GroupAndChannelJoinReceiver(
    val context: Context,
    val currentJid: String?,
    var joinEventReceived: Boolean,
    var iTryToJoinReceived: Boolean
) : BroadcastReceiver() {
    /**
     * All four lateinit fields are assigned in init, so they are set before onReceive can run.
     */
    private lateinit var appAuth: AppAuth
    private lateinit var channelPresenter: ChannelPresenter
    private lateinit var conversationsHelper: ConversationsHelper
    private lateinit var webipPresenter: WebipPresenter
    /**
     * Each accepted broadcast adds its listeners and request subscriptions here.
     */
    val compositeDisposable = CompositeDisposable()

    init {
        // The cast throws ClassCastException if the application context is not a BipApplication.
        var appComponent: AppComponent =
            ((BipApplication.getAppContext() as BipApplication).appComponent as AppComponent)
        this.appAuth = appComponent.appAuthProvider.get() as AppAuth
        this.channelPresenter =
            ChannelPresenter(appComponent.channelRepositoryProvider.get() as ChannelRepository)
        this.conversationsHelper = appComponent.conversationsHelper()
        this.webipPresenter = appComponent.webipPresenter()
    }

    override fun onReceive(context: Context, intent: Intent) {
        var intentAction: String? = intent.action
        Logger.i("GroupAndChannelReceiver", "onReceive=>intentAction: $intentAction")
        // A null action does nothing; comparisons ignore case, so "group_join_with_link_action"
        // also matches.
        intentAction?.let { it ->
            if (it.equals(
                    "GROUP_JOIN_WITH_LINK_ACTION",
                    true
                )
            ) { //GroupLinks
                var code: String? = intent.getStringExtra("code")
                // A null or empty code ends handling with no message to the user.
                if (!TextUtils.isEmpty(code)) {
                    // Any JoinRequestEvent on the bus sets iTryToJoinReceived to true on the main
                    // thread; nothing here sets it back to false.
                    compositeDisposable.add(
                        RxBus
                            .listen(JoinRequestEvent::class.java)
                            .observeOn(AppSchedulers.mainThread)
                            .subscribe { joinRequestEventItem ->
                                iTryToJoinReceived = true
                            })

                    // Likewise, any JoinSuccessfulEvent sets joinEventReceived to true.
                    compositeDisposable.add(
                        RxBus
                            .listen(JoinSuccessfulEvent::class.java)
                            .observeOn(AppSchedulers.mainThread)
                            .subscribe { joinSuccessFulEventItem ->
                                joinEventReceived = true
                            })

                    val databaseObservable: Observable<BaseWebipResponse> = webipPresenter.joinGroup(code)
                        .compose(SchedulersProvider.applySchedulers())
                    // Progress is shown on the activity for as long as the join request runs.
                    val blockingObservable = ProgressHelper.withProgress(
                        this.context as IBipProgress,
                        databaseObservable
                    )

                    compositeDisposable.add(blockingObservable.subscribe({ baseWebipResponse: BaseWebipResponse ->
                        Logger.i(
                            "GroupAndChannelReceiver",
                            "groupjoinwithcode=>joingroupwithcode=>code:${baseWebipResponse.errorCode}"
                        )
                        // Branches are tested in order: 0 first, then 4224 with a non-empty
                        // groupName, and every other code falls to the last branch.
                        when {
                            baseWebipResponse.errorCode == 0 -> {
                                // Cancelling goes back from the activity; confirming hands the
                                // response's groupJid to OnPositiveClickedHandler.
                                var dialogBuilder: AlertDialogBuilder? = AlertDialogBuilder(this.context).apply {
                                    setMessage(R.string.group_join_success)
                                    cancelable = true
                                    negativeListener = {
                                        (this@GroupAndChannelJoinReceiver.context as BaseFragmentActivity).onBackPressed()
                                    }
                                    positiveListener = {
                                        OnPositiveClickedHandler(this@GroupAndChannelJoinReceiver)
                                            .invoke(baseWebipResponse.groupJid)
                                    }
                                }
                                dialogBuilder?.show()
                            }
                            // The jid is plain concatenation: groupName "g1" with domain suffix
                            // "D" gives "g1D", with no separator added here.
                            baseWebipResponse.errorCode == 4224 && !TextUtils.isEmpty(baseWebipResponse.groupName) -> {
                                var groupJid =
                                    baseWebipResponse.groupName + ServerConfig.getGroupDomain()
                                // Matching the open chat only shows a toast, so the user stays
                                // where they are.
                                if (groupJid.equals(
                                        currentJid,
                                        true
                                    )
                                ) { //opened group chat is the group with the link
                                    ToastHelper.show(
                                        R.string.already_added_to_the_group,
                                        this.context,
                                        1
                                    )
                                } else { //if opened group chat is different group, go to group with the link
                                    var intent: Intent =
                                        Intent(this.context, GroupChatActivity::class.java)
                                    intent.putExtra(
                                        "EXTRA_WITH_JID",
                                        groupJid
                                    )
                                    intent.putExtra(
                                        "EXTRA_DETECTED_CONTEXT",
                                        1
                                    )
                                    // The new chat is started before this activity finishes, so
                                    // the linked group replaces the current screen.
                                    this.context.startActivity(intent)
                                    (this.context as BaseFragmentActivity).finish()
                                }
                            }
                            else -> {
                                // This also covers 4224 when groupName is empty, with
                                // WebipErrorHelper mapping the code to a message resource.
                                ToastHelper.show(
                                    WebipErrorHelper.getErrorMessageRes(baseWebipResponse.errorCode),
                                    this.context,
                                    1
                                )
                            }
                        }
                    }, { throwable: Throwable ->
                        Logger.e(
                            "GroupAndChannelReceiver",
                            "groupjoinwithcode=>joingroupwithcode failed",
                            throwable
                        )
                        // Network or parsing failures end here with a generic error toast.
                        ToastHelper.show(R.string.errorGeneric, this.context, 0)
                    }))
                }
            } else {
                if (it.equals(
                        "CHANNEL_JOIN_WITH_LINK_ACTION",
                        true
                    )
                ) { //Channels
                    val link = intent.getStringExtra("code")
                    // A null or empty link ends handling silently.
                    if (!TextUtils.isEmpty(link) && link != null) {
                        // When channels are disabled, the link is ignored with no message.
                        if (ChannelAddressHelper.isChannelsEnabled()) {
                            // The activity's messagingPresenter is passed along, which again
                            // requires the context to be a BaseFragmentActivity.
                            val channelObservable =
                                ChannelAddressHelper.getChannelInfo(
                                    this.context,
                                    link,
                                    channelPresenter,
                                    (this.context as BaseFragmentActivity).messagingPresenter,
                                    appAuth
                                ).compose(SchedulersProvider.applySchedulers())

                            val blockingObservable =
                                ProgressHelper.withProgress(this.context as IBipProgress, channelObservable)
                            // On success the channel is opened by the id and url from the fetched
                            // info.
                            compositeDisposable.add(blockingObservable.subscribe({ channelInfoResponseModel: BipChannelInfoResponseModel ->
                                ChannelAddressHelper.openChannel(
                                    this.context,
                                    channelInfoResponseModel.id,
                                    channelInfoResponseModel.url
                                )
                            }, { throwable: Throwable ->
                                when (throwable) {
                                    is ChannelAlreadySubscribedException -> {
                                        // The exception message is used as the channel id and the
                                        // original link as the url; a null message makes the !!
                                        // throw inside this error handler.
                                        ChannelAddressHelper.openChannel(
                                            this.context,
                                            throwable.message!!,
                                            link
                                        )
                                    }

                                    is ChannelConversationExistsException -> {
                                        // An existing conversation for the channel is opened
                                        // directly rather than the channel page.
                                        conversationsHelper.openConversation(
                                            this.context,
                                            throwable.conversationEntity
                                        )
                                    }

                                    else -> {
                                        // Any other failure is logged and shown as a generic error
                                        // popup.
                                        Logger.e(
                                            "GroupAndChannelReceiver",
                                            "onGetChannelInfoError: ",
                                            throwable
                                        )
                                        ToastHelper.show(
                                            R.string.generic_error_popup,
                                            this.context,
                                            0
                                        )
                                    }
                                }
                            }))

                        }
                    }
                }
            }
        }
    }
}
