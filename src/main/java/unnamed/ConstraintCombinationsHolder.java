package unnamed;

/** A list that shows the search's words highlighted in its rows (ConstraintFilterable under the forward lists' name). */
public interface ConstraintCombinationsHolder extends ConstraintFilterable {
}
