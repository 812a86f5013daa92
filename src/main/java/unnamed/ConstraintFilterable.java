package unnamed;

import java.util.List;

/** A list that shows the search's terms highlighted in its rows. */
public interface ConstraintFilterable {
    void setConstraintCombinations(List<String> constraintCombinations);
}
