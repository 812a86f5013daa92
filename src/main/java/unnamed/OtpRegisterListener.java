package unnamed;

import com.sysabex.entities.Imos.response.SendOtpAuthCodeResponseBean;

/**
 * Hears the account server's answers to the line checks of ImosConfigPresenter: the check over the mobile network
 * (plain: the server names the line's number) and the request for a one-time code by SMS.
 */
public interface OtpRegisterListener {
    void onRegisterPlainOtpResponse(SendOtpAuthCodeResponseBean response);

    void onRegisterPlainOtpError(Throwable error);

    void onRegisterOtpResponse(SendOtpAuthCodeResponseBean response);

    void onRegisterOtpError(Throwable error);
}
