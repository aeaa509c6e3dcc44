package unnamed;

public interface HttpRequestFactory {
    /**
     * Builds a request object from an already parsed request line.
     */
    HttpRequest newRequest(RequestHeadLine requestLine);
}
