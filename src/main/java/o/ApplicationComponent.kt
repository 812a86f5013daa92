package o

/** The application's dependency graph, as the application exposes it (see common.ApplicationComponentImpl). */
interface ApplicationComponent {
    /** The profile avatar's file server. */
    fun inject(operation: com.sysabex.bip.ui.avatar.ProfileAvatarOperation) {
        operation.ftsService = FtsFeedbackService(com.sysabex.bip.AppContextHolder.context)
    }

    /** The SIP account manager's call settings. */
    fun inject(manager: com.sysabex.bip.voip.registration.SipAccountManager) {
        manager.settingPresenter = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { common.SettingPresenter() })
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
}
