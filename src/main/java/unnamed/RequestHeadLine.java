package unnamed;

/**
 * The request line of an HTTP request.
 */
public interface RequestHeadLine {
}
