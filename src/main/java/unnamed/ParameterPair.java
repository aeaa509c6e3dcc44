package unnamed;

/**
 * A name and value parameter of a header element.
 */
public interface ParameterPair {
}
