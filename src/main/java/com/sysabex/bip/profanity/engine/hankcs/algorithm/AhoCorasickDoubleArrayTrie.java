/*
 * Matches many keys at once in a piece of text, using a trie packed into parallel int arrays. A
 * Builder, bound to the enclosing trie, first grows a linked TrieNode tree from a map's keys and
 * records each key's length. It then places sibling groups breadth-first into the base and check
 * arrays, computes failure links and per-state output lists, and frees its working state.
 * parseText then walks the text one character at a time, falling back along failure links on a
 * miss, and reports every key ending at each position as a Match. build must run before parseText
 * or valueCount, since the arrays stay null until then.
 */
package com.sysabex.bip.profanity.engine.hankcs.algorithm;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import common.TrieNode;

public class AhoCorasickDoubleArrayTrie<V> implements Serializable {
    /**
     * For a state s, the child on character c sits at slot c + base[s] + 1; a childless state
     * instead holds a negative value derived from its value index.
     */
    protected int[] base;
    /**
     * check[p] holds the base of the parent that owns slot p; 0 marks the slot as free during
     * building.
     */
    protected int[] check;
    protected int[] fail;
    protected int[] l;
    /**
     * Value indices of keys ending at each state, null where none end.
     */
    protected int[][] output;
    /**
     * One past the highest slot used by any state.
     */
    protected int size;
    /**
     * Values in the map's iteration order; position i matches l[i] and the ids stored in output.
     */
    protected V[] v;

    /**
     * end is the 1-based count of characters read when the key finished, so begin..end is a
     * half-open range. For text "abc" and key "bc", the match ends after the third character: end
     * = 3, begin = 3 - 2 = 1, and text.subSequence(1, 3) gives "bc".
     */
    public static final class Match<V> {
        // Flags and counters driving the obfuscated control flow.
        private static boolean decodeFromChars = true;
        private static int charShift = 83;
        private static int primaryCounter = 1;
        private static boolean decodeFromBytes = true;
        private static int secondaryCounter = 0;
        private static char[] encodedChars = {};
        public final int begin;
        public final int end;
        public final V value;

        /**
         * Formats begin, end and value with a decoded pattern; which of the two branches runs
         * depends on the parity of the shared static counter.
         */
        @Override
        public final String toString() {
            String format;
            int temp = primaryCounter + 121;
            secondaryCounter = temp % 128;
            int i = 1;
            if (temp % 2 != 0) {
                i = 0;
            }
            if (i != 0) {
                format = String.format(decode(null, new byte[0], null, 127).intern(), new Object[]{Integer.valueOf(this.begin), Integer.valueOf(this.end), this.value});
            } else {
                String pattern = decode(null, new byte[0], null, 97).intern();
                Object[] args = new Object[5];
                args[0] = this.begin;
                args[0] = this.end;
                args[2] = this.value;
                format = String.format(pattern, args);
            }
            temp = secondaryCounter + 17;
            primaryCounter = temp % 128;
            if (temp % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return format;
        }

        public Match(int begin, int end, V value) {
            this.begin = begin;
            this.end = end;
            this.value = value;
        }

        // Decodes a string from the character table, reading the given codes in reverse order.
        private static String decode(int[] intCodes, byte[] byteCodes, char[] charCodes, int shift) {
            try {
                char[] decoded;
                char[] table = encodedChars;
                int shiftValue = charShift;
                // Only one of the three code arrays is read, chosen by the two static flags; the
                // shift is added to byte codes but subtracted from char and int codes before
                // indexing the table.
                if (decodeFromBytes) {
                    int length = byteCodes.length;
                    decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        // Codes are read from last to first, so the decoded characters come out in
                        // reverse of the array order.
                        decoded[i] = (char) (table[byteCodes[(length - 1) - i] + shift] - shiftValue);
                    }
                    String str = new String(decoded);
                    int temp = secondaryCounter + 97;
                    primaryCounter = temp % 128;
                    if (temp % 2 == 0) {
                        ((Match) null).superHashCode();
                        return str;
                    }
                    return str;
                } else if (decodeFromChars) {
                    int temp = primaryCounter + 75;
                    secondaryCounter = temp % 128;
                    int length = charCodes.length;
                    decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[charCodes[(length - 1) - i] - shift] - shiftValue);
                        int loopTemp = primaryCounter + 77;
                        secondaryCounter = loopTemp % 128;
                        int loopParity = loopTemp % 2;
                    }
                    String str2 = new String(decoded);
                    temp = secondaryCounter + 39;
                    primaryCounter = temp % 128;
                    if (temp % 2 == 0) {
                        int quotient = 69 / 0;
                        return str2;
                    }
                    return str2;
                } else {
                    int length = intCodes.length;
                    decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[intCodes[(length - 1) - i] - shift] - shiftValue);
                    }
                    String str3 = new String(decoded);
                    int temp = secondaryCounter + 19;
                    primaryCounter = temp % 128;
                    int parity = temp % 2;
                    return str3;
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        /**
         * Throws any Throwable without a throws clause for checked types; the RuntimeException
         * return type lets callers write throw rethrow(th) so the compiler sees no fall-through.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Every state's outputs are emitted after each step, so overlapping and nested matches are all
     * reported, ordered by end position. Empty text returns an empty list.
     */
    public final List<Match<V>> parseText(CharSequence charSequence) {
        int position = 1;
        int currentState = 0;
        List<Match<V>> collectedEmits = new ArrayList();
        int i = 0;
        while (i < charSequence.length()) {
            currentState = nextState(currentState, charSequence.charAt(i));
            emitOutputs(position, currentState, collectedEmits);
            i++;
            position++;
        }
        return collectedEmits;
    }

    /**
     * Repeats the failure fallback until some state has a transition on the character; the loop
     * can stop at the root, because transition returns 0 there instead of -1.
     */
    private int nextState(int currentState, char character) {
        int nextState = transition(currentState, character);
        while (nextState == -1) {
            currentState = this.fail[currentState];
            nextState = transition(currentState, character);
        }
        return nextState;
    }

    private void emitOutputs(int position, int currentState, List<Match<V>> collectedEmits) {
        int[] outputs = this.output[currentState];
        if (outputs != null) {
            for (int i : outputs) {
                // The key length subtracted from the 1-based end position gives the start index.
                collectedEmits.add(new Match(position - this.l[i], position, this.v[i]));
            }
        }
    }

    // Single goto step; the root loops back to itself on a missing transition.
    private int transition(int current, char c) {
        // Example: from the root, whose base is 1, the character 'a' (97) leads to slot 97 + 1 + 1
        // = 99, valid only if check[99] equals 1. The +1 matches the char + 1 codes that fetch
        // assigns.
        int b = this.base[current];
        int p = c + b + 1;
        if (b != this.check[p]) {
            if (current == 0) {
                return 0;
            }
            return -1;
        }
        return p;
    }

    /**
     * Equals the number of map entries given to build.
     */
    public final int valueCount() {
        return this.v.length;
    }

    /**
     * Usable for one build only: rootState and used are set to null at its end.
     */
    public final class Builder {
        /**
         * Marks begin offsets already given to a sibling group, so no two groups share a base.
         */
        private boolean[] used;
        private int allocSize;
        /**
         * Count of childless slots placed so far; it steers how much the arrays grow.
         */
        private int progress;
        /**
         * Lowest slot where the search for free space starts; it rises as the low region fills.
         */
        private int nextCheckPos;
        private int keySize;
        private AhoCorasickDoubleArrayTrie trie = AhoCorasickDoubleArrayTrie.this;
        private TrieNode rootState = new TrieNode();

        private Builder() {
        }

        public Builder(byte b) {
            this();
        }

        public final void build(Map<String, V> map) {
            // Key i lines up with v[i] and l[i] only while keySet() and values() iterate the map
            // in the same order.
            trie.v = map.values().toArray();
            AhoCorasickDoubleArrayTrie target = trie;
            target.l = new int[target.v.length];
            Set<String> keys = map.keySet();
            Iterator<String> iterator = keys.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                int next = i + 1;
                TrieNode state = rootState;
                char[] chars = key.toCharArray();
                for (char c : chars) {
                    Character character = c;
                    TrieNode child = state.nextState(character, true);
                    if (child == null) {
                        child = new TrieNode(state.depth + 1);
                        state.success.put(character, child);
                    }
                    state = child;
                }
                // The final node records key index i, and l keeps its length for computing match
                // starts.
                state.addEmit(i);
                trie.l[i] = key.length();
                i = next;
            }
            int size = keys.size();
            progress = 0;
            keySize = size;
            resize(2097152);
            // The root takes slot 0 with base 1, so size starts at 1 before any child is placed.
            trie.base[0] = 1;
            trie.size = 1;
            nextCheckPos = 0;
            TrieNode root = rootState;
            List<Map.Entry<Integer, TrieNode>> siblings = new ArrayList<>(root.success.entrySet().size());
            fetch(root, siblings);
            if (!siblings.isEmpty()) {
                insertAll(siblings);
            }
            used = null;
            constructFailureStates();
            rootState = null;
            // Trims base and check to size plus 65535 zeroed slots of headroom for lookups with
            // large character codes; fail and output keep their own length.
            int[] newBase = new int[trie.size + 65535];
            System.arraycopy(trie.base, 0, newBase, 0, trie.size);
            trie.base = newBase;
            int[] newCheck = new int[trie.size + 65535];
            System.arraycopy(trie.check, 0, newCheck, 0, trie.size);
            trie.check = newCheck;
        }

        // Collects the children of a node keyed by code (char + 1); a terminal inner node gets a key-0 leaf.
        private int fetch(TrieNode parent, List<Map.Entry<Integer, TrieNode>> siblings) {
            // A key-ending node that also has children gets an extra leaf on code 0 carrying its
            // largest value id. The node's own base must point at its children, so it cannot hold
            // that id itself.
            if (parent.depth > 0 && parent.emits != null) {
                TrieNode leaf = new TrieNode(-(parent.depth + 1));
                leaf.addEmit(parent.getLargestValueId().intValue());
                siblings.add(new AbstractMap.SimpleEntry(Integer.valueOf(0), leaf));
            }
            for (Map.Entry entry : parent.success.entrySet()) {
                // Real characters are coded as char + 1, which keeps code 0 free for the terminal
                // leaf.
                siblings.add(new AbstractMap.SimpleEntry(Integer.valueOf(((Character) entry.getKey()).charValue() + 1),
                        entry.getValue()));
            }
            return siblings.size();
        }

        // Breadth-first computation of failure links and merged outputs.
        private void constructFailureStates() {
            // Depth-one states fail to the root. Each deeper state follows its parent's failure
            // chain until a state has the same transition. It then takes over that state's emits,
            // so output lists every key that ends as a suffix at that state. Example: with keys
            // "he" and "she", state "she" fails to "he", and its output holds both keys.
            // Breadth-first order ensures each failure target is finished before use.
            AhoCorasickDoubleArrayTrie target = trie;
            target.fail = new int[target.size + 1];
            target.output = new int[target.size + 1][];
            Queue<TrieNode> queue = new ArrayDeque<>();
            for (TrieNode depthOneState : rootState.success.values()) {
                TrieNode root = rootState;
                int[] failTable = trie.fail;
                depthOneState.failure = root;
                failTable[depthOneState.index] = root.index;
                queue.add(depthOneState);
                constructOutput(depthOneState);
            }
            while (!queue.isEmpty()) {
                TrieNode currentState = queue.remove();
                for (Character transition : currentState.success.keySet()) {
                    TrieNode targetState = currentState.nextState(transition, false);
                    queue.add(targetState);
                    TrieNode traceFailureState;
                    for (traceFailureState = currentState.failure; traceFailureState.nextState(transition, false) == null; traceFailureState = traceFailureState.failure) {
                    }
                    TrieNode newFailureState = traceFailureState.nextState(transition, false);
                    int[] failTable = trie.fail;
                    targetState.failure = newFailureState;
                    failTable[targetState.index] = newFailureState.index;
                    targetState.addEmits(newFailureState.emits == null ? Collections.emptyList() : newFailureState.emits);
                    constructOutput(targetState);
                }
            }
        }

        /**
         * Copies emit ids into an int array stored at the state's slot; states without emits keep
         * a null entry.
         */
        private void constructOutput(TrieNode targetState) {
            Collection emits;
            if (targetState.emits == null) {
                emits = Collections.emptyList();
            } else {
                emits = targetState.emits;
            }
            if (emits != null && emits.size() != 0) {
                int count = emits.size();
                int[] outputs = new int[count];
                Iterator iterator = emits.iterator();
                for (int i = 0; i < count; i++) {
                    outputs[i] = ((Integer) iterator.next()).intValue();
                }
                trie.output[targetState.index] = outputs;
            }
        }

        /**
         * Copies the first allocSize entries into new arrays; the extra slots start at zero, which
         * marks them free in check.
         */
        private int resize(int newSize) {
            int[] newBase = new int[newSize];
            int[] newCheck = new int[newSize];
            boolean[] newUsed = new boolean[newSize];
            if (allocSize > 0) {
                System.arraycopy(trie.base, 0, newBase, 0, allocSize);
                System.arraycopy(trie.check, 0, newCheck, 0, allocSize);
                System.arraycopy(used, 0, newUsed, 0, allocSize);
            }
            trie.base = newBase;
            trie.check = newCheck;
            used = newUsed;
            allocSize = newSize;
            return newSize;
        }

        private void insertAll(List<Map.Entry<Integer, TrieNode>> firstSiblings) {
            Queue<Map.Entry<Integer, List<Map.Entry<Integer, TrieNode>>>> queue = new ArrayDeque<>();
            // The root group has no parent slot (null), since build has already set base[0].
            queue.add(new AbstractMap.SimpleEntry<>(null, firstSiblings));
            while (!queue.isEmpty()) {
                insertNext(queue);
            }
        }

        // Finds a free base for one sibling group and queues the groups of its children.
        private void insertNext(Queue<Map.Entry<Integer, List<Map.Entry<Integer, TrieNode>>>> queue) {
            Map.Entry<Integer, List<Map.Entry<Integer, TrieNode>>> entry = queue.remove();
            List<Map.Entry<Integer, TrieNode>> siblings = entry.getValue();
            // The search starts just before the first sibling's lowest possible slot, or before
            // nextCheckPos if that is higher. Example: with the arrays empty, nextCheckPos 0 and
            // first code 98 ('a' + 1), pos starts at 98 and becomes 99 in the loop, giving begin =
            // 99 - 98 = 1.
            int pos = Math.max(siblings.get(0).getKey().intValue() + 1, nextCheckPos) - 1;
            if (allocSize <= pos) {
                resize(pos + 1);
            }
            int first = 0;
            int nonZeroCount = 0;
            outer:
            while (true) {
                pos++;
                if (allocSize <= pos) {
                    resize(pos + 1);
                }
                // Occupied slots are counted to measure how dense the scanned region is.
                if (trie.check[pos] != 0) {
                    nonZeroCount++;
                    continue;
                }
                // The first free slot seen becomes the new start for later searches.
                if (first == 0) {
                    nextCheckPos = pos;
                    first = 1;
                }
                int begin = pos - siblings.get(0).getKey().intValue();
                if (allocSize <= siblings.get(siblings.size() - 1).getKey().intValue() + begin) {
                    int keys = keySize;
                    int done = progress;
                    double ratio = 1.05;
                    // The growth factor is keySize / (progress + 1), but at least 1.05. Example:
                    // 1000 keys and 99 leaves placed give 1000 / 100 = 10, so allocSize grows
                    // tenfold.
                    if (!(1.05 > keys * 1.0 / (done + 1))) {
                        done++;
                        ratio = keys * 1.0 / done;
                    }
                    resize((int) (allocSize * ratio));
                }
                // begin is rejected if another group already uses it or if any sibling slot past
                // the first, which is pos and known free, is taken.
                if (!used[begin]) {
                    for (int i = 1; i < siblings.size(); i++) {
                        if (trie.check[siblings.get(i).getKey().intValue() + begin] != 0) {
                            continue outer;
                        }
                    }
                    // When at least 95% of the slots scanned since nextCheckPos were occupied,
                    // later searches skip straight to pos.
                    if (nonZeroCount * 1.0 / (pos - nextCheckPos + 1) >= 0.95) {
                        nextCheckPos = pos;
                    }
                    used[begin] = true;
                    AhoCorasickDoubleArrayTrie target = trie;
                    // size becomes the larger of its old value and one past the last sibling's
                    // slot.
                    target.size = target.size > siblings.get(siblings.size() - 1).getKey().intValue() + begin + 1 ? trie.size
                            : siblings.get(siblings.size() - 1).getKey().intValue() + begin + 1;
                    for (Map.Entry<Integer, TrieNode> sibling : siblings) {
                        // All sibling slots are claimed before any children are queued, so later
                        // groups see them as taken.
                        trie.check[sibling.getKey().intValue() + begin] = begin;
                    }
                    for (Map.Entry<Integer, TrieNode> sibling : siblings) {
                        List<Map.Entry<Integer, TrieNode>> newSiblings = new ArrayList<>(sibling.getValue().success.entrySet().size() + 1);
                        // A childless state stores minus its largest value id minus 1, always
                        // negative. Example: id 3 gives -4.
                        if (fetch(sibling.getValue(), newSiblings) == 0) {
                            trie.base[sibling.getKey().intValue() + begin] = -sibling.getValue().getLargestValueId()
                                    .intValue() - 1;
                            progress++;
                        } else {
                            queue.add(new AbstractMap.SimpleEntry<>(Integer.valueOf(sibling.getKey()
                                    .intValue() + begin), newSiblings));
                        }
                        // The slot becomes the node's index, which constructFailureStates uses to
                        // fill fail and output.
                        sibling.getValue().index = sibling.getKey().intValue() + begin;
                    }
                    Integer parentIndex = entry.getKey();
                    if (parentIndex != null) {
                        // The parent's base is set to begin, so transition from the parent lands
                        // on these sibling slots.
                        trie.base[parentIndex.intValue()] = begin;
                    }
                    return;
                }
            }
        }
    }
}
