package o;

import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.sysabex.bip.ui.main.BiPActivity;

import common.Logger;

/** Work the main screen posts to its thread: 6 reads the app-hibernation status, 7 shows the updated terms. */
public class ActivityTask implements Runnable {
    private final BiPActivity activity;
    private final Object value;
    private final int kind;

    public ActivityTask(BiPActivity activity, Object value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            try {
                activity.handleHibernationStatus((Integer) ((ListenableFuture<?>) value).get());
            } catch (Exception e) {
                Logger.e("BipActivity", "hibernation status", e);
            }
        } else if (kind == 7) {
            Intent intent = new Intent().setClassName(activity, "com.sysabex.bip.onboarding.OnboardingActivity");
            intent.putExtra("EXTRA_OPEN_SCREEN_NAME", "com.sysabex.bip.feature_onboarding.terms.TermsOfUseFragment");
            intent.putExtra("EXTRA_UPDATED_TERMS", true);
            activity.startActivity(intent);
        }
    }
}
