package com.sysabex.bip.location.data.dao

/** Helpers the DAOs share under this name. */
object ActivityLauncher {

    private val exposedGson: com.google.gson.Gson by lazy {
        com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    /** Opens the channel lists' [target] screen from [activity]. */
    @JvmStatic
    fun launch(
        provider: com.sysabex.channels.di.StartActivityProvider,
        activity: android.app.Activity,
        target: com.sysabex.channels.di.StartActivityProvider.Target,
    ) = activity.startActivity(provider.intentFor(target))

    /** Opens the chat of the channel whose conversation is [jid] from [activity]. */
    @JvmStatic
    fun openChannel(launcher: com.sysabex.channels.di.StartActivityProvider, activity: android.app.Activity, jid: String) =
        launch(launcher, activity, com.sysabex.channels.di.StartActivityProvider.Target.ChannelChat(jid))

    /** Opens [channelListItem]'s chat (its conversation is the channel id on the own domain). */
    @JvmStatic
    fun openChannel(
        launcher: com.sysabex.channels.di.StartActivityProvider,
        activity: android.app.Activity,
        channelListItem: com.sysabex.entities.channel.entities.ChannelListItem,
    ) = openChannel(launcher, activity, com.sysabex.data.util.JidUtils.getChannelJabberId(channelListItem.channelId))

    /** The JSON mapper of the message extensions: only their @Expose fields. */
    @JvmStatic
    fun getGson(): com.google.gson.Gson = exposedGson

    /** Now, written by [formatter], then [suffix] (a history row's save time). */
    fun currentTimestamp(formatter: java.text.DateFormat, suffix: String): String =
        formatter.format(java.util.Date()) + suffix

    /** The name of a DAO's observer thread: the simple class name of the scope that starts it. */
    @JvmStatic
    fun threadName(owner: Any): String = owner.javaClass.simpleName

    /** A call control button's background for its state: light while on, grey otherwise. */
    @JvmStatic
    fun applyUiMode(
        strategy: com.sysabex.bip.voip.impl.incoming.control.strategy.DesignStrategyImpl,
        theme: com.sysabex.bip.theme.Theme,
        button: android.view.View,
        icon: android.widget.ImageView,
        isEnabled: Boolean,
        isActivated: Boolean,
    ) {
        com.sysabex.bip.theme.ThemeUtils.applyBackgroundTint(theme, button,
            if (isActivated) com.sysabex.bip.R.attr.staticColorWhite else com.sysabex.bip.R.attr.staticColorGray)
    }

    /** Relays [entity] to the paired web client; the Single ends with its receipt. */
    @JvmStatic
    fun relay(
        sender: com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker,
        entity: com.sysabex.tunnel.entity.SendMessageEntity.Relay,
    ) = sender.send(entity)

    /** A tunnel log line. */
    @JvmStatic
    fun logMessage(logger: com.sysabex.tunnel.service.TunnelLogger, tag: String, message: String) = logger.info(tag, message)

    /** Opens the chat with [jid], where a location can be asked of the contact. */
    @JvmStatic
    fun requestLocation(activity: android.app.Activity, jid: String) = openChat(activity, jid)

    /** The emergency page shares the user's location with [jid] (it asks for the location permission first). */
    @JvmStatic
    fun shareLocation(activity: android.app.Activity, jid: String) {
        (activity as? com.sysabex.bip.ui.emergency.ui.EmergencyListener)?.getEmergencyView()?.onLocationRequested(jid)
    }

    /** The emergency page calls the contact: an app call for a contact who uses the app, a phone call otherwise. */
    @JvmStatic
    fun startEmergencyCall(activity: android.app.Activity, jid: String, alias: String, isTimsUser: Boolean) {
        (activity as? com.sysabex.bip.ui.emergency.ui.EmergencyListener)?.getEmergencyView()
            ?.onCallRequested(jid, alias, isTimsUser)
    }

    /** Opens the chat with [jid]. */
    @JvmStatic
    fun openChat(activity: android.app.Activity, jid: String) {
        activity.startActivity(com.sysabex.bip.ui.chat.ChatHelper.createChatIntent(activity, jid))
    }
}
