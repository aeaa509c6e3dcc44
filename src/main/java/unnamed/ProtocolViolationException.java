package unnamed;

public class ProtocolViolationException extends Exception
{
    /**
     * Default constructor.
     */
    public ProtocolViolationException()
    {
    }

    /**
     * Constructor taking a detail message.
     *
     * @param message the detail message, or <tt>null</tt>.
     */
    public ProtocolViolationException(String message)
    {
        super(message);
    }

    /**
     * Constructor taking a detail message and a cause.
     *
     * @param message the detail message, or <tt>null</tt>.
     * @param cause   the cause, or <tt>null</tt>
     */
    public ProtocolViolationException(String message, Throwable cause)
    {
        // initCause may be called only once per throwable. Calling it right after super(message)
        // sets the cause the same way a two-argument constructor would.
        super(message);
        initCause(cause);
    }

} // class ProtocolViolationException
