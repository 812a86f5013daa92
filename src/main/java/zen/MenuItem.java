package zen;

/** A row of the feed's menu: its id (images, autoplay, comments, browser, country, blocked ...), title and icon. */
public class MenuItem {
    public final String id;
    public final String title;
    public final MenuData.Icon icon = new MenuData.Icon();

    public MenuItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
