package unnamed;

/**
 * A buffer of characters.
 */
public interface TextBuffer {
}
