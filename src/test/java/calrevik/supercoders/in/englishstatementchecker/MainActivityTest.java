/*
 * Exercises MainActivity under Robolectric through its launch intent, options menu, grammar check
 * and JSON parsing. Each test starts from a freshly set-up activity built in setUp. The check
 * helper types text, clicks the button and pumps the main looper while the progress line is
 * visible, so that LoadData's onPostExecute can run on the main thread. The network tests post to
 * the URL in the system property "grammar.check.url"; one test swaps that URL and then restores
 * it. The assertions rely on the exact strings the activity writes into its views.
 */
package calrevik.supercoders.in.englishstatementchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text, taps the button and idles the main looper until the check is done. */
    private void check(String statement) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.txt_statement)).setText(statement);
        activity.findViewById(R.id.check_spell).performClick();
        // Polls for at most 60 seconds. The request runs on its own thread, but its result only
        // reaches the views once the main looper is idled, so each pass sleeps 50 ms and then
        // idles. If the deadline passes while the progress line is still visible, the assertion
        // after the loop fails.
        long end = System.currentTimeMillis() + 60000;
        while (activity.findViewById(R.id.progress_line).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progress_line).getVisibility());
    }

    @Test
    public void launcherStartsMainActivityWithItsViewsAndMenu() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Rebuilds the activity from the launch intent itself, so the view checks below cover the
        // path the launcher takes.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.txt_statement, R.id.check_spell, R.id.progress_line, R.id.txt_error_count, R.id.txt_correction, R.id.adview}) {
            assertNotNull(activity.findViewById(id));
        }
        // Idles first so the options menu has been inflated into the toolbar before its items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals(3, menu.size());
        for (int id : new int[]{R.id.share, R.id.help, R.id.rate}) {
            assertNotNull(menu.findItem(id));
        }
    }

    @Test
    public void menuItemsStartShareMailAndStoreIntents() {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.share);
        // The share and help intents come wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT; the rate intent below is started directly.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("English Statement Checker", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=calrevik.supercoders.in.englishstatementchecker"));

        shadow.clickMenuItem(R.id.help);
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadow.clickMenuItem(R.id.rate);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=calrevik.supercoders.in.englishstatementchecker", rate.getDataString());
    }

    @Test
    public void checkWithMistakesShowsTheServersCorrections() throws InterruptedException {
        check("I has a apple.");
        // Strips the "Error : " prefix so the count parses, as "Error : 2" gives 2. The test only
        // demands at least 1, since the server may report more than one issue.
        assertTrue(Integer.parseInt(text(R.id.txt_error_count).replace("Error : ", "")) >= 1);
        String result = text(R.id.txt_correction);
        // Expects the sentence, then correction number 1, a blank line, and then the first
        // suggestion.
        assertTrue(result, result.startsWith("Sentence : I has a apple.\nCorrection : 1\n\nSuggestion  : "));
        assertTrue(result, result.contains("Replacement 1 : have\n"));
        assertTrue(result, result.contains("Context  : I has a apple.\n"));
        // The ads stand-in never has an interstitial, so nothing is shown after the check.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkOfACorrectStatementShowsNoErrors() throws InterruptedException {
        check("This is a good sentence.");
        assertEquals("All are correct", text(R.id.txt_correction));
        assertEquals("Error : 0", text(R.id.txt_error_count));
    }

    @Test
    public void emptyFieldIsRejectedAndNothingSent() {
        activity.findViewById(R.id.check_spell).performClick();
        // The empty field gets an error, and the progress line stays gone, which shows that no
        // request was started.
        assertEquals("Please Type Your Text!", ((EditText) activity.findViewById(R.id.txt_statement)).getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_line).getVisibility());
    }

    @Test
    public void unreachableServerKeepsTheOldResult() throws InterruptedException {
        String url = System.getProperty("grammar.check.url");
        // Nothing is expected to listen on port 1, so the connection fails and LoadData reports
        // the exception. The activity must then keep the old text and log under the "FAILED" tag.
        System.setProperty("grammar.check.url", "http://localhost:1/v2/check");
        try {
            ((TextView) activity.findViewById(R.id.txt_correction)).setText("old result");
            check("I has a apple.");
            assertEquals("old result", text(R.id.txt_correction));
            assertFalse(ShadowLog.getLogsForTag("FAILED").isEmpty());
        } finally {
            // Puts the earlier URL back so later tests in the same JVM are not pointed at the
            // failing port.
            System.setProperty("grammar.check.url", url);
        }
    }

    @Test
    public void parseEnglishDataRejectsBadAnswers() {
        // Returns null both for text that is not JSON and for a match without "context". A match
        // with context but no "replacements" still parses, with an empty replacement list.
        assertNull(activity.parseEnglishData("not json", "s"));
        assertNull(activity.parseEnglishData("{\"matches\":[{\"message\":\"m\",\"shortMessage\":\"t\",\"sentence\":\"s\"}]}", "s"));
        String noReplacements = "{\"matches\":[{\"message\":\"m\",\"shortMessage\":\"t\",\"sentence\":\"s\",\"context\":{\"text\":\"c\"}}]}";
        assertTrue(activity.parseEnglishData(noReplacements, "s").getCorrectMatchesList().get(0).getReplacements().isEmpty());
    }
}
