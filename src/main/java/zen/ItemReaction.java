package zen;

/** The user's reaction to a feed item. */
public enum ItemReaction {
    None, Like, Dislike, Less
}
