package unnamed;

import java.util.List;

/** A list that marks the search terms in what it shows. */
public interface ConstraintCombinationsAware {
    void setConstraintCombinations(List<String> constraintCombinations);
}
