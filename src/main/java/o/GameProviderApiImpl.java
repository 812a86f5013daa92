package o;

/** The games module as ServiceLocator finds it (by the interface's name plus "Impl"): the app's GameProvider. */
public final class GameProviderApiImpl extends com.sysabex.bip.gaming.module.GameProvider {
}
