package o;

import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftResponse;

import io.reactivex.Observable;

/** What the surprise-point feature offers: the server's access token, the gift check and the benefit packages. */
public interface SurprisePointOperations {
    void setAccessToken(String accessToken);

    Observable<BeforeWinGiftResponse> fetchBeforeWinGift(int poiId, String msisdn, String token);

    Observable<Boolean> fetchBenefitPackages(String msisdn, String langCode, String token);
}
