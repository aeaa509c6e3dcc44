package unnamed;

public interface HttpResponseProcessor {
    /**
     * May throw HttpProtocolException to reject the response being processed.
     */
    void process(HttpResponse httpResponse, ExchangeContext context) throws HttpProtocolException;
}
