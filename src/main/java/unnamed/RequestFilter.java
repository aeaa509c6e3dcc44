/*
 * Decides whether a request, given its HttpContext, is accepted.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface RequestFilter
{
    boolean accept(HttpRequest request, HttpContext context);
} // interface RequestFilter
