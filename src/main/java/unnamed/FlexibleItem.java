package unnamed;

import eu.davidea.flexibleadapter.items.IFlexible;

/** A row of the older sticker market's lists (header, pack, sticker): each gives its layout, makes and binds its holder. */
public abstract class FlexibleItem implements IFlexible {
}
