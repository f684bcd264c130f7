/*
 * Converts Latin-letter input into Devanagari Unicode text, one character at a time, in a single
 * left-to-right pass. Each character is mapped by a switch, and the previous character (prevchar)
 * is the only context used. That context decides three things: whether a halant joins two
 * consonants, whether a vowel is written as a standalone letter or as a dependent sign, and
 * whether '~' selects the alternate letter for G, N or M. The 'h' case is the only one that
 * rewrites output already emitted, replacing a consonant with its aspirated form.
 */
package com.cyrotro.santalinotepad;

import java.util.Arrays;

public class HindiTransliterator {

    // Function to convert ANSI text to Unicode Devanagari characters
    public static String convertToUnicodeHindi(String ansi) {
        Character[] VOWELS = {'a', 'A', 'i', 'I', 'u', 'U', 'e', 'E', 'o', 'O','R','w'};
        Character[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        // Membership in CONSONANTS drives every context check below. A consonant after a consonant
        // gets a halant first, and a vowel letter after a consonant becomes its dependent sign.
        // '~' is in the list, so a vowel right after '~' also takes the sign form. 'f' and 'V' are
        // in the list as well, even though they emit nothing.
        Character[] CONSONANTS = {'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'r', 's', 't', 'v',
                'y', 'B', 'C', 'D', 'G', 'J', 'K', 'L', 'N', 'P', 'S', 'T', 'V', 'Y', '~'};
        // A null input throws NullPointerException here. An empty input skips the loop and returns
        // an empty string.
        char[] char_array = ansi.toCharArray();
        char prevchar = ' '; // Stores the immediately preceding character. ' ' is used in case
        // there is no preceding character, such as in the beginning of the letter
        String unicodeString = "";
        for (char c : char_array) {
            // Add a halant between two consonants
            if (Arrays.asList(CONSONANTS).contains(prevchar) && Arrays.asList(CONSONANTS).contains(c) && prevchar != '~') {
                unicodeString += "\u094D";
            }
            // Do not process '~' - handle the case in the cases of N, G or M
            if (c == '~') {
                // prevchar must become '~' here because the continue skips the update at the loop
                // end, and the next G, N or M reads it to choose its alternate letter.
                prevchar = c;
                continue;
            }
            switch (c) {
                // After a consonant the consonant letter already carries the inherent a, so
                // nothing is emitted. prevchar still becomes 'a', which keeps a following
                // consonant from getting a halant. "kak" gives two plain ka letters, while "kk"
                // gives ka, halant, ka.
                case 'a': // Standalone akar
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so akar is not needed
                        break;
                    }
                    // Otherwise, need the standalone akar
                    unicodeString += "\u0905";
                    break;
                case 'A': // Aakar
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so aa-kar
                        unicodeString += "\u093E";
                    } else {
                        // Otherwise, need the standalone aa
                        unicodeString += "\u0906";
                    }
                    break;
                case 'g':
                    unicodeString += "\u0917";
                    break;
                case 'G': // aspirated, or nga after '~'
                    if (prevchar == '~') {
                        unicodeString += "\u0919";
                    } else {
                        unicodeString += "\u0918";
                    }
                    break;
                case 'j':
                    unicodeString += "\u091C";
                    break;
                case 'J': // aspirated
                    unicodeString += "\u091D";
                    break;
                case 'd':
                    unicodeString += "\u0926";
                    break;
                case 'D':
                    unicodeString += "\u0921";
                    break;
                case 'b':
                    unicodeString += "\u092C";
                    break;
                case 'B': // aspirated
                    unicodeString += "\u092D";
                    break;
                case 'c':
                    unicodeString += "\u091A";
                    break;
                case 'C': // aspirated
                    unicodeString += "\u091B";
                    break;
                case 'p':
                    unicodeString += "\u092A";
                    break;
                case 'P': // aspirated
                    unicodeString += "\u092B";
                    break;
                // The vowel cases from here on follow the same rule as 'A': dependent sign after
                // anything in CONSONANTS, otherwise the standalone vowel letter.
                case 'i':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so I-kar
                        unicodeString += "\u093F";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u0907";
                    }
                    break;
                case 'I':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so lengthened I-kar
                        unicodeString += "\u0940";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u0908";
                    }
                    break;

                case 'y':
                    unicodeString += "\u095F";
                    break;
                case 't':
                    unicodeString += "\u0924";
                    break;
                case 'T':
                    unicodeString += "\u091F";
                    break;
                case 'k':
                    unicodeString += "\u0915";
                    break;
                case 'K':
                    unicodeString += "\u0916";
                    break;
                case 'n':
                    unicodeString += "\u0928";
                    break;
                case 'N':
                    if (prevchar == '~') {
                        unicodeString += "\u091E";
                    } else {
                        unicodeString += "\u0923";
                    }
                    break;
                case 'm':
                    unicodeString += "\u092E";
                    break;
                case 's':
                    unicodeString += "\u0938";
                    break;
                case 'S':
                    unicodeString += "\u0936";
                    break;
                case 'h':
                    // Every listed prevchar is in CONSONANTS, so the halant step has already
                    // appended a halant after that consonant's single letter. Cutting the last two
                    // chars removes both, and the aspirated letter replaces them. Example "kh":
                    // 'k' emits ka, 'h' adds a halant, the cut removes both, and kha is appended,
                    // leaving one char. This depends on the earlier consonant having emitted
                    // exactly one char.
                    if (prevchar == 'S') {
                        // convert SH to shha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0937";
                    } else if (prevchar == 'k') {
                        // convert KH to kha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0916";
                    } else if (prevchar == 'g') {
                        // convert GH to gha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0918";
                    }  else if (prevchar == 'c') {
                        // convert CH to cha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u091B";
                    }  else if (prevchar == 'j') {
                        // convert JH to jha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u091D";
                    }  else if (prevchar == 't') {
                        // convert TH to tha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0925";
                    }  else if (prevchar == 'T') {
                        // convert Th to Tha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0920";
                    } else if (prevchar == 'd') {
                        // convert DH to dha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0927";
                    } else if (prevchar == 'D') {
                        // convert Dh to Dha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u0922";
                    }  else if (prevchar == 'p') {
                        // convert PH to pha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u092B";
                    }  else if (prevchar == 'b') {
                        // convert BH to bha
                        unicodeString = unicodeString.substring(0, unicodeString.length() - 2);
                        unicodeString += "\u092D";
                    } else {
                        // For any other prevchar, 'h' is a plain ha. After an unlisted consonant
                        // such as 'n', the halant already appended stays, forming a conjunct.
                        unicodeString += "\u0939";
                    }
                    break;
                case 'M':
                    // ChandraBindu after '~', otherwise Anuswar
                    if (prevchar == '~') {
                        unicodeString += "\u0901";
                    }  else {
                        unicodeString += "\u0902";
                    }
                    break;
                case 'u':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so u-kar
                        unicodeString += "\u0941";
                    } else {
                        // Otherwise, normal u
                        unicodeString += "\u0909";
                    }
                    break;
                case 'U':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so lengthened u-kar
                        unicodeString += "\u0942";
                    } else {
                        // Otherwise, normal uu
                        unicodeString += "\u090A";
                    }
                    break;
                case 'r':
                    unicodeString += "\u0930";
                    break;
                case 'R':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so vocalic r sign
                        unicodeString += "\u0943";
                    } else {
                        // Otherwise, standalone vocalic r
                        unicodeString += "\u090B";
                    }
                    break;
                case 'v':
                    unicodeString += "\u0935";
                    break;
                case 'l':
                    unicodeString += "\u0932";
                    break;
                case 'L':
                    unicodeString += "\u0933";
                    break;
                case 'e':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so shortened E-kar
                        unicodeString += "\u0947";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u090F";
                    }
                    break;
                case 'E':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so lengthened E-kar
                        unicodeString += "\u0948";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u0910";
                    }
                    break;
                case 'o':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so shortened O-kar
                        unicodeString += "\u094B";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u0913";
                    }
                    break;
                case 'O':
                    if (Arrays.asList(CONSONANTS).contains(prevchar)) {
                        // previous another consonant, so lengthened O-kar
                        unicodeString += "\u094C";
                    } else {
                        // Otherwise, need the standalone vowel
                        unicodeString += "\u0914";
                    }
                    break;
                case 'w':
                    // 'w', 'x' and 'z' are appended without checking prevchar, so they come out as
                    // signs even at the start of the text or after a space.
                    unicodeString += "\u0945";
                    break;
                case 'x':
                    unicodeString += "\u0949";
                    break;
                case 'z':
                    unicodeString += "\u093C";
                    break;

                case 'Y':
                    unicodeString += "\u092F";
                    break;

                // Characters without a mapping are dropped
                case 'f':
                    // Dropped letters still become prevchar at the loop end. So 'f' and 'V', both
                    // in CONSONANTS, still put a halant before a following consonant. 'F', 'Z',
                    // 'q', 'Q', 'W' and 'X' instead behave like punctuation for context.
                    break;
                case 'F':
                    break;
                case 'V':
                    break;
                case 'Z':
                    break;
                case 'q':
                    break;
                case 'Q':
                    break;
                case 'W':
                    break;
                case 'X':
                    break;

                case 'H': // visarga
                    unicodeString += "\u0903";
                    break;

                // Numeric characters
                case '0':
                    // The digits map in order, '0' to U+0966 up to '9' to U+096F.
                    unicodeString += "\u0966";
                    break;
                case '1':
                    unicodeString += "\u0967";
                    break;
                case '2':
                    unicodeString += "\u0968";
                    break;
                case '3':
                    unicodeString += "\u0969";
                    break;
                case '4':
                    unicodeString += "\u096A";
                    break;
                case '5':
                    unicodeString += "\u096B";
                    break;
                case '6':
                    unicodeString += "\u096C";
                    break;
                case '7':
                    unicodeString += "\u096D";
                    break;
                case '8':
                    unicodeString += "\u096E";
                    break;
                case '9':
                    unicodeString += "\u096F";
                    break;

                // In the default case, print the character itself
                default:
                    // Spaces and punctuation are not in CONSONANTS, so they break a consonant run
                    // and no halant joins across them.
                    unicodeString += c;
                    break;
            }
            // Runs for every character that reaches here, including dropped ones; only '~' sets
            // prevchar earlier and skips this.
            prevchar = c;
        }
        return unicodeString;
    }
}
