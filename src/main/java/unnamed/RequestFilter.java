package unnamed;

public interface RequestFilter
{
    /**
     * Decides whether a request is accepted, given its exchange context.
     */
    boolean accept(HttpRequest request, ExchangeContext context);
} // interface RequestFilter
