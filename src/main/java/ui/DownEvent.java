/*
 * Carries a press position to visitDown, where a true result stops the dispatch.
 */
package ui;

public class DownEvent  extends Event {
    protected int x;
    protected int y;


    public DownEvent(EventDispatcher dispatcher,  int x, int y ) {
        super(dispatcher);
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean apply(ElementVisitor v) {
        return v.visitDown(this.x, this.y);
    }
}
