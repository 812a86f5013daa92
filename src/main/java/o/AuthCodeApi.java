package o;

import com.sysabex.entities.Imos.response.TosApprovalResponseBean;

import io.reactivex.Observable;

/** The account server's terms-of-service approval state, as the profile step asks it. */
public interface AuthCodeApi {
    Observable<TosApprovalResponseBean> getTosApproval();

    /** The number with a code (checked by the server) or without one (a code is sent): the account server's answer. */
    default io.reactivex.Observable<com.sysabex.entities.Imos.response.SendAuthCodeResponseBean> sendAuthCode(String msisdn, String authCode) {
        return io.reactivex.Observable.fromCallable(() ->
                common.ImosClient.get(com.sysabex.bip.AppContextHolder.getContext()).sendAuthCode(msisdn, authCode));
    }
}
