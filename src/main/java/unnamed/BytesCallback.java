package unnamed;

/**
 * Receives the outcome of one WebClient request on the main thread: the body of a 2xx answer, or
 * the status code of any other answer (0 when no answer came).
 */
public interface BytesCallback {
    void onSuccess(byte[] body);

    void onFailure(int statusCode);
}
