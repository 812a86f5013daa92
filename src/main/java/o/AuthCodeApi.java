package o;

import com.sysabex.entities.Imos.response.TosApprovalResponseBean;

/** The account server's terms-of-service approval state, as the profile step asks it. */
public interface AuthCodeApi {
    cek<TosApprovalResponseBean> getTosApproval();
}
