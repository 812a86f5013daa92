/*
 * Groups setters for the module's configuration (server address, suggested-services file, launch
 * and result intents, database, poll interval) with reads and deletes on the discover store and
 * server-side actions on services. The results are RxJava types: a Maybe can complete without a
 * service, while a Single always ends with a value or an error. Open and follow calls emit a
 * Boolean paired with a service.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.data.discover.ServiceEntity;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * The discover module's provider as the rest of the app asks for it (DiscoverProvider): the discover server's
 * address, the discover store's services and entries, opening, following, registering and searching services.
 */
public interface DiscoverProviderApi {
    void setBasePath(String path);
    void setSuggestedServiceFileName(String suggestedServiceFileName);
    /**
     * A dagger.Lazy builds the presenter on its first get() and returns that same instance
     * afterwards.
     */
    Lazy<DiscoverViewPresenter> getPresenterLazy();
    void setLaunchIntent(Activity caller, Class launcher);
    void setResultIntent(Intent result);
    Intent getLaunchIntent();
    Intent getResultIntent();
    Observable<ServiceEntity> getServiceById(long rowId, Context context);
    Single<List<ServiceEntity>> getAllServices();
    Single<List<DiscoverItem>> getDiscoverItems();
    void deleteDiscoverView(Context context);
    void deleteAllServices(Context context);
    void decideServiceDeleteOrPassive(Context context, ServiceEntity discoverSearchEntity);
    void deleteHeroById(Context context, long serviceId);
    Maybe<ServiceEntity> getServiceByJid(String serviceId, Context context);
    Maybe<ServiceEntity> getServiceOrDefault(String command, Context context, String serviceName, String encPassword);
    /**
     * Each emission pairs a Boolean with a service, read through the Pair's first and second
     * fields.
     */
    Observable<Pair<Boolean, ServiceEntity>> openServiceById(long phoneNumber);
    Observable<Pair<Boolean, ServiceEntity>> openService(ServiceEntity serviceEntity);
    Observable<Pair<Boolean, ServiceEntity>> openServiceWithSession(long phoneNumber, long session);
    Observable<Pair<Boolean, ServiceEntity>> followService(ServiceEntity serviceEntity);
    void setContentUri(Context context, Uri uri);
    /**
     * The result's items field may be null when the request gives no discover page entries.
     */
    Single<DiscoverResult> authenticate(Context context, String clientToken, String digitToken);
    Maybe<ServiceEntity> registerService(Context context, String jid, String token, String serviceConfig, String serviceSupportEncryption);
    Single<DiscoverResult> searchServices(Context context, String serviceName, String searchType);
    void setServiceBlocked(String serviceJid, boolean blocked, Context context);
    void setServiceWarmWelcomeLastMsgTime(String serviceJid, Long newServiceWarmWelcomeLastMsgTime, Context context);
    boolean isInjected();
    void sendRegistration(Context context, String servicejid, String registrationCommand);
    /**
     * PublishSubjects are hot: a subscriber sees only values emitted after it subscribes, so
     * subscribe before starting the work that emits.
     */
    PublishSubject<String> getStringSubject();
    PublishSubject<Boolean> getBooleanSubject();
    Single<Boolean> isServiceAvailable(String serviceJid, Context context, String expectedServiceName, String expectedServiceJid);
    /**
     * Takes the database as a Single, so opening it can wait until a subscriber asks for it.
     */
    void setDatabaseSingle(Single<SupportSQLiteDatabase> databaseSingle);
    void insertServices(List<ServiceEntity> serviceEntities);
    void deleteServices();
    void insertService(ServiceEntity serviceEntity);
    long getPollInterval();
    void setPollInterval(long pollInterval);
}
