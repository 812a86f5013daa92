// Stand-in for the Obsalio SDK's provider-registration callback (the SDK is not served by any registry): told whether
// a push provider component (FCM, HMS) was taken by the SDK (Obsalio.registerProviderComponent).
package com.obsalio.callbacks;

public interface NMProviderRegistrationCallback {
    void onFailure(String reason);

    void onSuccess();

    /** The SDK took this provider in place of the one it used before. */
    void onSuccessBySwitch();
}
