// Stand-in for the Linphone SDK's org.linphone.core.AccountCreatorListener (see AccountCreator.java).
package org.linphone.core;

/**
 * Gets AccountCreator's answers; each callback here has an empty default body, so implementers
 * override only those they need.
 */
public interface AccountCreatorListener {
    default void onIsAccountExist(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onCreateAccount(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onActivateAccount(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onLinkAccount(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onActivateAlias(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onIsAliasUsed(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onIsAccountLinked(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onRecoverAccount(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onIsAccountActivated(AccountCreator creator, AccountCreator.Status status, String response) {
    }

    default void onUpdateAccount(AccountCreator creator, AccountCreator.Status status, String response) {
    }
}
