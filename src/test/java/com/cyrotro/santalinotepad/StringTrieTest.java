/*
 * Builds tries by learning words one at a time. It checks completion order, the count learnString
 * returns, counts set by addString and reported by readTrie, and pruning with deleteChildren.
 */
package com.cyrotro.santalinotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StringTrieTest {

    private static StringTrie learn(String... words) {
        StringTrie trie = new StringTrie();
        for (String word : words) {
            trie.learnString(word);
        }
        return trie;
    }

    @Test
    public void completionsComeMostFrequentFirstWithWordsEndingInsideLongerOnes() {
        // Counts are car 2, cart 3, cat 1 and dog 1. "dog" lacks the prefix, and "car" is listed
        // even though it ends inside "cart".
        StringTrie trie = learn("car", "cart", "cat", "car", "cart", "cart", "dog");

        assertEquals(Arrays.asList("cart", "car", "cat"), trie.getAutoCompleteStrings("ca"));
        // "cart" was learned 3 times, so one more learn returns 4.
        assertEquals(4, trie.learnString("cart"));
    }

    @Test
    public void prefixNotFullyInTheTrieGivesNone() {
        assertTrue(learn("cat").getAutoCompleteStrings("cb").isEmpty());
    }

    @Test
    public void addStringSetsTheCountThatReadTrieReports() {
        StringTrie trie = learn("cat", "cat");
        // addString sets the count: "cat" reports 5, not 2 plus 5.
        trie.addString("cat", 5);
        trie.addString("dog", 2);
        ArrayList<String> words = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        trie.readTrie(words, counts);

        assertEquals(Arrays.asList("cat", "dog"), words);
        assertEquals(Arrays.asList(5, 2), counts);
    }

    @Test
    public void deleteChildrenRemovesOnlyTheCurrentLeaves() {
        // Each removed leaf takes its last letter with it: "cat" and "car" leave "ca", "do" leaves
        // "d", and "a" leaves nothing.
        StringTrie trie = learn("cat", "car", "do", "a");
        trie.deleteChildren(trie);
        ArrayList<String> words = new ArrayList<>();
        trie.readTrie(words, new ArrayList<Integer>());

        assertEquals(Arrays.asList("ca", "d"), words);
    }
}
