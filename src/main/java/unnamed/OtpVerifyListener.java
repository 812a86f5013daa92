package unnamed;

import com.sysabex.entities.Imos.response.ResponseCodeEmptyResponseBean;

/** Hears the account server's answer to a one-time code the user typed (ImosConfigPresenter.verifyOtpCode). */
public interface OtpVerifyListener {
    void onVerifyOtpResponse(ResponseCodeEmptyResponseBean response);

    void onVerifyOtpError(Throwable error);
}
