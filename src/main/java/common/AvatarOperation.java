package common;

/** An avatar upload or removal. */
public final class AvatarOperation {
    private AvatarOperation() {
    }

    /** Hears when the operation starts, and whether it worked. */
    public interface Listener {
        void onStart();

        void onSuccess();

        void onFailure();
    }
}
