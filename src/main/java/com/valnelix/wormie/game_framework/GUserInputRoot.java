/*
 * Holds what every control scheme shares: a current direction, the worm it steers, a tile set and
 * four arrow tiles to paint. Input arrives as key codes, as touch-down points passed to a subclass
 * hitTest, or as gesture callbacks, and each path sets direction and activates. notifyDirection
 * then hands that direction to the worm's move. The nested enum lists the schemes, cycles through
 * them and builds one by reflection.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valnelix.wormie.R;

import util.DebugLog;

public abstract class GUserInputRoot extends GestureDetector.SimpleOnGestureListener {

	WormPlayer player;
	Rect bounds;
	TileSet tileSet;
	/**
	 * Subclasses fill these in setBounds or draw, and draw paints them, so they must be set before
	 * the first draw.
	 */
	Rect rightArrowArea;
	Rect leftArrowArea;
	Rect upArrowArea;
	Rect downArrowArea;

	/**
	 * Starts as STAND, which matches no arrow, so all four arrows draw unpressed until input
	 * arrives.
	 */
	WormPlayer.Direction direction = WormPlayer.Direction.STAND;
	private boolean active = false;

	/**
	 * attach() must run first, or player is null.
	 */
	public void notifyDirection(Level level, View view) {
		player.move(direction, level, view);
	}

	/**
	 * Must run before notifyDirection, before draw, and before any hitTest that reads the worm.
	 */
	public void attach(WormPlayer player, TileSet tileSet) {
		this.player = player;
		this.tileSet = tileSet;
	}
	
	public void activate(){
		active = true;
	}

	/**
	 * Reports whether the point landed in a control zone; implementations that report a hit also
	 * set direction and call activate.
	 */
	protected abstract boolean hitTest(int x, int y);

	public void draw(Canvas canvas) {
		Paint p = new Paint();
		// Alpha 192 of 255 leaves the arrows partly see-through over the game.
		p.setAlpha(192);

		if (direction == WormPlayer.Direction.RIGHT) {
			tileSet.drawTilePaint(canvas,
					TileSet.TileType.ARROW_PRESSED_RIGHT, rightArrowArea, p);
		} else {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_RIGHT,
					rightArrowArea, p);
		}
		if (direction == WormPlayer.Direction.LEFT) {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_PRESSED_LEFT,
					leftArrowArea, p);
		} else {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_LEFT,
					leftArrowArea, p);
		}

		if (direction == WormPlayer.Direction.UP) {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_PRESSED_UP,
					upArrowArea, p);
		} else {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_UP,
					upArrowArea, p);
		}
		if (direction == WormPlayer.Direction.DOWN) {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_PRESSED_DOWN,
					downArrowArea, p);
		} else {
			tileSet.drawTilePaint(canvas, TileSet.TileType.ARROW_DOWN,
					downArrowArea, p);
		}

	}
	
	public boolean handleKey(int keyCode, KeyEvent event) {
		// Arrow keys and W, A, S, D map to the four directions; any other key returns false and
		// leaves direction unchanged.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_W:
			direction = WormPlayer.Direction.UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_S:
			direction = WormPlayer.Direction.DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_A:
			direction = WormPlayer.Direction.LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:		
		case KeyEvent.KEYCODE_D:
			direction = WormPlayer.Direction.RIGHT;
			break;
		default:
			return false;
		}
		activate();
		return true;		
	}
	
	/**
	 * Subclasses call this first and then derive their zones from the same edges.
	 */
	public void setBounds(int left, int top,int right, int bottom) {
		 bounds = new Rect(left, top, right, bottom);
	}

	public boolean handleTouch(MotionEvent event) {
        int action = event.getAction();
		int x = (int) event.getX();
        int y = (int) event.getY();

        // Only a finger going down is tested, so moving or lifting never changes direction;
        // coordinates are cut to whole pixels.
        if(action == MotionEvent.ACTION_DOWN){
           return hitTest(x,y);
        }
 
        return false;
	}
	
	/**
	 * Returns null when the enum cannot build the class.
	 */
	public static GUserInputRoot create(GUserInputTypes enumType) {
		DebugLog.info("GUserInputRoot" , "newInstance:"+ enumType.toString());
		GUserInputRoot retval = enumType.newInstance();
		DebugLog.info("GUserInputRoot" , "newInstance:"+ ((retval == null) ? "null" : retval.toString())  );
		return retval;
	}

	/**
	 * Controls class
	 * 
	 * User Input Type for Level - rotated with next()
	 * 
	 */
	public enum GUserInputTypes {
			USER_INPUT_JOYSTICK_RIGHT      (1, R.drawable.control_right_joystick, GUserInputJoystickRight.class),       
			USER_INPUT_JOYSTICK_LEFT       (2, R.drawable.control_left_joystick, GUserInputJoystickLeft.class),              
			USER_INPUT_RELATIVE            (3, R.drawable.control_relative_to_player, GUserInputRelative.class),              
			USER_INPUT_EDGES               (4, R.drawable.control_screen_edges, GUserInputEdges.class),              
			USER_INPUT_FLING               (5, R.drawable.control_swipe_guide,GUserInputFling.class),                     
			USER_INPUT_JOYSTICK_RIGHT_LEFT (6, R.drawable.control_joystick_left_right,GUserInputJoystickLeftRight.class); 

			 /**
			  * mTypeIndex is a fixed number from 1 to 6, separate from ordinal, so it can be
			  * stored and read back through fromInt; mDrawable is a drawable resource id.
			  */
			 int mTypeIndex;
			 int mDrawable;
			 Class mClass;
			 
		     private GUserInputTypes(int typeIndex, int drawable, Class klass) {
		          this.mTypeIndex = typeIndex;
		          this.mDrawable     = drawable;
		          this.mClass     = klass;
		     }
		  
		     public int getTypeIndex() {
		          return mTypeIndex;
		     }
		  
		     public int getDrawable() {
		          return mDrawable;
		     }
		     
		     public GUserInputTypes next() {
		          // Wraps around to the first type after the last one
		          return mVals[(ordinal()+1) % mVals.length];
		     }
		     
		     /**
		      * Filled once from values(), which returns a new array on each call.
		      */
		     private static GUserInputTypes[] mVals = values();  // Caching the values
		     
		  
		     /**
		      * Unknown numbers fall back to USER_INPUT_EDGES; e.g. fromInt(5) gives
		      * USER_INPUT_FLING and fromInt(0) gives USER_INPUT_EDGES.
		      */
		     public static GUserInputTypes fromInt(int typeIndex) {
		    	GUserInputTypes retVal = USER_INPUT_EDGES; 
		          for(int i=0;i<mVals.length;i++) {
		              if(mVals[i].getTypeIndex()==typeIndex) retVal = mVals[i];
		          }
		          return retVal;
		     }


		     /**
		      * Needs a public no-argument constructor on mClass; any reflection failure is logged
		      * and null is returned.
		      */
		     public GUserInputRoot newInstance()
			    {
			           try
			           {
			        	   DebugLog.info("ENUM" , "newInstance:"+ mClass.toString()  );
			               GUserInputRoot retval = (GUserInputRoot) mClass.newInstance(); 
			               DebugLog.info("ENUM" , "newInstance:"+ mClass.toString() + 
			                       " " + ((retval == null) ? "null" : retval.toString())  );
			              return retval;
			           }
			           catch (Exception ex)
			           {
			               DebugLog.info("ENUM" , ex.toString()  );
			               return null;
			           }
			    }
		}

}
