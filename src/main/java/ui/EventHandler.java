package ui;

/**
 * Callback for widget events; returns whether the event was handled.
 */
public interface EventHandler {
    /**
     * A true result stops EventDispatcher from visiting further elements.
     */
    boolean handle(Object payload);
}
