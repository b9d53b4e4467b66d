/*
 * Renders and drives one level on a SurfaceView. A background GameThread advances the level model
 * and the worm player, draws each frame, and reports a win or a loss to the main thread through
 * messageHandler. The handler opens the win or lose dialog, and the dialogs call back into
 * levelEventListener to restart, quit, continue or go to the next level. Touches and keys go to
 * the control object, which also receives a direction notification at each move step. Each resume
 * builds a new thread, surfaceCreated starts it, and surfaceDestroyed stops and joins it.
 */
package com.valnelix.wormie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.screen.GameSettings;

import com.valnelix.wormie.game_framework.ActivityLifecycleListener;
import com.valnelix.wormie.game_framework.GUserInputRoot;
import com.valnelix.wormie.game_framework.Level;
import com.valnelix.wormie.game_framework.SoundManager;
import com.valnelix.wormie.game_framework.StatusBar;
import com.valnelix.wormie.game_framework.TileSet;
import com.valnelix.wormie.game_framework.WormPlayer;

import dialogs.LoseDialog;
import dialogs.PauseDialog;
import dialogs.WinDialog;

import util.DebugLog;

public class GameLevelView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Values of Message.what that the game thread posts and handleMessage switches on; arg1
     * carries the level time.
     */
    private static final int S_WIN_MESSAGE = 1;
    private static final int S_FAIL_MESSAGE = 2;

    GameSettings gameData  = GameSettings.getInstance();
    protected StatusBar overlay;
    public GUserInputRoot control;
    GestureDetector gestureDetector;

    protected GameThread gameThread;
    protected TileSet bitmapPool;
    protected Level model;
    protected WormPlayer player;
    protected SoundManager audioPlayer;
    protected SurfaceHolder surfaceHolder;

    protected int viewWidth;
    protected int viewHeight;

    private Activity activity;
    /**
     * True while the pause menu is open. resume reads it, so after a trip to the background the
     * new thread starts paused instead of running under the menu.
     */
    private boolean paused;
    public void showPauseMenu()
    {
            // Pausing only freezes updates and drawing; the thread keeps looping and sleeping
            // until unpause or requestStop.
            gameThread.pause();
            paused=true;
            PauseDialog pauseDialog= new PauseDialog(activity,audioPlayer,gameData);
            pauseDialog.setupDialog(activity,levelEventListener);
            pauseDialog.show();
    }


    public boolean handleKeyDown(int keyCode, KeyEvent event)
    {
        // Keys the control does not consume go to the default View handling, and its result is
        // returned to the activity.
        if (this.control.handleKey(keyCode, event)) return true;
         return super.onKeyDown(keyCode, event);
    }

    public void pause(){
        DebugLog.info(TAG, "onPause");
        // The current manager is released before the player is handed a new one.
        if(this.audioPlayer!=null)this.audioPlayer.release();
        // the player gets a silent sound manager while the game is in the background
        SoundManager silentPlayer = new SoundManager(getContext(),false, false, this.model.getSoundSet());
        this.player.setSoundPlayer(silentPlayer);
    }

    /**
     * A new thread is created on every resume, and surfaceCreated starts it. The view-level paused
     * flag carries the pause menu state across the background; a won or lost level also starts
     * paused, so its end is not posted again.
     */
    public void resume(){
        DebugLog.info(TAG, "onResume");
        this.gameData.loadPreferences(getContext());
        // Preferences are reloaded first, so music and effects follow any change made while the
        // game was in the background.
        this.audioPlayer = new SoundManager(getContext(),this.gameData.musicOn, this.gameData.effectsOn, this.model.getSoundSet());
        this.audioPlayer.playBackgroundMusic(getContext(), SoundManager.Sound.GAME_MUSIC_1);
        this.player.setSoundPlayer(this.audioPlayer);
        // A Java thread can be started only once, so the thread stopped at the last surface
        // destruction cannot be reused.
        gameThread=new GameThread(surfaceHolder);
        if( paused || player.isKilled() || !model.hasFlaggedTile() ){
            gameThread.pause();
        }
    }


    public void showFailDialog()
    {
            // The loop ends once it sees the flag; the dialog's buttons then restart the level or
            // finish the activity through levelEventListener.
            gameThread.requestStop();
            LoseDialog loseDialog= new LoseDialog(activity,audioPlayer,gameData);
            loseDialog.setupDialog(activity,levelEventListener);
            loseDialog.show();
    }

    public void onLevelWon(int time)
    {
        DebugLog.info(TAG, "PlayerWon");
        // This runs on the main thread from messageHandler, with the time taken from the message's
        // arg1.
        gameThread.requestStop();
        int nextLevelNumber=model.getLevelNumber()+1;
        int starCount=model.getStarCount(time);

        // The result is recorded and the level finished before unlocks are recomputed, so the
        // unlock check for the next level sees this win; the save then persists all three steps.
        this.gameData.levelProgress.statsForLevel(model.getLevelNumber()).recordResult(time,starCount);
        this.gameData.levelProgress.statsForLevel(model.getLevelNumber()).finish(this.gameData.debugMode);
        this.gameData.levelProgress.recomputeUnlocks();
        this.gameData.savePreferences(activity);
        // With no next level the game is over, and the final winning screen replaces this activity
        // instead of a dialog.
        if(Level.levelExists(this,nextLevelNumber))
        {
            WinDialog winDialog= new WinDialog(activity,audioPlayer,gameData);
            winDialog.setStars(starCount);
            winDialog.setupDialog(activity,levelEventListener);
            // Next is offered only when the recomputed progress has unlocked the following level.
            winDialog.setNextEnabled(this.gameData.levelProgress.statsForLevel(nextLevelNumber).isUnlocked());
            winDialog.show();
        }
        else
        {
            Intent winningIntent = new Intent(getContext(), WinningActivity.class);
            getContext().startActivity(winningIntent);
            activity.finish();
        }
    }

    protected void restoreViewState(Bundle bundle) {
        DebugLog.info(TAG,"restoreViewState");
            // Restores the status bar, player and level from the bundle, the reverse of the order
            // saveViewState writes them.
            this.overlay.onRestoreInstanceState(bundle);
            this.player.onRestoreState(bundle);
            this.model.restoreInstanceState(bundle);
       }

    /**
     * Callbacks that the pause, win and lose dialogs invoke; each method carries a lifecycle name
     * but performs a dialog action, as noted on each.
     */
    ActivityLifecycleListener levelEventListener = new ActivityLifecycleListener() {
        @Override
        public void onCreate(Activity activity) {
            // Restarts the current level: it stops a running thread, starts a new activity for the
            // same level number and finishes this one.
            if(gameThread.isRunning()){
                gameThread.requestStop();}
            GameLevelActivity.startLevel(activity, model.getLevelNumber());
            activity.finish();
        }

        @Override
        public void onStart(Activity activity) {
            // Quits the level by finishing the activity once the thread has been told to stop.
            if(gameThread.isRunning()){
                gameThread.requestStop();}
            activity.finish();
        }

        @Override
        public void onResume(Activity activity) {
            // Continue: clearing the view flag matters as well as unpausing the thread, because
            // resume reads it after a trip to the background.
            paused = false;
            gameThread.unpause();
            DebugLog.info(TAG, "continue After Pause");
            // The player first gets a silent manager, then one built from the current music and
            // effects settings, whose background music then starts.
            if(audioPlayer!=null)audioPlayer.release();
            audioPlayer = new SoundManager(getContext(),false, false, model.getSoundSet());
            player.setSoundPlayer(audioPlayer);
            audioPlayer = new SoundManager(getContext(),gameData.musicOn, gameData.effectsOn, model.getSoundSet());
            player.setSoundPlayer(audioPlayer);
            audioPlayer.playBackgroundMusic(getContext(), SoundManager.Sound.GAME_MUSIC_1);
        }

        @Override
        public void onPause(Activity activity) {
            if(gameThread.isRunning()){
                gameThread.requestStop();}
            // Starts the level numbered one above the current one and finishes this activity.
            GameLevelActivity.startLevel(activity, model.getLevelNumber()+1);
            activity.finish();
        }

        @Override
        public void onStop(Activity activity) {
            // Only stops the background music; the sound manager stays in place.
            audioPlayer.stopBackgroundMusic();
        }
    };

    public void saveViewState(Bundle bundle)
    {
        DebugLog.info(TAG, "saveViewState");
        // Each of the three objects writes its own entries into the shared bundle, which
        // restoreViewState and the constructor read back.
        this.model.saveInstanceState(bundle);
        this.player.onSaveState(bundle);
        this.overlay.onSaveInstanceState(bundle);
    }

    /**
     * Game loop for one session, from surface creation to surface destruction. running ends the
     * loop for good, while paused only skips updates, drawing and end checks. Both flags are
     * volatile because the main thread writes them while this thread reads them.
     */
    public class GameThread extends Thread {
        private final String tag;
        private SurfaceHolder surfaceHolder;
        private volatile boolean running;
        private volatile boolean paused;

        public boolean isRunning(){
            return running;
        }

        public void requestStop(){
            DebugLog.info(tag, "doStop called");
            running = false;
        }

        public void unpause() {this.paused = false;}

        public void pause() {this.paused = true;}

        public GameThread(SurfaceHolder surfaceHolder)
        {
            this.running = true;
            this.paused = false;
            this.tag = GameThread.class.getSimpleName();
            this.surfaceHolder = surfaceHolder;
        }

        public void drawFrame(Canvas canvas, int time, int moveDelay) {

            // Frames are drawn back to front: black fill, tiles, player, status bar, then
            // controls. time and moveDelay let the player place itself between tiles during a move
            // step.
            canvas.drawColor(Color.BLACK);
            model.drawTiles(canvas);
                 player.interpolate(model, time, moveDelay);

            player.draw(canvas, bitmapPool);
            overlay.update(model, player);
            overlay.draw(canvas);
            control.draw(canvas);
        }

        public void run(){
            // time counts unpaused iterations up to the player's move delay; timeFrames counts
            // level ticks up to the level's frame delay.
            int time=0;
            int timeFrames=0;
            while(this.running )
            {
               // An interrupt only cuts a sleep short; the loop goes on while running is true.
               try {
                if (!paused){

                    time += 1;
                    // Example: with a move delay of 5, a move step happens on every fifth unpaused
                    // iteration and time resets to 0. With a frame delay of 3, the player starves
                    // on every third step in which it is active.
                    if (time >= player.getMoveDelay()) {
                        time = 0;
                        if (player.getState().isActive()) {
                            model.tickTime();
                            timeFrames++;
                            if(timeFrames >= model.getFrameDelay()){
                                player.starve();
                                timeFrames = 0;
                            }
                        }
                     // The direction is passed on at every move step, even when the player is not
                     // active.
                     control.notifyDirection( model, GameLevelView.this );
                    }

                    Canvas canvas=null;
                    try {
                        // lockCanvas returns null when the surface is not ready; the frame is then
                        // skipped, but the end checks below still run.
                        canvas = surfaceHolder.lockCanvas(null);
                        if(canvas!=null) {
                            this.drawFrame(canvas, time, player.getMoveDelay());
                        }
                    } finally {
                        // Unlocking in finally keeps the surface from staying locked if drawing
                        // throws.
                        if(canvas!=null){surfaceHolder.unlockCanvasAndPost(canvas);}
                    }

                    // The two checks are independent, so a single iteration can post both a fail
                    // and a win message.
                    if(player.isKilled())
                    {
                        Message msg = messageHandler.obtainMessage( S_FAIL_MESSAGE, model.getLevelTime(), 0 );
                        messageHandler.sendMessage(msg);
                        // This resolves to GameThread.pause, so later iterations skip this block
                        // and each end is posted once.
                        pause();
                    }
                    if(!model.hasFlaggedTile()){
                        Message msg = messageHandler.obtainMessage( S_WIN_MESSAGE, model.getLevelTime(), 0 );
                        messageHandler.sendMessage(msg);
                        pause();
                    }
                }
                // 1000 / 55 is 18 in integer arithmetic, so the sleep is the clock modulo 18,
                // between 0 and 17 ms.
                Thread.sleep(System.currentTimeMillis() % (1000 / 55));
               } catch (InterruptedException e)
               {}
            }
        }
   }

    /**
     * The handler is bound to the main looper, so the dialogs and activity changes it triggers run
     * on the UI thread and not on the game thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message message) {
            DebugLog.info(TAG,"handle Message"+message);
        switch (message.what)
        {

            case S_WIN_MESSAGE:
               DebugLog.info(TAG,"S_WIN_MESSAGE");
               onLevelWon(message.arg1);
               break;

            case S_FAIL_MESSAGE:
                DebugLog.info(TAG,"S_FAIL_MESSAGE");
                showFailDialog();
                break;

            default:
                break;

        }
       }
    };

    private static final String TAG = "GameLevelView";

    /**
     * Tiles get the top 0.9 of the height. For h = 800, tilesHeight is 720 and the status bar spans
     * 721 to 799. Tiles must be laid out before the player bounds are read from its tile.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
          viewHeight=h;
          viewWidth=w;
          int tilesHeight=(int)(0.9*h);
          this.model.layoutTiles(0, 0, w, tilesHeight);
          Rect tileRect = this.model.getTileBounds(this.player.getRow(), this.player.getColumn());
          this.player.setBounds(tileRect.left, tileRect.right, tileRect.top, tileRect.bottom);
          this.overlay.setBounds(0, tilesHeight+1, w - 1, h - 1);
          // The control covers the whole view, overlapping both the tile area and the status bar.
          this.control.setBounds(0, 0,w, h );
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The control gets each touch first, and the gesture detector sees only the touches the
        // control did not handle.
        boolean handled = this.control.handleTouch(event);
        if (!handled) handled = this.gestureDetector.onTouchEvent(event);
        if (handled) return true;
        return super.onTouchEvent(event);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder,int format, int width, int height) {
        DebugLog.info(TAG, "surfaceChanged");
    }

    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.info(TAG, "surfaceCreated");
        // Starts the thread that the latest resume built.
        this.gameThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.info(TAG, "surfaceDestroyed begins");
        // requestStop makes the loop exit after its current iteration, and join waits for that, so
        // no frame is drawn on a destroyed surface. An interrupt of the waiting thread repeats the
        // join.
        gameThread.requestStop();
        boolean retry = true;
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {}
        }
        DebugLog.info(TAG, "surfaceDestroyed ends");
    }

    public GameLevelView(Activity activity, Bundle savedState,int levelNumber) {
        super(activity);

        this.gameData.loadPreferences(activity);
        this.paused=false;
        this.activity=activity;
        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
        // Order matters: the level is loaded and restored before the tile set is built from its
        // sprite set, and the player is placed from the level before its own saved state is
        // applied.
        this.model = new Level(this);
        this.model.loadLevel(this, levelNumber);
        this.model.restoreInstanceState(savedState);

        this.bitmapPool = new TileSet(this,model.getSpriteSet());
        this.model.setTileSet(this.bitmapPool);

        this.player = new WormPlayer(this);
        this.player.initPlayerState(this.model);
        this.player.onRestoreState(savedState);


        this.overlay = StatusBar.create(this.bitmapPool, this.gameData.debugMode);
        this.overlay.onRestoreInstanceState(savedState);

        DebugLog.info(TAG, "Calling GUserInputRoot.getInstance(mConfig.mControl)");
        this.control = GUserInputRoot.create(this.gameData.controlType);
        if(this.control==null)DebugLog.info(TAG, "mControl is null! Enter panic!");

        DebugLog.info(TAG, "Calling mControl.attachPlayer(mPlayer, mBitmapPool);");
        this.control.attach(this.player, this.bitmapPool);

        DebugLog.info(TAG, "Calling GestureDetector(mCurrentActivity, mControl);");
        // The control also serves as the gesture listener, so gestures that handleTouch did not
        // take reach it by this path.
        this.gestureDetector =new GestureDetector(activity,this.control);
    }
}
