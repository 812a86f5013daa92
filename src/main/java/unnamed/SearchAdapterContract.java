package unnamed;

/** The search list as its loader sees it: it marks the searched words in its rows (ConstraintFilterable). */
public interface SearchAdapterContract extends ConstraintFilterable {
}
