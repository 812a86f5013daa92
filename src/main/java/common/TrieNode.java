package common;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A state of the keyword trie that AhoCorasickDoubleArrayTrie's builder grows before it packs it into its double
 * arrays: its depth (the root is 0; a terminal leaf the builder adds has a negative one), its transitions by character
 * (kept in character order, as the packing needs), its failure state, the keywords (ids) it ends, and its index in the
 * packed arrays.
 */
public class TrieNode {
    public final int depth;
    public final Map<Character, TrieNode> success = new TreeMap<>();
    public TrieNode failure;
    /** The ids of the keywords this state ends, largest first; null while it ends none. */
    public Set<Integer> emits;
    public int index;

    public TrieNode() {
        this(0);
    }

    public TrieNode(int depth) {
        this.depth = depth;
    }

    public void addEmit(int keywordId) {
        if (emits == null) {
            emits = new TreeSet<>(Collections.reverseOrder());
        }
        emits.add(keywordId);
    }

    public void addEmits(Collection<Integer> keywordIds) {
        for (Integer id : keywordIds) {
            addEmit(id);
        }
    }

    /** The largest keyword id this state ends; null when it ends none. */
    public Integer getLargestValueId() {
        return emits == null || emits.isEmpty() ? null : emits.iterator().next();
    }

    /**
     * The state after [character]; null when there is none, except that the root (unless [ignoreRootState]) stays on
     * itself for a character it has no transition for.
     */
    public TrieNode nextState(Character character, boolean ignoreRootState) {
        TrieNode next = success.get(character);
        if (!ignoreRootState && next == null && depth == 0) {
            next = this;
        }
        return next;
    }
}
