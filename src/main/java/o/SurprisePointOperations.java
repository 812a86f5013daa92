package o;

import com.sysabex.bip.surprisepoint.net.entity.BeforeWinGiftResponse;

/** What the surprise-point feature offers: the server's access token, the gift check and the benefit packages. */
public interface SurprisePointOperations {
    void setAccessToken(String accessToken);

    ReactiveSource<BeforeWinGiftResponse> fetchBeforeWinGift(int poiId, String msisdn, String token);

    ReactiveSource<Boolean> fetchBenefitPackages(String msisdn, String langCode, String token);
}
