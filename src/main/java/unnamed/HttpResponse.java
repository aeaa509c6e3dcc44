package unnamed;

public interface HttpResponse extends HttpMessage
{
    /**
     * Returns the status line of this response.
     */
    ResponseHeadLine getStatusLine();
}
