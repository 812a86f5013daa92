package common;

/** A row that belongs to a section under a head row. */
public interface SectionableListItem {
    HeaderListItem getHeaderItem();

    void setHeaderItem(HeaderListItem header);
}
