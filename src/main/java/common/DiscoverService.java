package common;

import com.sysabex.bip.discover.net.entity.listservices.ListServicesResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The discover server's API, a Retrofit interface made by DiscoverModuleConfig.createService. */
public interface DiscoverService {
    /** The services, the discover page's sections and its banners, for the account and its device. */
    @GET("listservices")
    Observable<ListServicesResponse> listServices(@Query("msisdn") String accountId, @Query("deviceinfo") String deviceInfo,
            @Query("lang") String language);
}
