/*
 * Base Android view for game screens. It loads the shared GameSettings when constructed, and it
 * forwards drawing, resizing and touch input to an EventDispatcher that subclasses fill with
 * sprites. It also holds a SoundManager. Hosts call pause() and resume() around the activity
 * lifecycle. resume reloads preferences before rebuilding the sound manager, so the music and
 * effects flags it receives match the stored settings.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.valnelix.wormie.game_framework.SoundManager;

import ui.EventDispatcher;
import util.DebugLog;

abstract public class BaseGameView extends View {
    private static final String logTag = "BaseGameView";

    protected int width;
    protected int height;

    protected GameSettings settings = GameSettings.getInstance();

    protected SoundManager soundManager = null;
    protected EventDispatcher sceneManager = new EventDispatcher();

    public BaseGameView(Context context) {
        super(context);

        // Subclass field initializers run after this constructor returns, so they can already read
        // loaded values such as versionName.
        settings.loadPreferences(context);
    }

    public  void startSoundManager() {
        soundManager = new SoundManager(getContext(), settings.musicOn, settings.effectsOn, 1);
    }
    public void pause() {
        DebugLog.info(logTag, "onPause");
        this.stopSoundManager();
    }
    public void resume() {
        DebugLog.info(logTag, "onResume");
        settings.loadPreferences(getContext());
        this.startSoundManager();
    }
    public void stopSoundManager() {
        if (soundManager != null) {
            soundManager.release();
        }
    }

    @Override protected void onDraw(Canvas c) {
        sceneManager.dispatchDraw(c);
        super.onDraw(c);
    }
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // width and height are updated only after dispatching, so handlers reached from
        // dispatchResize still see the previous size in these fields.
        sceneManager.dispatchResize(w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
    }

    /**
     * Dispatches touch events to the scene graph
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Coordinates are truncated to whole pixels. The method returns true in every case, so the
        // view keeps receiving the rest of each gesture.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                sceneManager.dispatchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                sceneManager.dispatchMove(x, y);
                break;
        }
        return true;
    }
}
