package o;

/** The name of a games session (its key in the games server's requests). */
public final class SessionKeys {
    public final String name;

    private SessionKeys(String name) {
        this.name = name;
    }

    public static SessionKeys create(String name) {
        return new SessionKeys(name);
    }
}
