/*
 * An item the dispatcher can hold: registerWith adds it, and update receives each dispatched
 * event.
 */
package ui;

public interface Element {
    void registerWith(EventDispatcher dispatcher);

    void update(Event event);
}
