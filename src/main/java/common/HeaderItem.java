package common;

/** A section header row of the older media grid (a date title). */
public class HeaderItem {
    public String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
