/*
 * Level selection grid of 24 LevelSelectButtons in four rows of six, plus a total-star counter and
 * a star icon in the top-right corner. Each draw reconfigures every button from the level's
 * existence and the stored progress before dispatching, so progress changes show up without
 * rebuilding the view. Choosing an enabled button records it as the selected level, saves
 * preferences and vibrates. It then starts the level if the level is unlocked or debugMode is on.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valnelix.wormie.GameLevelActivity;
import com.valnelix.wormie.R;
import com.valnelix.wormie.game_framework.DigitDisplay;
import com.valnelix.wormie.game_framework.Level;
import com.valnelix.wormie.game_framework.LevelSelectButton;
import com.valnelix.wormie.game_framework.SoundManager;
import com.valnelix.wormie.game_framework.TileSet;

import java.util.ArrayList;

import ui.BitmapSprite;
import ui.EventHandler;
import util.DebugLog;

public class SelectGameView extends BaseGameView  {
    private static final String logTag = "SelectGameView";

    protected BitmapSprite titleBackground = new BitmapSprite(R.drawable.title_background, this);
    protected ArrayList<LevelSelectButton> levelButtons = new ArrayList<LevelSelectButton>();
    protected DigitDisplay starCounter;
    protected TileSet starDrawer = new TileSet(this, 1);

    protected Rect starBounds;

    public SelectGameView(Context context) {
        super(context);
        DebugLog.info(logTag, "constructor 1");
        starCounter = new DigitDisplay(starDrawer);
        for (int i = 1; i <= 24; i++) {
            // Tags 1 to 24 carry the level number, and the button matching the saved levelSelect
            // starts out selected.
            LevelSelectButton button = new LevelSelectButton(starDrawer, i, settings.levelSelect == i, this);
            DebugLog.info(logTag, "constructor 2." + i);
            final SelectGameView view = this;
            button.setClickHandler(new EventHandler() {
                public boolean handle(Object sender) {
                    return view.onLevelSelected(sender);
                }
            });
            this.levelButtons.add(button);
            button.setTag(i);
            DebugLog.info(logTag, settings.levelProgress.statsForLevel(i).toString());
        }
        int row;
        int col;
        Rect currentRect;
        int ix = 0;
        int top = 40;
        for (row = 0; row < 4; row++) {
            int left = 19;
            for (col = 0; col < 6; col++) {
                LevelSelectButton button = levelButtons.get(ix);
                // Cells are 99 by 75 with steps of 133 across and 114 down. Columns therefore
                // start at 19, 152, 285, 418, 551 and 684, rows start at 40, 154, 268 and 382, and
                // the last cell ends at 783, 457.
                currentRect = new Rect(left, top, left + 99, top + 75);

                DebugLog.info(logTag, "Rect ideal position COLUMN=" + col + " ROW=" + row + ":" + currentRect);
                button.setBoundsRaw(currentRect);
                ix++;
                left += 99 + 33 + 1;
            }
            top += 75 + 38 + 1;
        }


        titleBackground.reloadBitmap();
        titleBackground.setBoundsRaw(new Rect(0,0,800,480));
        sceneManager.accept(titleBackground);
        for (LevelSelectButton button : levelButtons) {
            sceneManager.accept(button);
        }
    }

    private boolean onLevelSelected(Object sender) {
        LevelSelectButton button = (LevelSelectButton)sender;
        // Disabled buttons still consume the press.
        if(!button.isEnabled()) {
            return true;
        }
        for (LevelSelectButton other : levelButtons) {
            other.setSelected(false);
        }
        button.setSelected(true);
        settings.levelSelect = (Integer)button.getTag();
        // The selection is saved before the lock check, so a locked level still stays selected.
        settings.savePreferences(getContext());
        settings.haptics.vibrate();
        if(!settings.debugMode) {
            if(!settings.levelProgress.statsForLevel(settings.levelSelect).isUnlocked()) {
                return true;
            }
        } else {
            // In debugMode the level is unlocked in memory and started whatever its stored state.
            settings.levelProgress.statsForLevel(settings.levelSelect).unlock();
        }
        soundManager.playSoundEffect(getContext(), SoundManager.Sound.BUTTON_PUSH);
        GameLevelActivity.startLevel(getContext(), settings.levelSelect);
        return true;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override protected void onDraw(Canvas c) {
        DebugLog.info(logTag, "SelectGameView.onDraw called");
        for (LevelSelectButton button : levelButtons) {
            int i = (Integer)button.getTag();
            boolean exists = Level.levelExists(this,i);
            // A level counts as unlocked or finished only if its data also exists. Buttons are
            // configured before super.onDraw so that the dispatcher draws the updated state.
            boolean enabled = settings.levelProgress.statsForLevel(i).isUnlocked() & exists;
            boolean gold = settings.levelProgress.statsForLevel(i).isFinished() & exists;
            button.configure(exists, enabled, gold, settings.levelProgress.starsForLevel(i));
            button.setStars(settings.levelProgress.statsForLevel(i).stars);
            DebugLog.info(logTag, "DRAWN: " + settings.levelProgress.statsForLevel(i));
        }
        super.onDraw(c);
        starCounter.setValue(settings.levelProgress.totalStars(),2);
        starCounter.draw(c);
        starDrawer.drawTile(c, TileSet.TileType.GOLD_STAR, starBounds);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // For an 800 by 480 view, the counter spans x 720–760 and the star icon x 760–800, both 24
        // pixels high.
        starCounter.setBounds((int) (w * 0.9), 0, (int) (w * 0.95), (int) (h * .05));
        starCounter.setAlignment(DigitDisplay.Alignment.RIGHT);
        starCounter.setVisible(true);
        starCounter.setShowLeadingZeros(false);
        starBounds = new Rect((int) (w * 0.95),0, w, (int) (h * .05));
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
