/*
 * Picks a direction from a tap's offset to the worm's centre. It draws the four arrows around the
 * worm, rebuilding their tiles from the worm's bounds on each draw so they follow it. attach must
 * have set the player first.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Steers by where the touch lands relative to the worm's centre, so every touch counts.
 */
public class GUserInputRelative extends GUserInputRoot {


	@Override
	public boolean hitTest(int x, int y) {
		Point center = player.getCenter();
		int dx = x - center.x;
		int dy = y - center.y;
		// Ties between the axes go horizontal, and a tap on the centre itself gives RIGHT; e.g.
		// centre (100,100), tap (130,40): dx 30, dy -60, so UP.
		WormPlayer.Direction retval = null;
		
		// Y direction is most distanced
		if ( (Math.abs(dy) > (Math.abs(dx) )) 
			 ){
			if ( dy < 0 ) {
				retval = WormPlayer.Direction.UP;
			} else {
				retval = WormPlayer.Direction.DOWN;				
			}
		}
		// X direction is most distanced
		else if ( (Math.abs(dy) <= (Math.abs(dx) )) 
			 ){
			if ( dx < 0 ) {
				retval = WormPlayer.Direction.LEFT;
			} else {
				retval = WormPlayer.Direction.RIGHT;
			}
		}
		direction = retval;
		activate();

		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		// Compute juice sized rectangles
		Rect playScreen = player.getBounds();
		int w = playScreen.right - playScreen.left;
		int h = playScreen.bottom - playScreen.top;
		int inset = w / 10;
		
		// Each tile reaches nine tenths of the worm's size outward from one side and is inset a
		// tenth at each end; all four must be set before super.draw reads them.
		upArrowArea      = new Rect( 
				playScreen.left + inset, 
				playScreen.top  - h  * 9 / 10, 
				playScreen.right - inset,
				playScreen.top);
		downArrowArea    = new Rect( 
				playScreen.left + inset, 
				playScreen.bottom, 
				playScreen.right - inset, 
				playScreen.bottom + 9 * h / 10);
		
		leftArrowArea    =  new Rect(  
				playScreen.left - w *9 /10, 
				playScreen.top +  h / 10,
				playScreen.left, 
				playScreen.bottom - h / 10);

		rightArrowArea   =  new Rect(  
				playScreen.right, 
				playScreen.top +  h / 10,
				playScreen.right + w *9/10, 
				playScreen.bottom - h / 10);

		super.draw(canvas);
	}

}
