/*
 * Unchecked application exception built from a message, optionally with a cause argument.
 */
package unnamed;

final class AppException extends RuntimeException
{
    AppException(String message)
    {
        super(message);
    }

    AppException(String message, Throwable cause)
    {
        super(message);
    }
}
