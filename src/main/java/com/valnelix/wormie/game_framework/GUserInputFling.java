/*
 * Reads direction from swipes rather than taps. hitTest never claims a touch, so direction comes
 * only from the gesture detector's onFling callback, which picks the faster axis and activates.
 * setBounds builds quarter-deep edge zones and small arrow tiles at the middle of each edge.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;
import android.view.MotionEvent;

import util.DebugLog;

public class GUserInputFling extends GUserInputRoot {
	public static final String logTag = GUserInputFling.class.getSimpleName() ;


	Rect leftArea;
	Rect rightArea;
	Rect upArea;
	Rect downArea;

	@Override
	public boolean hitTest(int x, int y) {
		// Callback only no Hit
		return false;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// Each zone is a strip a quarter of the box deep along one edge, lying between the other
		// quarters; e.g. an 800x400 box at the origin gives rightArea (600,100)-(800,300).
		int quarterW = (right - left) / 4;
		int quarterH = (bottom - top) / 4;
		rightArea = new Rect(right - quarterW, top + quarterH, right, bottom
				- quarterH);
		leftArea = new Rect(left, top + quarterH, left + quarterW, bottom
				- quarterH);
		upArea = new Rect(left + quarterW, top, right - quarterW, top
				+ quarterH);
		downArea = new Rect(left + quarterW, bottom - quarterH, right
				- quarterW, bottom);

		int w = (right - left);
		int h = (bottom - top);
		int halfW = w / 2;
		int halfH = h / 2;
		// Arrow tiles are a twentieth of the size deep and centred on each edge; up and down swap
		// the two sizes, so they are the side tiles turned a quarter.
		int juiceW = w / 20;
		int juiceH = h / 20;
		rightArrowArea = new Rect(right - juiceW, top + halfH - juiceH,
				right, top + halfH + juiceH);
		leftArrowArea = new Rect(left, top + halfH - juiceH, left + juiceW,
				top + halfH + juiceH);
		upArrowArea = new Rect(left + halfW - juiceH, top, left + halfW
				+ juiceH, top + juiceW);
		downArrowArea = new Rect(left + halfW - juiceH, bottom - juiceW,
				left + halfW + juiceH, bottom);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	        DebugLog.info(logTag, "onFling e1=" + e1 );
	        DebugLog.info(logTag, "onFling e2=" + e2 );
	        DebugLog.info(logTag, "onFling velocityX=" + velocityX );
	        DebugLog.info(logTag, "onFling velocityY=" + velocityY );

	        // The else-if covers every remaining case, so retval is never null. Equal speeds go
	        // horizontal and a zero fling gives RIGHT; e.g. velocityX -300 and velocityY 120 give
	        // LEFT.
	        WormPlayer.Direction retval = null;
	        
	        // Y direction is most distanced
	        if ( (Math.abs(velocityY) > (Math.abs(velocityX) )) 
	                 ){
	            if ( velocityY < 0 ) {
	            	retval = WormPlayer.Direction.UP;
	            } else {
	            	retval = WormPlayer.Direction.DOWN;                
	            }
	        }
	        // X direction is most distanced
	        else if ( (Math.abs(velocityY) <= (Math.abs(velocityX) )) 
	                 ){
	            if ( velocityX < 0 ) {
	            	retval = WormPlayer.Direction.LEFT;
	            } else {
	            	retval = WormPlayer.Direction.RIGHT;
	            }
	        }
	        direction = retval;
	        activate();
	        
			return true;
	    }


}
