/*
 * Turns typed Latin keys into Devanagari and offers completions from a trie of learned words and
 * their counts. onCreate fills the trie from a private preferences file, and onPause writes it
 * back, so counts last across runs. On each edit, a typed space or new line learns the word before
 * it. The whole input is then transliterated into the output view, and the suggestion list is
 * refilled with completions of the trailing word. Back leaves through the rate prompt unless it
 * was turned off, and the prompt's result decides whether a thank-you screen opens before
 * finishing.
 */
package com.cyrotro.santalinotepad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The notepad screen: Latin keys typed in the input are shown in Devanagari, and the word being
 * typed gets completions from the words learned so far.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The don't-show-rate flag that onBackPressed checks is kept in this file.
     */
    public static final String SHARED_PREF_NAME = "SantaliNotepad";
    /** Learned words are kept in a preferences file of their own: word to visit count. */
    private static final String SHARED_PREF_NAME_WORDS = "SantaliNotepadWords";
    /**
     * Request code for the rate prompt; onActivityResult acts only on results that carry it.
     */
    static final int REQUEST_RATE = 1;

    private final StringTrie trie = new StringTrie();
    private EditText input;
    private TextView output;
    private ArrayAdapter<String> suggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Values are cast to Integer, matching the putInt writes made in onPause.
        for (Map.Entry<String, ?> word : getSharedPreferences(SHARED_PREF_NAME_WORDS, MODE_PRIVATE).getAll().entrySet()) {
            trie.addString(word.getKey(), (Integer) word.getValue());
        }

        input = (EditText) findViewById(R.id.input);
        output = (TextView) findViewById(R.id.output);
        suggestions = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView suggestionList = (ListView) findViewById(R.id.suggestions);
        suggestionList.setAdapter(suggestions);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Editable text = input.getText();
                // The added space is an inserted word end, so onTextChanged learns the chosen word
                // as well: with "kml kat k", tapping "kat" gives "kml kat kat " and raises the
                // count of "kat".
                text.replace(wordStart(text, text.length()), text.length(), suggestions.getItem(position) + " ");
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A space or new line typed after a word finishes it
                for (int i = start; i < start + count; i++) {
                    // s already holds the new text, so for a word end at i the word is
                    // s[wordStart(s, i), i). For any other character, from equals i and nothing is
                    // learned. A second space in a row also gives from equal to i, so empty words
                    // are never learned.
                    int from = isWordEnd(s.charAt(i)) ? wordStart(s, i) : i;
                    if (from < i) {
                        trie.learnString(s.subSequence(from, i).toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                output.setText(HindiTransliterator.convertToUnicodeHindi(s.toString()));
                suggestions.clear();
                // Empty when the input is empty or ends in a space or new line, which leaves the
                // list cleared.
                String word = s.subSequence(wordStart(s, s.length()), s.length()).toString();
                if (!word.isEmpty()) {
                    suggestions.addAll(trie.getAutoCompleteStrings(word));
                }
            }
        });

        new RemoteConfigChecker(this).checkForUpdates(true);
    }

    private static boolean isWordEnd(char c) {
        return c == ' ' || c == '\n';
    }

    /** Index where the word that ends at end begins. */
    private static int wordStart(CharSequence text, int end) {
        // Walks back to just after the nearest space or new line, or to 0: in "ab cd", end 5 gives
        // 3, and end 3 gives 3 because the character before it ends a word.
        int start = end;
        while (start > 0 && !isWordEnd(text.charAt(start - 1))) {
            start--;
        }
        return start;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ArrayList<String> words = new ArrayList<>();
        ArrayList<Integer> visitCounts = new ArrayList<>();
        trie.readTrie(words, visitCounts);
        // Clearing first drops words no longer in the trie, and counts of zero are skipped, so
        // only learned words are stored.
        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREF_NAME_WORDS, MODE_PRIVATE).edit().clear();
        for (int i = 0; i < words.size(); i++) {
            if (visitCounts.get(i) > 0) {
                editor.putInt(words.get(i), visitCounts.get(i));
            }
        }
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Defaults to false, so the prompt shows until the user turns it off.
        if (getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getBoolean(RateActivity.SHARED_PREF_KEY_DONT_SHOW_RATE_DIALOG, false)) {
            finish();
        } else {
            startActivityForResult(new Intent(this, RateActivity.class), REQUEST_RATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both outcomes finish this activity; only RESULT_OK opens the thank-you screen first.
        if (requestCode == REQUEST_RATE) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, ThankYouActivity.class));
            }
            finish();
        }
    }
}
