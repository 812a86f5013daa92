package common;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;

/** A row that belongs to a section under a head row (the list adapter shows the head row before the section). */
public interface SectionableListItem extends ISectionable {
    @Override
    default IFlexible getHeader() {
        return getHeaderItem();
    }

    HeaderListItem getHeaderItem();

    void setHeaderItem(HeaderListItem header);
}
