/*
 * Drives the real activity under Robolectric: keys are appended to the input, and the suggestion
 * list is read back from its adapter. The tests check the transliterated output, that tapping a
 * suggestion replaces and learns a word, and that learned counts are reloaded after the activity
 * is paused and created again.
 */
package com.cyrotro.santalinotepad;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ArrayList<Object> suggestionsAfterTyping(MainActivity activity, String keys) {
        EditText input = activity.findViewById(R.id.input);
        for (char key : keys.toCharArray()) {
            // One key per append, so each space reaches onTextChanged as its own insertion, as in
            // typing.
            input.append(String.valueOf(key));
        }
        ListView list = activity.findViewById(R.id.suggestions);
        ArrayList<Object> suggestions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            suggestions.add(list.getAdapter().getItem(i));
        }
        return suggestions;
    }

    @Test
    public void typedLatinIsShownInDevanagariWithSuggestions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The space after "kml" learns it, and the trailing "k" then completes to it.
        assertEquals(Arrays.asList("kml"), suggestionsAfterTyping(activity, "kml k"));
        assertEquals("\u0915\u094D\u092E\u094D\u0932 \u0915", ((TextView) activity.findViewById(R.id.output)).getText().toString());
    }

    @Test
    public void tappingASuggestionReplacesTheWordAndLearnsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        suggestionsAfterTyping(activity, "kml kat k");
        ListView list = activity.findViewById(R.id.suggestions);
        // Position 1 holds "kat" here, as the expected text below shows.
        list.performItemClick(null, 1, 1);

        assertEquals("kml kat kat ", ((EditText) activity.findViewById(R.id.input)).getText().toString());
        // "kat" now has count 2, typed once and tapped once, against 1 for "kml", so it comes
        // first.
        assertEquals(Arrays.asList("kat", "kml"), suggestionsAfterTyping(activity, "k"));
    }

    @Test
    public void learnedWordsAndCountsSurviveARestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        suggestionsAfterTyping(first.get(), "kml kat kat ");
        // pause writes the trie to preferences, and the second activity reloads it in onCreate.
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("kat", "kml"), suggestionsAfterTyping(second, "k"));
    }
}
