package ui;

public class ResizeEvent extends Event {
    protected int screenWidth;
    protected int screenHeight;
    protected int oldWidth;
    protected int oldHeight;

    public ResizeEvent(EventDispatcher dispatcher, int screenWidth, int screenHeight, int oldWidth, int oldHeight) {
        super(dispatcher);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
    }

    @Override
    public boolean apply(ElementVisitor v) {
        // Widgets rescale their bounds to the new screen size.
        return v.visitResize(this.screenWidth, this.screenHeight, this.oldWidth, this.oldHeight);
    }
}
