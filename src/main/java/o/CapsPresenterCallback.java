package o;

/** The presenter's callbacks, bound to the owner that gets its answers (the my-stickers service). */
public final class CapsPresenterCallback {
    public final StickersLifecycle owner;

    public CapsPresenterCallback(StickersLifecycle owner) {
        this.owner = owner;
    }
}
