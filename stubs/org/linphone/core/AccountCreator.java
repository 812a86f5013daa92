// Stand-in for the Linphone SDK's org.linphone.core.AccountCreator (see Core.java): the SDK's account creation helper,
// which talks to the SDK maker's own account server (not rebuilt). Its answers reach an AccountCreatorListener.
package org.linphone.core;

public class AccountCreator {
    public enum Status {
        RequestOk, RequestFailed, AccountExist, AccountNotExist, AccountLinked, AccountNotLinked
    }

    /** Asks whether the account is linked to a phone number; the stand-in has no account server, so no answer comes. */
    public Status isAccountLinked() {
        return Status.RequestFailed;
    }
}
