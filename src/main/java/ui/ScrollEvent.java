package ui;

public class ScrollEvent extends Event {
    protected int screenWidth;
    protected int screenHeight;
    protected int scrollX;
    protected int scrollY;

    public ScrollEvent(EventDispatcher dispatcher, int screenWidth, int screenHeight, int scrollX, int scrollY) {
        super(dispatcher);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override
    public boolean apply(ElementVisitor v) {
        // Widgets rescale their bounds to the new screen size.
        return v.visitScroll(this.screenWidth, this.screenHeight, this.scrollX, this.scrollY);
    }
}
