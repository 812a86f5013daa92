package common;

import eu.davidea.flexibleadapter.items.IFlexible;

/** A row of the sticker market's FlexibleAdapter lists: its layout, its holder and how it binds; rows may opt out of selection. */
public abstract class FlexibleListItem implements IFlexible {
    protected boolean selectable = true;
}
