package com.sysabex.bip.profanity;

import static org.junit.Assert.assertEquals;

import com.sysabex.bip.profanity.engine.hankcs.algorithm.AhoCorasickDoubleArrayTrie;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The profanity engine's keyword matcher: the trie built from a word list finds every listed word in a text, with its
 * place, overlapping and nested ones too, and nothing in a text without them.
 */
public class AhoCorasickDoubleArrayTrieTest {

    @Test
    public void findsEveryListedWordWithItsPlace() {
        TreeMap<String, String> words = new TreeMap<>();
        words.put("he", "he");
        words.put("she", "she");
        words.put("his", "his");
        words.put("hers", "hers");
        AhoCorasickDoubleArrayTrie<String> trie = new AhoCorasickDoubleArrayTrie<>();
        trie.new Builder((byte) 0).build(words);

        assertEquals(4, trie.valueCount());
        assertEquals(List.of("1-4 she", "2-4 he", "2-6 hers"), found(trie, "ushers"));
        assertEquals(List.of("0-3 his"), found(trie, "his"));
        assertEquals(List.of(), found(trie, "abc xyz"));
    }

    @Test
    public void aTrieOfNoWordsFindsNothing() {
        AhoCorasickDoubleArrayTrie<String> trie = new AhoCorasickDoubleArrayTrie<>();
        trie.new Builder((byte) 0).build(new TreeMap<>());

        assertEquals(List.of(), found(trie, "abc xyz"));
    }

    private static List<String> found(AhoCorasickDoubleArrayTrie<String> trie, String text) {
        List<String> out = new ArrayList<>();
        for (AhoCorasickDoubleArrayTrie.Match<String> match : trie.parseText(text)) {
            out.add(match.begin + "-" + match.end + " " + match.value);
        }
        return out;
    }
}
