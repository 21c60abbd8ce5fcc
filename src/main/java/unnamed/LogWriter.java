package unnamed;

/**
 * Where log lines would be written.
 */
final class LogWriter {
}
