/*
 * Two POST endpoints that Retrofit turns into RxJava calls; each request object is sent as the
 * JSON body.
 */
package o;

import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftRequest;
import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftResponse;
import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageRequest;
import com.sysabex.bip.surprisepoint.net.entity.ListBenefitPackageResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The surprise-point server's API, a Retrofit interface made by SurprisePointApiFactory. */
public interface SurprisePointApi {
    /**
     * Relative path, resolved against the base address, which the factory always ends with a
     * slash.
     */
    @POST("beforeWinGift")
    Observable<BeforeWinGiftResponse> beforeWinGift(@Body BeforeWinGiftRequest request);

    @POST("listBenefitPackage")
    Observable<ListBenefitPackageResponse> listBenefitPackages(@Body ListBenefitPackageRequest request);
}
