/*
 * Drives the result screen under Robolectric. It opens ResultActivity with a two-line "value"
 * extra and checks that the text box shows it unchanged. It then edits the box and checks that the
 * copy button puts the edited text, not the extra, on the clipboard. Last, it checks that the
 * share button starts a chooser that wraps a plain-text send intent.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.privania.yongautoshortcut.Aciton.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Test
    public void showsTheValueAndCopiesAndSharesTheEditedText() {
        // The trailing newline is part of the expected text, so the box must show the extra
        // exactly as given, not trimmed.
        Intent intent = new Intent(app(), ResultActivity.class).putExtra("value", "line one\nline two\n");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        EditText text = result.findViewById(R.id.id_result_text);
        assertEquals("line one\nline two\n", text.getText().toString());

        text.setText("edited");
        result.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        result.findViewById(R.id.bt_share).performClick();
        // The share press goes through a chooser, so the send intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("edited", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
