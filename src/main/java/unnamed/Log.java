/*
 * Logging entry points. All three methods are synchronized and have empty bodies, so calls produce
 * no output and neither the enabled flag nor the writer is read.
 */
package unnamed;

final class Log
{
    private static boolean enabled = false;
    private static LogWriter writer = null;

    static synchronized void log(String text)
    {
    }

    static synchronized void logDebug(String text)
    {
    }

    static synchronized void logException(String text, Exception e)
    {
    }
}
