package unnamed;

/**
 * The status line of an HTTP response.
 */
public interface ResponseHeadLine {
}
