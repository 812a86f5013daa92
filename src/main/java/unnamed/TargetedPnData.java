package unnamed;

/**
 * A stored targeted notification (a page of the targeted notifications screen): its pid, header, text, optional
 * image and video addresses, and its button's action (type and value).
 */
public final class TargetedPnData {
    public String pid;
    public String header;
    public String content;
    public String imageUrl;
    public String videoUrl;
    public String actionType;
    public String actionValue;

    public String b() {
        return header;
    }

    public String c() {
        return content;
    }

    public String d() {
        return imageUrl;
    }

    public String e() {
        return videoUrl;
    }

    public String f() {
        return actionType;
    }

    public String g() {
        return actionValue;
    }

    public String i() {
        return pid;
    }
}
