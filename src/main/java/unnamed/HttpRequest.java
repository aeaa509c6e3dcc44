package unnamed;

/**
 * Request message made of a request line plus a settable body entity.
 */
public interface HttpRequest extends HttpMessage
{
    RequestHeadLine getRequestLine();

    void setEntity(HttpEntity httpEntity);

    HttpEntity getEntity();
}
