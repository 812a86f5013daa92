package com.sysabex.bip.voip.registration;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.entities.sql.SipAccountEntity;

/** Tells the user why a SIP account can't be used: an error dialog naming the account's state. */
public final class RegistrationErrorMapper {
    private RegistrationErrorMapper() {
    }

    public static RegistrationStatusInfo mapFromEntity(SipAccountEntity account) {
        String message = AppContextHolder.getContext().getString(R.string.voip_account_state_error, account.getStatus());
        return new RegistrationStatusInfo(BipDialogType.Error.INSTANCE, message);
    }
}
