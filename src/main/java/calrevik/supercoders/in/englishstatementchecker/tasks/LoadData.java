package calrevik.supercoders.in.englishstatementchecker.tasks;

import android.os.AsyncTask;

import calrevik.supercoders.in.englishstatementchecker.interfaces.TaskListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the text to the grammar API's check URL off the main thread, then hands the JSON answer
 * and the sentence to the listener, or the error when the request fails. The URL is the system
 * property "grammar.check.url", read when the task runs.
 */
public class LoadData extends AsyncTask<String, Void, String> {
    TaskListener taskListener;
    String sentence;
    String error;

    public LoadData(TaskListener taskListener, String sentence) {
        this.taskListener = taskListener;
        this.sentence = sentence;
    }

    @Override
    protected String doInBackground(String... texts) {
        try {
            URL url = new URL(System.getProperty("grammar.check.url", "https://api.languagetool.org/v2/check"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("text=" + URLEncoder.encode(texts[0], "UTF-8") + "&language=en-US").getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + connection.getResponseCode();
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        if (answer == null) {
            taskListener.onFailed(error);
        } else {
            taskListener.onLoad(answer, sentence);
        }
    }
}
