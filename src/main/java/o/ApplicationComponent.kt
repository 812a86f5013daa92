package o

/** The application's dependency graph, as the application exposes it (see common.ApplicationComponentImpl). */
interface ApplicationComponent {
    /** The terms screen opened from the profile: its page check. */
    fun injectPrivacyAndSecurityActivity(activity: com.sysabex.bip.ui.settings.PrivacyAndSecurityActivity) {
        activity.urlCheckPresenter = UrlCheckPresenter()
    }

    /** The older backup disable dialog: the backup state, the legacy backup presenter and the API gateway (web sessions). */
    fun inject(dialog: com.sysabex.bip.ui.backup.dialog.WarnUserBeforeDisableBackupFragmentDialog_) {
        val context = dialog.requireContext().applicationContext
        dialog.appDataHolder = AppDataHolder
        dialog.backupPresenter = unnamed.BackupPresenter(
            runCatching { serverApi(context, "backup_base_url", com.sysabex.data.net.BackUpService::class.java) }.getOrNull())
        dialog.apiGwPresenter = common.ApiGwPresenter(context)
    }

    /** The profile avatar's file server. */
    fun inject(operation: com.sysabex.bip.ui.avatar.ProfileAvatarOperation) {
        operation.ftsService = FtsFeedbackService(com.sysabex.bip.AppContextHolder.context)
    }

    /** The group avatar's file server. */
    fun inject(operation: com.sysabex.bip.ui.avatar.GroupAvatarOperation) {
        operation.ftsService = FtsFeedbackService(com.sysabex.bip.AppContextHolder.context)
    }

    /** The SIP account manager's call settings. */
    fun inject(manager: com.sysabex.bip.voip.registration.SipAccountManager) {
        manager.settingPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { common.SettingPresenter() })
    }

    /** The older per-chat notification settings page: the messaging presenter (its notification preferences). */
    fun inject(fragment: com.sysabex.bip.ui.settings.notification.NotificationItemSettingsFragment) {
        fragment.messagingPresenter = (this as common.ApplicationComponentImpl).provider("messagingPresenter").get()
            as com.sysabex.bip.xmpp.client.MessagingPresenter
    }

    /** The certificate task's account server. */
    fun inject(task: com.sysabex.bip.imos.RequestCertificateFromImosTask) {
        task.imosPresenter = dagger.Lazy { AuthPresenter(com.sysabex.bip.AppContextHolder.context) }
    }

    /** The network job's service starter. */
    fun inject(service: com.sysabex.bip.jobservices.NetworkSchedulerService) {
        service.serviceHelper = ServiceHelper()
    }

    /** The log upload service's file server. */
    fun inject(service: com.sysabex.bip.fts.RemoteLogSenderIntentService) {
        service.fileTransferPresenter = dagger.Lazy { FileTransferPresenter(service) }
    }

    /** The XMPP info overlay's presenter (the graph's one messaging presenter). */
    fun inject(service: com.sysabex.bip.XmppInfoService) {
        service.messagingPresenter = (this as common.ApplicationComponentImpl).provider("messagingPresenter").get()
            as com.sysabex.bip.xmpp.client.MessagingPresenter
    }

    /** The calls page's contacts: their view model's factory. */
    fun inject(fragment: com.sysabex.bip.voip.callhistory.CallContactsFragment) {
        fragment.viewModelFactory = CallContactsViewModel.Factory(com.sysabex.bip.AppContextHolder.context)
    }

    /** The social tab's messaging presenter. */
    fun inject(fragment: com.sysabex.bip.ui.social.SocialFragment) {
        fragment.messagingPresenter = dagger.Lazy {
            com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        }
    }

    /** The push configuration step's account server and messaging presenter. */
    fun inject(manager: com.sysabex.bip.imos.PushConfigIntentManager) {
        val context = com.sysabex.bip.AppContextHolder.context
        manager.authPresenter = shared.LoginPresenter(context)
        manager.imosPresenter = dagger.Lazy { AuthPresenter(context) }
        manager.messagingPresenterLazy = dagger.Lazy {
            com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        }
    }

    /** The channel manager's channel server and messaging presenter. */
    fun inject(manager: com.sysabex.bip.channel.BipChannelManager) {
        val appComponent = com.sysabex.bip.BipApplication.instance.appComponent
        manager.channelPresenter = dagger.Lazy { common.ChannelPresenter(appComponent.channelRepositoryProvider.get()) }
        manager.messagingPresenter = dagger.Lazy {
            com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        }
    }

    /** The channel REST sender's presenters. */
    fun inject(sender: com.sysabex.bip.xmpp.client.smack.SafeRestMessageSender) {
        val appComponent = com.sysabex.bip.BipApplication.instance.appComponent
        sender.channelPresenter = dagger.Lazy { common.ChannelPresenter(appComponent.channelRepositoryProvider.get()) }
        sender.messagingPresenterLazy = dagger.Lazy {
            com.sysabex.bip.BipApplication.instance.messagingPresenter.get() as com.sysabex.bip.xmpp.client.MessagingPresenter
        }
    }

    /** A chat's follow-me rows: the follow-me manager that answers their requests. */
    fun inject(delegate: com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate) {
        delegate.followMeManager = FollowMeManager(com.sysabex.bip.AppContextHolder.context)
    }

    /** A chat's money-transfer rows: the send-money presenter that asks for their cards. */
    fun inject(delegate: com.sysabex.bip.ui.chat.adapter.P2PMoneyTransferDelegate) {
        delegate.sendMoneyPresenter = com.sysabex.bip.di.AppComponent4.sendMoneyPresenterProvider.get()
    }

    /** The services tabs' helper: the services server presenter. */
    fun inject(utility: com.sysabex.bip.ui.saac.SaacUtility) {
        val context = com.sysabex.bip.AppContextHolder.context
        utility.lazyTesPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { TesContract.TesPresenter(context) })
    }

    /** The older chat list: the backup and services presenters, the messaging presenter, the group details. */
    fun inject(fragment: com.sysabex.bip.ui.main.ConversationsFragment) {
        val context = com.sysabex.bip.AppContextHolder.context
        val app = com.sysabex.bip.BipApplication.getInstance().appComponent()
        fragment.appDataHolder = AppDataHolder
        fragment.backupPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { app.legacyBackupPresenter(context) })
        fragment.lazyTesPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { unnamed.TesPresenter(context) })
        fragment.messagingPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider<common.MessagingModel> { app.messagingPresenterProvider.get() })
        fragment.multiPartyCacheManager = MultiPartyCacheManager.INSTANCE
    }

    /** The services tab's ads. */
    fun inject(fragment: com.sysabex.bip.ui.saac.SAACServiceMainListFragment) {
        fragment.adsPresenter = shared.ServiceRegistry.get(shared.AdsPresenter::class.java)
    }
}
