/*
 * Carries a pointer position to visitMove, where widgets answer with their touch or release
 * handlers.
 */
package ui;

public class MoveEvent extends  Event {
    protected int x;
    protected int y;

    public MoveEvent(EventDispatcher dispatcher, int x, int y) {
        super(dispatcher);
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean apply(ElementVisitor v) {
        return v.visitMove(x, y);
    }

}
