package o;

import java.util.Date;

/** A date header of the gallery grid ("Today", a month ...); headers are equal when they start at the same date. */
public final class GalleryHeader {
    public final String title;
    public Date date;
    /** The grid position right after the header (where its first item goes). */
    public int position;
    /** The first header, which the camera cell follows. */
    public boolean first;

    public GalleryHeader(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GalleryHeader && date != null && date.equals(((GalleryHeader) other).date);
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }
}
