/*
 * Helpers on top of StandInTest for the account tests: setting an EditText's text and tapping a
 * link span.
 */
package com.briteria.pupu.s;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.briteria.pupu.StandInTest;

/** Helpers shared by the S area's tests: typing and the agreement spans. */
abstract class STest extends StandInTest {

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the link on the given text of a text view, as a finger on it would. */
    static void tapLink(TextView view, String link) {
        // Adding one puts the offset inside the link, and the first ClickableSpan over that
        // character is clicked; the link text must be present.
        int at = view.getText().toString().indexOf(link) + 1;
        ((Spanned) view.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }
}
