/*
 * A named header value that also carries its parameters as NameValueNode entries.
 */
package unnamed;

public interface HeaderElement
{
    String getValue();

    String getName();

    NameValueNode[] getParameters();
}
