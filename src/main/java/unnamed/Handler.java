/*
 * Receives ScreenEvent objects and reports through isActive whether it is currently active.
 */
package unnamed;

public interface Handler
{

    boolean isActive();

    void handle(ScreenEvent event);
}
