/*
 * Base event: apply picks the visitor method for the subclass, and send reports that method's
 * result to the owning dispatcher.
 */
package ui;

public abstract class Event {
    EventDispatcher dispatcher;

    protected Event(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected abstract boolean apply(ElementVisitor v);

    public void send(ElementVisitor v) {
        this.dispatcher.setHandled(this.apply(v));
    }
}
