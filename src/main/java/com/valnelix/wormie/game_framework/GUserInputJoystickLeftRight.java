/*
 * Splits the joystick across the bottom of the screen: up and down are stacked in a column near
 * the left edge, and left and right sit side by side near the right edge. setBounds lays out the
 * cells and shares them as arrow tiles. hitTest maps a tap in a cell to its direction and
 * activates.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;

public class GUserInputJoystickLeftRight extends GUserInputRoot {

	Rect leftArea;
	Rect rightArea;
	Rect upArea;
	Rect downArea;

	@Override
	public boolean hitTest(int x, int y) {
		if ( rightArea.contains(x, y)){
			direction = WormPlayer.Direction.RIGHT;
		} else if ( leftArea.contains(x, y)){
			direction = WormPlayer.Direction.LEFT;
		} else if ( upArea.contains(x, y)){
			direction = WormPlayer.Direction.UP;
		} else if ( downArea.contains(x, y)){
			direction = WormPlayer.Direction.DOWN;
		}
		else {
			return false;
		}
		activate();

		return true;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		int w = right - left;
		int h = bottom - top;
		int marginW = (w) / 20;
		int marginH = (h) / 20;
		
		// inset is half the twentieth-size margin and a cell is two margins; e.g. width 1000 gives
		// marginW 50, inset 25 and cellW 100.
		int inset = marginW/2;
		int cellW = (marginW * 8 ) / 4; 
		int cellH = (marginH * 8 ) / 4; 
		
		// cellH * 5/2 evaluates as (cellH*5)/2, so the half cell survives: 48 gives 120.
		upArea = new Rect( 
				inset, 
				bottom - marginH - cellH * 5/2, 
				inset + cellW, 
				bottom - marginH - cellH * 3/ 2);
		downArea = new Rect(
				inset, 
				bottom - marginH - cellH, 
				inset + cellW, 
				bottom - marginH);
		rightArea = new Rect(
				left + w - inset - cellW, 
				bottom - marginH - cellH * 2, 
				left + w - inset, 
				bottom - marginH - cellH);
		// The left cell sits one cell and one more inset in from the right cell, which leaves an
		// inset-wide gap between the two.
		leftArea = new Rect(
				left + w - 2 * inset - cellW * 2, 
				bottom - marginH - cellH * 2, 
				left + w - 2 * inset - cellW, 
				bottom - marginH - cellH);
		
		rightArrowArea = rightArea;
		leftArrowArea  = leftArea;
		upArrowArea    = upArea;
		downArrowArea  = downArea;
	}

}
