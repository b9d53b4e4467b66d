package ui;

/**
 * Handler that ignores the event.
 */
public class NoOpHandler implements EventHandler {

    @Override
    public boolean handle(Object payload) {
        // Returns false so dispatch goes on to later elements.
        return false;
    }
}
