package unnamed;

/**
 * A name/value pair whose parameters can be read by index or by name.
 */
public interface NameValueNode
{
    String getName();

    String getValue();

    ParameterPair[] getParameters();

    int getParameterCount();

    ParameterPair getParameter(int index);

    ParameterPair getParameter(String name);

}
