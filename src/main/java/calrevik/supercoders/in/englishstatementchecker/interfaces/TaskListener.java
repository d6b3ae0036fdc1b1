package calrevik.supercoders.in.englishstatementchecker.interfaces;

/**
 * Result callback: onLoad gets the url and response; onFailed gets the error.
 */
public interface TaskListener {
    void onLoad(String url, String response);

    void onFailed(String error);
}
