/*
 * A named value with parameters, which can be read as an array, by index, by name, or as a count.
 */
package unnamed;

import cz.msebera.android.httpclient.NameValuePair;

public interface NameValueNode
{
    String getName();

    String getValue();

    NameValuePair[] getParameters();

    int getParameterCount();

    NameValuePair getParameter(int index);

    NameValuePair getParameter(String name);

}
