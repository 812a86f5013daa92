package zen;

/** How an item's row last changed kind: from the item's card to "less", from "blocked" back to "less", ... */
public enum CardTransition {
    None, FrontToLess, LessToBlock, BlockToLess, LessToFront
}
