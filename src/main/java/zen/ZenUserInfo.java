package zen;

/** The host app's user, as it tells the feed about them (an id and a display name). */
public class ZenUserInfo {
    public final String id;
    public final String name;

    public ZenUserInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
