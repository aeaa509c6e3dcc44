package unnamed;

public interface HttpResponseProcessor {
    /**
     * May throw ProtocolViolationException to reject the response being processed.
     */
    void process(HttpResponse httpResponse, ExchangeContext context) throws ProtocolViolationException;
}
