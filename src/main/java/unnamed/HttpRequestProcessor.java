package unnamed;

public interface HttpRequestProcessor {
    /**
     * Unlike the response processor, declares no checked exception.
     */
    void process(HttpRequest httpRequest, ExchangeContext context);
}
