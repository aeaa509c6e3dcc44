package unnamed;

/**
 * Receives a response body as text. StringLoader calls it only for a successful request.
 */
public interface ResponseListener {
    void onResponse(String response);
}
