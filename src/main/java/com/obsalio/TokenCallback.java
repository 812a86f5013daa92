package com.obsalio;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The token the Firebase app fetched for the SDK's sender is handed to the push processor, as a new token is.
 */
final class TokenCallback implements OnCompleteListener<String> {
    private final ObsalioFirebaseService service;
    private final String senderId;

    TokenCallback(ObsalioFirebaseService service, String senderId) {
        this.service = service;
        this.senderId = senderId;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            service.pushManager.getValue().registerToken(service.getBaseContext(), senderId, task.getResult());
        }
    }
}
