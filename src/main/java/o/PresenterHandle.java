package o;

/** The state of the sticker presenter: who gets the packs, whether it runs, the server's base address, its callbacks. */
public final class PresenterHandle {
    public StickersLifecycle owner;
    public boolean enabled;
    public String baseUrl;
    public CapsPresenterCallback callbacks;

    public void setCallbacks(CapsPresenterCallback callbacks) {
        this.callbacks = callbacks;
    }
}
