package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Named parameters of an HTTP client, such as its timeouts.
 */
public final class HttpSettings {
    private final Map<String, Object> parameters = new HashMap<>();

    public final void setParameter(String name, Object value) {
        parameters.put(name, value);
    }

    /**
     * Returns the parameter as an int, or defaultValue when it is not set.
     */
    public final int getIntParameter(String name, int defaultValue) {
        Object value = parameters.get(name);
        return value == null ? defaultValue : ((Number) value).intValue();
    }
}
