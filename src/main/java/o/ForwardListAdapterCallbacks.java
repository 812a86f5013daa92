package o;

import java.util.List;

/** A list adapter that marks the words of the current search in its rows. */
public interface ForwardListAdapterCallbacks {
    /** The words to mark; an adapter overrides this or setHighlightWords. */
    default void setFilterTerms(List<String> terms) {
        setHighlightWords(terms);
    }

    /** setFilterTerms under the name the services grid uses. */
    default void setHighlightWords(List<String> words) {
        setAliases(words);
    }

    /** setFilterTerms under the name the services row list uses (the names to mark). */
    default void setAliases(List<String> aliases) {
        setSelectedKeys(aliases);
    }

    /** setFilterTerms under the name the older search list uses (the searched words). */
    default void setSelectedKeys(List<String> keys) {
        setFilterList(keys);
    }

    /** setFilterTerms under the name the forward conversations list uses. */
    default void setFilterList(List<String> words) {
        setFilterTerms(words);
    }
}
