package com.cyrotro.santalinotepad;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void typedLatinIsShownInDevanagariWithSuggestions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.input);
        for (char key : "kml k".toCharArray()) {
            input.append(String.valueOf(key));
        }

        assertEquals("\u0915\u094D\u092E\u094D\u0932 \u0915", ((TextView) activity.findViewById(R.id.output)).getText().toString());
        ListView suggestions = activity.findViewById(R.id.suggestions);
        assertEquals(1, suggestions.getAdapter().getCount());
        assertEquals("kml", suggestions.getAdapter().getItem(0));
    }
}
