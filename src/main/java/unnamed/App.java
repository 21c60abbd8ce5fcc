package unnamed;

/**
 * The application a task belongs to.
 */
final class App {
}
