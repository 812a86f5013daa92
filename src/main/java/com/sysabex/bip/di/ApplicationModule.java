/*
 * Supplies the objects shared across the application for dependency injection, keyed by interface
 * type. It holds the application object and passes it, or its application context, to the
 * providers that need a Context. A few providers obtain static singletons or build simple objects.
 * Most take an already-built implementation as a parameter and return it typed as its interface,
 * so callers depend only on the interface. Nearly every provider carries @AppScope;
 * provideApplicationStore and provideAppEventDispatcher do not.
 */
package com.sysabex.bip.di;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.fts.TaskManagerImp;
import com.sysabex.bip.ui.emergency.location.IEmergencyLocationManager;
import com.sysabex.bip.xmpp.XmppUnbindManagerImpl;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.data.TimsRoomDatabase;

import dagger.Lazy;

import shared.ApplicationStoreFactory;
import shared.WorkScheduler;
import shared.GroupControllerImpl;
import shared.ChatController;
import shared.ChatControllerImpl;
import shared.SessionManager;
import unnamed.ConnectivityChecker;
import shared.AppEventDispatcher;
import shared.PrimaryWorkScheduler;
import shared.SecondaryWorkScheduler;
import shared.TaskManager;
import shared.ApplicationStore;
import shared.ContactController;
import shared.ThemeController;
import shared.ThemeControllerImpl;
import o.ServiceHelper;
import shared.CallStateController;
import common.CallController;
import o.MessageDbProvider;
import shared.CallTimer;
import shared.XmppMessagingPresenter;
import shared.AccountController;
import shared.AccountControllerImpl;
import o.DeviceInfo;
import common.TimsDao;
import shared.SearchControllerImpl;
import common.ConnectionManager;
import shared.ProfileControllerImpl;
import shared.SettingsControllerImpl;
import shared.AuthCodeApiImpl;
import shared.StoryControllerImpl;
import shared.BackupControllerImpl;
import shared.BlockControllerImpl;
import shared.DraftControllerImpl;
import shared.PollControllerImpl;
import shared.WallpaperControllerImpl;
import shared.PrivacyControllerImpl;
import shared.InviteControllerImpl;
import shared.SyncControllerImpl;
import shared.AvatarControllerImpl;
import shared.ChannelControllerImpl;
import shared.StickerControllerImpl;
import shared.MediaControllerImpl;
import shared.UploadControllerImpl;
import shared.DownloadControllerImpl;
import shared.PaymentControllerImpl;
import shared.NotificationControllerImpl;
import shared.PresenceControllerImpl;
import shared.GroupController;
import shared.MessageDatabase;
import shared.EmergencyLocationManager;
import shared.ContactControllerImpl;
import shared.ChannelController;
import shared.StickerController;
import shared.MediaController;
import shared.ProfileController;
import shared.SettingsController;
import shared.NotificationController;
import shared.PresenceController;
import shared.BackupController;
import shared.StoryController;
import common.SearchController;
import o.AuthCodeApi;
import shared.PrivacyController;
import shared.BlockController;
import shared.PollController;
import shared.WallpaperController;
import shared.DraftController;
import shared.DownloadController;
import shared.UploadController;
import shared.SyncController;
import shared.AvatarController;
import shared.InviteController;
import shared.PaymentController;
import shared.CallControllerImpl;
import shared.AppScope;
import shared.MessagingContract;

public class ApplicationModule
{
    /**
     * Source of every Context handed out here: provideContext returns it as is, while
     * provideApplicationStore and provideTimsDao call getApplicationContext on it.
     */
    private final BipApplication application;
    
    /**
     * The application passed in must not be null, because provideApplicationStore and
     * provideTimsDao dereference it when they run.
     */
    public ApplicationModule(BipApplication application) {
        this.application = application;
    }
    
    public ApplicationStore provideApplicationStore() {
        return ApplicationStoreFactory.create(application.getApplicationContext());
    }
    
    @AppScope
    public SessionManager provideSessionManager() {
        // Delegates to SessionManager.getInstance instead of constructing, so injected users and
        // direct callers of getInstance receive what that static accessor returns.
        return SessionManager.getInstance();
    }
    
    /**
     * This method and providePrimaryWorkScheduler both return the WorkScheduler type and differ
     * only in which static INSTANCE they hand out: secondary here, primary below.
     */
    @AppScope
    public WorkScheduler provideSecondaryWorkScheduler() {
        return SecondaryWorkScheduler.INSTANCE;
    }
    
    @AppScope
    public WorkScheduler providePrimaryWorkScheduler() {
        return PrimaryWorkScheduler.INSTANCE;
    }
    
    /**
     * Returns the application object itself, not getApplicationContext(); providers that take a
     * Context parameter, such as provideDeviceInfo and provideConnectivityChecker, receive this
     * object.
     */
    @AppScope
    public Context provideContext() {
        return application;
    }
    
    /**
     * Like provideApplicationStore it has no scope annotation, and the object comes from the
     * static AppEventDispatcher.getInstance accessor.
     */
    public AppEventDispatcher provideAppEventDispatcher() {
        return AppEventDispatcher.getInstance();
    }
    
    /**
     * ConnectionManager arrives wrapped in dagger.Lazy, so it is not obtained until the checker
     * calls get on it, letting the checker be built before the connection manager is needed.
     */
    @AppScope
    public ConnectivityChecker provideConnectivityChecker(Context context, Lazy<ConnectionManager> connectionManager) {
        return new ConnectivityChecker(context, connectionManager);
    }
    
    /**
     * Returns the injected MessagingPresenter unchanged, typed as MessagingContract.Presenter.
     */
    @AppScope
    public MessagingContract.Presenter provideMessagingPresenterUi(MessagingPresenter messagingPresenter) {
        return messagingPresenter;
    }
    
    @AppScope
    public MessagingContract.Presenter provideMessagingPresenterXmpp(XmppMessagingPresenter messagingPresenter) {
        return messagingPresenter;
    }
    
    /**
     * Builds a DeviceInfo around the Context supplied by provideContext, which is the application
     * object.
     */
    @AppScope
    public DeviceInfo provideDeviceInfo(Context context) {
        return new DeviceInfo(context);
    }
    
    /**
     * The DAO comes from the database returned by the static TimsRoomDatabase.getInstance call
     * with the application context; the database itself is not injected.
     */
    @AppScope
    public TimsDao provideTimsDao() {
        return TimsRoomDatabase.getInstance(application.getApplicationContext()).timsDao();
    }
    
    @AppScope
    public ServiceHelper provideServiceHelper() {
        // Created directly with no constructor arguments or injected dependencies.
        return new ServiceHelper();
    }
    
    /**
     * From here on, providers only narrow an injected implementation to its interface, so changing
     * which class backs an interface means changing the parameter type of its method.
     */
    @AppScope
    public TaskManager provideTaskManager(TaskManagerImp taskManagerImp) {
        return taskManagerImp;
    }

    @AppScope
    public ChatController provideChatController(ChatControllerImpl controller) {
        return controller;
    }

    @AppScope
    public ContactController provideContactController(ContactControllerImpl controller) {
        return controller;
    }

    /**
     * CallStateController is backed by the nested CallStateHandler class of CallControllerImpl,
     * not by CallControllerImpl, which backs CallController below.
     */
    @AppScope
    public CallStateController provideCallStateController(CallControllerImpl.CallStateHandler controller) {
        return controller;
    }

    @AppScope
    public CallController provideCallController(CallControllerImpl controller) {
        return controller;
    }

    @AppScope
    public GroupController provideGroupController(GroupControllerImpl controller) {
        return controller;
    }

    @AppScope
    public ChannelController provideChannelController(ChannelControllerImpl controller) {
        return controller;
    }

    @AppScope
    public StickerController provideStickerController(StickerControllerImpl controller) {
        return controller;
    }

    @AppScope
    public MediaController provideMediaController(MediaControllerImpl controller) {
        return controller;
    }

    @AppScope
    public ProfileController provideProfileController(ProfileControllerImpl controller) {
        return controller;
    }

    @AppScope
    public SettingsController provideSettingsController(SettingsControllerImpl controller) {
        return controller;
    }

    @AppScope
    public NotificationController provideNotificationController(NotificationControllerImpl controller) {
        return controller;
    }

    @AppScope
    public PresenceController providePresenceController(PresenceControllerImpl controller) {
        return controller;
    }

    @AppScope
    public BackupController provideBackupController(BackupControllerImpl controller) {
        return controller;
    }

    @AppScope
    public StoryController provideStoryController(StoryControllerImpl controller) {
        return controller;
    }

    @AppScope
    public SearchController provideSearchController(SearchControllerImpl controller) {
        return controller;
    }

    @AppScope
    public AuthCodeApi provideAuthCodeApi(AuthCodeApiImpl controller) {
        return controller;
    }

    @AppScope
    public PrivacyController providePrivacyController(PrivacyControllerImpl controller) {
        return controller;
    }

    @AppScope
    public BlockController provideBlockController(BlockControllerImpl controller) {
        return controller;
    }

    @AppScope
    public PollController providePollController(PollControllerImpl controller) {
        return controller;
    }

    @AppScope
    public WallpaperController provideWallpaperController(WallpaperControllerImpl controller) {
        return controller;
    }

    @AppScope
    public DraftController provideDraftController(DraftControllerImpl controller) {
        return controller;
    }

    @AppScope
    public DownloadController provideDownloadController(DownloadControllerImpl controller) {
        return controller;
    }

    @AppScope
    public UploadController provideUploadController(UploadControllerImpl controller) {
        return controller;
    }

    @AppScope
    public SyncController provideSyncController(SyncControllerImpl controller) {
        return controller;
    }

    @AppScope
    public AvatarController provideAvatarController(AvatarControllerImpl controller) {
        return controller;
    }

    @AppScope
    public InviteController provideInviteController(InviteControllerImpl controller) {
        return controller;
    }

    @AppScope
    public PaymentController providePaymentController(PaymentControllerImpl controller) {
        return controller;
    }

    @AppScope
    public AccountController provideAccountController(AccountControllerImpl controller) {
        return controller;
    }

    @AppScope
    public ThemeController provideThemeController(ThemeControllerImpl controller) {
        return controller;
    }

    /**
     * CallTimer is backed by XmppUnbindManagerImpl, so code that injects CallTimer receives that
     * class's instance.
     */
    @AppScope
    public CallTimer provideCallTimer(XmppUnbindManagerImpl controller) {
        return controller;
    }

    /**
     * Binds EmergencyLocationManager to the IEmergencyLocationManager interface from the emergency
     * location package.
     */
    @AppScope
    public IEmergencyLocationManager provideEmergencyLocationManager(EmergencyLocationManager controller) {
        return controller;
    }

    /**
     * MessageDbProvider is served by the nested DbProvider class of MessageDatabase.
     */
    @AppScope
    public MessageDbProvider provideMessageDbProvider(MessageDatabase.DbProvider dbProvider) {
        return dbProvider;
    }
}
