/*
 * Checks convertToUnicodeHindi against expected Devanagari code points for short Latin inputs: a
 * mixed word, halant placement, digraphs, the tilde prefix, digits, letters that produce nothing
 * and characters passed through unchanged.
 */
package com.cyrotro.santalinotepad;

import static com.cyrotro.santalinotepad.HindiTransliterator.convertToUnicodeHindi;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HindiTransliteratorTest {

    @Test
    public void wordWithClusterDigraphVowelSignsAndStandaloneVowel() {
        assertEquals("\u0905\u0936\u094D\u091F\u094D\u0930\u093E\u0916\u093F\u0932\u094B", convertToUnicodeHindi("aSTrAkhilo"));
    }

    @Test
    public void halantOnlyBetweenConsonants() {
        assertEquals("\u0915\u094D\u0924", convertToUnicodeHindi("kt"));
        assertEquals("\u0915\u0924", convertToUnicodeHindi("kat"));
        assertEquals("\u0907\u0915\u0940", convertToUnicodeHindi("ikI"));
    }

    @Test
    public void digraphCutsExactlyTheLetterAndHalantBeforeIt() {
        // A digraph replaces only the letter and halant just before the h, so an earlier consonant
        // and its halant stay.
        assertEquals("\u0916", convertToUnicodeHindi("kh"));
        assertEquals("\u0915\u094D\u0916", convertToUnicodeHindi("kkh"));
        assertEquals("\u0905\u0939", convertToUnicodeHindi("ah"));
    }

    @Test
    public void tildeSelectsTheAlternativeLetter() {
        // Uses the same letters as the next line, with and without the tilde, so the two results
        // must differ.
        assertEquals("\u091E\u0919\u0901", convertToUnicodeHindi("~Na~Ga~M"));
        assertEquals("\u0923\u0918\u0902", convertToUnicodeHindi("NaGaM"));
    }

    @Test
    public void digitsDroppedLettersAndPassedThroughCharacters() {
        assertEquals("\u0968\u0966\u0968\u096A", convertToUnicodeHindi("2024"));
        // Letters with no mapping are dropped, while commas, spaces and periods pass through as
        // typed.
        assertEquals("", convertToUnicodeHindi("fFqQWXZ"));
        assertEquals(", .", convertToUnicodeHindi(", ."));
        assertEquals("", convertToUnicodeHindi(""));
    }
}
