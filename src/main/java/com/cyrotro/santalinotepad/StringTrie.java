/*
 * Stores words as a character trie in which each node is a StringTrie. The root holds ' ' at depth
 * 0 and stands for the empty prefix. A visitCount above zero marks a node as the end of a word and
 * counts how often it was learned. learnString and addString walk the longest existing prefix with
 * findMatchingEndNode and append nodes for the rest. getAutoCompleteStrings and readTrie collect
 * words through the depth-first walk in getPossibleStrings. childrenCount must always equal
 * children.size(), since the loops use it as their bound.
 */
package com.cyrotro.santalinotepad;

import java.util.ArrayList;
import java.util.Collections;

public class StringTrie {
    char data = ' ';
    /**
     * Number of characters from the root. Callers compare it with string length, which holds only
     * when the walk starts at the root.
     */
    int depth = 0;
    int childrenCount = 0;
    int visitCount = 0;
    ArrayList<StringTrie> children = new ArrayList<>();

    public void addData(char ch) {
        this.data = ch;
    }

    public char getData() {
        return this.data;
    }

    /**
     * Works on parent, not on this, and keeps parent.childrenCount in step with the list.
     */
    public StringTrie insertChild(StringTrie parent, char ch) {
        StringTrie newTrie = new StringTrie();
        newTrie.addData(ch);
        newTrie.depth = parent.depth + 1;
        newTrie.childrenCount = 0;
        newTrie.visitCount = 0;
        parent.children.add(newTrie);
        parent.childrenCount++;
        return newTrie;
    }

    public StringTrie findMatchingEndNode(StringTrie genTrie, String strToLearn) {
        if (genTrie == null) {
            return null;
        }

        char[] charArray = strToLearn.toCharArray();
        StringTrie dummyTrie = genTrie;
        // Takes the first child whose char matches and stops at the first char with no match. The
        // returned node ends the longest matching prefix. Example: with "cat" stored, "car" stops
        // at the 'a' node, depth 2.
        for (int i = 0; i < charArray.length; i++) {
            boolean isLastChar = true;
            for (int j = 0; j < dummyTrie.childrenCount; j++) {
                if (dummyTrie.children.get(j).getData() == charArray[i]) {
                    dummyTrie = dummyTrie.children.get(j);
                    isLastChar = false;
                    break;
                }
            }
            if (isLastChar == true) {
                // No matching child found
                break;
            }
        }
        return dummyTrie;
    }

    public boolean getPossibleStrings(StringTrie genTrie, String substring, ArrayList<String> strOutput, ArrayList<Integer> strVisitCount) {
        // Preorder walk that appends each child's char to substring. Leaves are always reported,
        // even with visitCount 0, while inner nodes are reported only when visitCount is above
        // zero. The boolean only says whether genTrie was a leaf.
        if (genTrie.childrenCount == 0) {
            strOutput.add(substring);
            strVisitCount.add(genTrie.visitCount);
            return false;
        } else if (genTrie.childrenCount > 0 && genTrie.visitCount > 0) {
            // This denotes an end of string
            strOutput.add(substring);
            strVisitCount.add(genTrie.visitCount);
        }
        for (int i = 0; i < genTrie.childrenCount; i++) {
            String substringNew = substring + genTrie.children.get(i).getData();
            getPossibleStrings(genTrie.children.get(i), substringNew, strOutput, strVisitCount);
        }
        return true;
    }

    /*
       Function to get all possible strings from the substring onwards
    */
    public ArrayList<String> getAutoCompleteStrings(String substring) {
        ArrayList<String> strArrayList = new ArrayList<>();
        ArrayList<Integer> strVisitCount = new ArrayList<>();
        StringTrie genStrEnd = findMatchingEndNode(this, substring);
        // With "cat" stored, "cab" stops at depth 2, which is less than 3, so an empty list is
        // returned.
        if (genStrEnd.depth< substring.length()) {
            // Substring not fully present in the trie
            return strArrayList;
        } else {
            getPossibleStrings(genStrEnd, substring, strArrayList, strVisitCount);
            // Sort the autocomplete list
            for (int i=0; i<strVisitCount.size(); i++) {
                for (int j=i; j<strVisitCount.size(); j++) {
                    if (strVisitCount.get(i)<strVisitCount.get(j)) {
                        Collections.swap(strArrayList, i, j);
                        Collections.swap(strVisitCount, i, j);
                    }
                }
            }
        }
        return strArrayList;
    }

    /*
       Function to add a new string to the generalized trie
       Finds the deepest node matching a prefix of the new string
       and adds a node for remaining characters from that node
    */
    public int learnString(String strToLearn) {
        char[] carrStr = strToLearn.toCharArray();
        StringTrie genStrEnd = findMatchingEndNode(this, strToLearn);
        // The whole string already has a node, so only its count grows. This can make an inner
        // node a word, as with learning "ca" after "cat". An empty string increments the root.
        if (carrStr.length == genStrEnd.depth) {
            // Word already exist
            genStrEnd.visitCount++;
            return genStrEnd.visitCount;
        } else {
            // Only the unmatched tail is added: learning "car" after "cat" inserts just 'r'.
            for (int i = genStrEnd.depth; i < carrStr.length; i++) {
                genStrEnd = insertChild(genStrEnd, carrStr[i]);
            }
            genStrEnd.visitCount++;
            return genStrEnd.visitCount;
        }
    }

    public void addString(String strToAdd, int visitCount) {
        char[] carrStr = strToAdd.toCharArray();
        StringTrie genStrEnd = findMatchingEndNode(this, strToAdd);
        for (int i = genStrEnd.depth; i < carrStr.length; i++) {
            genStrEnd = insertChild(genStrEnd, carrStr[i]);
        }
        // Sets the count instead of adding to it, so an existing word's count is replaced.
        // readTrie's (string, count) pairs can be rebuilt this way.
        genStrEnd.visitCount = visitCount;
    }

    /*
       Function to read the entire string trie and return all strings into an array
    */
    public void readTrie( ArrayList<String> strOutput, ArrayList<Integer> strVisitCount) {
        // The root's ' ' is never included because only child chars are appended. An empty trie
        // yields a single "" with count 0.
        getPossibleStrings(this, "", strOutput, strVisitCount);
    }

    /*
       Function to delete the leaf child nodes in the trie
       Sample command - tridata.deleteChildren(tridata);
    */
    public void deleteChildren(StringTrie node) {
        // Iterates backwards so remove(i) cannot shift children not yet visited. Only nodes that
        // are leaves when reached are removed, so each call trims one char from every branch end:
        // c-a-t becomes c-a. Words ending at removed leaves are lost.
        for (int i= node.childrenCount - 1; i>=0; i--) {
            if (node.children.get(i).childrenCount == 0) {
                node.children.remove(i);
                node.childrenCount--;
            } else {
                deleteChildren(node.children.get(i));
            }
        }
    }
}
