package o;

import java.util.List;

/** A list adapter that marks the words of the current search in its rows. */
public interface ForwardListAdapterCallbacks {
    void setFilterTerms(List<String> terms);
}
