package calrevik.supercoders.in.englishstatementchecker.interfaces;

/**
 * Result callback: onLoad gets the grammar API's JSON response and the checked sentence;
 * onFailed gets the error.
 */
public interface TaskListener {
    void onLoad(String response, String sentence);

    void onFailed(String error);
}
