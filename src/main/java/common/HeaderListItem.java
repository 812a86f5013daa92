package common;

import eu.davidea.flexibleadapter.items.IFlexible;

/** A row that heads a section of a sticker list (the pack over its stickers in the search results). */
public interface HeaderListItem extends IFlexible {
}
