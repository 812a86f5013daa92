package common;

import com.sysabex.bip.discover.net.entity.listservices.ListServicesResponse;
import com.sysabex.data.discover.ServiceEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The discover server's API, a Retrofit interface made by DiscoverModuleConfig.createService. */
public interface DiscoverService {
    /** The services, the discover page's sections and its banners, for the account and its device. */
    @GET("listservices")
    Observable<ListServicesResponse> listServices(@Query("msisdn") String accountId, @Query("deviceinfo") String deviceInfo,
            @Query("lang") String language);

    /** Signs the app in to the discover server with its client and number tokens; the answer lists the user's services. */
    @POST("authenticate")
    Single<DiscoverResult> authenticate(@Query("clienttoken") String clientToken, @Query("digittoken") String digitToken);

    /** Registers the user to a service; the answer is the service (none: not registered). */
    @POST("registerservice")
    Maybe<ServiceEntity> registerService(@Query("servicejid") String jid, @Query("token") String token,
            @Query("config") String serviceConfig, @Query("encryption") String serviceSupportEncryption);

    /** The services whose name matches, of the search's type. */
    @GET("searchservices")
    Single<DiscoverResult> searchServices(@Query("name") String serviceName, @Query("type") String searchType);

    /** Sends a service's registration command; the answer lists the service as it is now. */
    @POST("sendregistration")
    Single<DiscoverResult> sendRegistration(@Query("servicejid") String jid, @Query("command") String registrationCommand);
}
