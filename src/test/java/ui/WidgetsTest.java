/*
 * Checks the widget layer: how EventDispatcher passes presses to widgets, how widgets scale their
 * layout rectangles to the screen, and how CheckButton and ToggleButton react to down, move and
 * click. Widgets join one shared dispatcher through accept, and dispatchResize must run before any
 * press because it gives each widget the screen size. A handler returns true to stop the dispatch,
 * and events records the order in which handlers ran.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.view.View;

import com.valnelix.wormie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final EventDispatcher dispatcher = new EventDispatcher();
    private final List<String> events = new ArrayList<>();

    private TextLabel label(String name, boolean handles) {
        TextLabel label = new TextLabel(name, view);
        // The full 800 by 480 rectangle, so any press hits every label.
        label.setBoundsRaw(new Rect(0, 0, 800, 480));
        // Records the name, then answers whether this label handles the event; adding to a list
        // always returns true.
        label.setClickHandler(sender -> events.add(name) && handles);
        dispatcher.accept(label);
        return label;
    }

    private EventHandler record(String name) {
        // Records and never handles, so the dispatch goes on past it.
        return sender -> events.add(name) && false;
    }

    @Test
    public void dispatchStopsAtTheFirstHandledEventAndStartsAfreshEachTime() {
        // With a, b and c in order and only b handling, each press reaches a then b and never c;
        // the second press starts again at a.
        label("a", false);
        label("b", true);
        label("c", false);
        dispatcher.dispatchResize(800, 480, 0, 0);
        dispatcher.dispatchDown(10, 10);
        dispatcher.dispatchDown(10, 10);
        assertEquals(List.of("a", "b", "a", "b"), events);
    }

    @Test
    public void widgetsScaleTheLayoutSpaceToTheScreenOnlyOnceItIsKnown() {
        TextLabel label = new TextLabel("x", view);
        try {
            // Scaling before a resize has given the widget its screen size throws.
            label.scale(new Rect(400, 0, 600, 480));
            fail();
        } catch (IllegalStateException expected) {
        }
        label.setBoundsRaw(new Rect(400, 0, 600, 480));
        // 1600 by 960 is twice 800 by 480, so (400, 0, 600, 480) doubles to (800, 0, 1200, 960).
        label.visitResize(1600, 960, 0, 0);
        assertEquals(new Rect(800, 0, 1200, 960), label.getBounds());
    }

    @Test
    public void checkButtonChecksOnDownAndCancelsOnAnUpInside() {
        CheckButton button = new CheckButton(R.drawable.reset_red, R.drawable.reset_white, view);
        button.setBounds(new Rect(100, 100, 200, 200));
        button.setClickHandler(record("click"));
        button.setReleaseHandler(record("release"));
        // As the screens' cancel handlers, this one handles the event.
        button.setCancelHandler(sender -> events.add("cancel"));
        dispatcher.accept(button);
        dispatcher.dispatchResize(800, 480, 0, 0);

        // A down inside checks the button and shows the checked sprite; the move outside then
        // unchecks it.
        dispatcher.dispatchDown(150, 150);
        assertTrue(button.checked);
        assertTrue(button.checkedSprite.isVisible());
        dispatcher.dispatchMove(10, 10);
        assertFalse(button.checked);
        // A down followed by a move inside cancels instead: the check clears and the cancel
        // handler runs.
        dispatcher.dispatchDown(150, 150);
        dispatcher.dispatchMove(150, 150);
        assertFalse(button.checked);
        // An up outside releases each of the two sprites in turn.
        assertEquals(List.of("click", "release", "release", "click", "cancel"), events);

        // A disabled button ignores presses entirely.
        button.setEnabledState(false);
        events.clear();
        dispatcher.dispatchDown(150, 150);
        assertTrue(events.isEmpty());
    }

    @Test
    public void toggleButtonFlipsOnEachClickAndShowsItsState() {
        ToggleButton button = new ToggleButton(R.drawable.music_on, R.drawable.music_off, true, view);
        button.setBounds(new Rect(100, 100, 200, 200));
        List<Boolean> states = new ArrayList<>();
        // A listener that leaves the press unhandled: the newly shown sprite must not get it too.
        button.setClickHandler(sender -> states.add(((ToggleButton) sender).isOn()) && false);
        dispatcher.accept(button);
        dispatcher.dispatchResize(800, 480, 0, 0);
        // Constructed on, the button first shows offSprite.
        assertTrue(button.offSprite.isVisible());

        // Each press flips the state and swaps the sprite; the handler sees the new state, false
        // and then true.
        dispatcher.dispatchDown(150, 150);
        assertFalse(button.isOn());
        assertTrue(button.onStateSprite.isVisible());
        assertFalse(button.offSprite.isVisible());
        dispatcher.dispatchDown(150, 150);
        assertEquals(List.of(false, true), states);
        // After two flips, offSprite is the shown sprite again.
        assertSame(button.offSprite, button.shownSprite);
    }
}
