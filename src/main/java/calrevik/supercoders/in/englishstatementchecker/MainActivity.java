/*
 * Screen that sends the typed text for checking and renders the returned JSON as a numbered list
 * of corrections, with banner and interstitial ads around it. A click on the check button, when
 * the field isn't empty, runs CheckResult, hides the keyboard and calls loadAds. CheckResult shows
 * the progress line and hands the text to LoadData. Its listener hides the line and passes the
 * response to parseData, which uses parseEnglishData to build an EnglishModel and writes the count
 * and details into the two text views. The mInterstitialAd field is shared by loadInterstial,
 * which fills it, and loadAds, which shows and clears it.
 */
package calrevik.supercoders.in.englishstatementchecker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import calrevik.supercoders.in.englishstatementchecker.interfaces.TaskListener;
import calrevik.supercoders.in.englishstatementchecker.model.EnglishModel;
import calrevik.supercoders.in.englishstatementchecker.tasks.LoadData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    TextView txt_error_count, txt_correction;
    EditText txt_statement;
    Button check_result;
    LinearLayout progress_line;
    /**
     * Holds the latest loaded interstitial, or null while none is ready; load callbacks set it and
     * loadAds clears it after each show.
     */
    private InterstitialAd mInterstitialAd;
    int usage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txt_error_count = findViewById(R.id.txt_error_count);
        txt_correction = findViewById(R.id.txt_correction);
        txt_statement = findViewById(R.id.txt_statement);
        check_result = findViewById(R.id.check_spell);
        progress_line = findViewById(R.id.progress_line);
        //ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Starts the first interstitial load early so one may be ready by the first check, since
        // loadAds only shows an ad already stored.
        loadInterstial();
        AdView mAdView = findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        check_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field skips the request and the ad entirely and marks the field with an
                // error instead.
                if (txt_statement.getText().toString().isEmpty()) {
                    txt_statement.setError("Please Type Your Text!");
                    txt_statement.requestFocus();
                } else {
                    CheckResult();
                    hideKeyboard(check_result);
                    loadAds();
                }
            }
        });
    }

    /**
     * Shows the progress line until the listener reports back. Both onLoad and onFailed hide it,
     * but only onLoad updates the result views, so after a failure the previous result stays on
     * screen.
     */
    private void CheckResult() {
        progress_line.setVisibility(View.VISIBLE);
        LoadData loadData = new LoadData(new TaskListener() {
            @Override
            public void onLoad(String value, String sentence) {
                progress_line.setVisibility(View.GONE);
                parseData(value, sentence);
            }

            @Override
            public void onFailed(String value) {
                progress_line.setVisibility(View.GONE);
                Log.d("FAILED", value);
            }
        }, txt_statement.getText().toString());

        // The text is given twice: once to the constructor, whose copy the listener receives back
        // as sentence for display, and once to execute.
        loadData.execute(txt_statement.getText().toString());
    }

    /**
     * A null model covers every case parseEnglishData rejects and is shown as zero errors.
     * Otherwise each match becomes a block. For example, two matches, the first with replacements
     * a and b, give "Error : 2", then "Correction : 1" with "Replacement 1 : a" and "Replacement 2
     * : b", then the second block.
     */
    private void parseData(String value, String sentence) {
        EnglishModel englishModel = parseEnglishData(value, sentence);
        if (englishModel == null) {
            txt_correction.setText("All are correct");
            txt_error_count.setText("Error : 0");
        } else {
            txt_error_count.setText("Error : " + String.valueOf(englishModel.getCorrectMatchesList().size()));
            StringBuilder builder = new StringBuilder();
            builder.append("Sentence : " + englishModel.getSentance() + "\n");
            for (int i = 0; i < englishModel.getCorrectMatchesList().size(); i++) {
                builder.append("Correction : " + (i + 1) + "\n\n");
                builder.append("Suggestion  : " + englishModel.getCorrectMatchesList().get(i).getMessage() + "\n");
                builder.append("Error Type  : " + englishModel.getCorrectMatchesList().get(i).getShortMessage() + "\n");
                for (int j = 0; j < englishModel.getCorrectMatchesList().get(i).getReplacements().size(); j++) {
                    builder.append("Replacement " + (j + 1) + " : " + englishModel.getCorrectMatchesList().get(i).getReplacements().get(j) + "\n");
                }
                builder.append("Context  : " + englishModel.getCorrectMatchesList().get(i).getContext() + "\n");
            }

            txt_correction.setText(builder.toString());
        }

    }


    /**
     * Shows the cached interstitial only if a load has completed, and drops it, as an ad shows only
     * once. It then starts loading the next one so an ad can be ready for the following check.
     */
    private void loadAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    mInterstitialAd = null;

                }
                loadInterstial();

            }
        });
    }

    /**
     * Starts an asynchronous load whose result lands in mInterstitialAd through the callback; a
     * failed load leaves the field null so loadAds skips showing.
     */
    private void loadInterstial() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Opens the system chooser for a plain-text send, so the user picks the target app.
     */
    public void shareText(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Each handled item still falls through to the superclass call, whose result is returned.
        if (item.getItemId() == R.id.share) {
            shareText("English Statement Checker", "Try the Latest App For Checking Grammer and Spell Mistake of Any Statement! https://play.google.com/store/apps/details?id=calrevik.supercoders.in.englishstatementchecker");
        } else if (item.getItemId() == R.id.help) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi, ");
            startActivity(Intent.createChooser(emailIntent, "Send email"));
        } else if (R.id.rate == item.getItemId()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=calrevik.supercoders.in.englishstatementchecker"));
            // Without an app that handles the market scheme, startActivity throws; the empty catch
            // makes the tap do nothing.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Uses the button's window token to close the soft keyboard; any exception is swallowed so a
     * failed hide doesn't stop the check.
     */
    public void hideKeyboard(Button buttonView) {
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(buttonView.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * Turns the JSON response into an EnglishModel with one CorrectMatches per entry of the
     * matches array. It returns null when the key is missing, when the array is empty, or on any
     * JSONException, including a match lacking message, shortMessage, context.text or sentence.
     * Only replacements are optional and default to an empty list.
     */
    public EnglishModel parseEnglishData(String englishData, String sentence) {
        try {
            JSONObject object = new JSONObject(englishData);
            List<EnglishModel.CorrectMatches> matches = new ArrayList<>();
            if (object.has("matches")) {
                JSONArray matchesArray = object.getJSONArray("matches");
                if (matchesArray.length() > 0) {
                    for (int i = 0; i < matchesArray.length(); i++) {
                        List<String> replacements = new ArrayList<>();
                        if (matchesArray.getJSONObject(i).has("replacements")) {
                            JSONArray replacemntsArray = matchesArray.getJSONObject(i).getJSONArray("replacements");
                            for (int k = 0; k < replacemntsArray.length(); k++) {
                                // Only the value string of each replacement object is kept.
                                replacements.add(replacemntsArray.getJSONObject(k).getString("value"));
                            }

                        }
                        matches.add(new EnglishModel.CorrectMatches(matchesArray.getJSONObject(i).getString("message"), matchesArray.getJSONObject(i).getString("shortMessage"), replacements, matchesArray.getJSONObject(i).getJSONObject("context").getString("text"), matchesArray.getJSONObject(i).getString("sentence")));
                    }
                    // The passed sentence, not any per-match sentence field, becomes the model's
                    // sentence shown at the top of the result.
                    return new EnglishModel(sentence, matches);
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            return null;
        }
    }
}
