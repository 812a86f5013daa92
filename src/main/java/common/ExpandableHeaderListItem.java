package common;

/** A section head that opens and closes its section; new heads start as the subclass sets them. */
public abstract class ExpandableHeaderListItem extends FlexibleListItem implements HeaderListItem {
    protected boolean expanded;
}
