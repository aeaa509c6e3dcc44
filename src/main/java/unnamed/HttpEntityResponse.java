/*
 * An HttpResponse that carries an HttpEntity body and a continue-expectation flag.
 */
package unnamed;

public interface HttpEntityResponse extends HttpResponse
{
	boolean expectsContinue();

	HttpEntity getEntity();
}
