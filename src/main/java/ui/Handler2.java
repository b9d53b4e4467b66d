package ui;

/**
 * Callback for widget events; returns whether the event was handled.
 */
public interface Handler2 {
    /**
     * A true result stops EventDispatcher from visiting further elements.
     */
    boolean handle(Object payload);
}
