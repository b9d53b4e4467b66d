/*
 * Turns a touch into a direction by which of four triangles, cut by the box's two diagonals, it
 * lands in. setBounds must run first to set the size and slope that hitTest reads. It also places
 * small arrow tiles at the middle of each edge.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;

public class GUserInputEdges extends GUserInputRoot {

	public int left;
	public int top;
	public int height;
	public int width;
	public float slope;

	@Override
	public boolean hitTest(int x, int y) {
		// The signs say which side of each diagonal the point is on, with x and y used as given;
		// e.g. height 100, width 200, slope 0.5, touch (190,50): tan1 = -45 and tan2 = -45, so
		// RIGHT.
		float tan1 = height - slope * x - y;
		float tan2 = y - slope * x;
		if (tan2 < 0 && tan1 < 0) {
			direction = WormPlayer.Direction.RIGHT;
		} else if (tan2 > 0 && tan1 < 0) {
			direction = WormPlayer.Direction.DOWN;
		} else if (tan2 < 0 && tan1 > 0) {
			direction = WormPlayer.Direction.UP;
		} else if (tan2 > 0 && tan1 > 0) {
			direction = WormPlayer.Direction.LEFT;
		} else {
			// A point exactly on a diagonal gives a zero, so it is not a hit.
			return false;
		}
		activate();
		return true;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		this.left = left;
		this.top  = top;
		this.height = bottom - top;
		this.width  = right - left;
		this.slope  = height / (float) width;
		int w = width/2;
		int h = height/2;
		int juiceW  = width  / 20;
		int juiceH  = height / 20;

		rightArrowArea = 
		        new Rect(  right- juiceW , top       + h - juiceH, 
		                   right, top       + h + juiceH );

		leftArrowArea =  
		        new Rect(  left, top       + h - juiceH, 
		                   left + juiceW, top       + h + juiceH);

		upArrowArea = 
		        new Rect(  left + w - juiceH, top, 
		                   left + w + juiceH, top        + juiceW);

		downArrowArea = 
		        new Rect(  left + w - juiceH, bottom - juiceW, 
		                   left + w + juiceH, bottom );

	}
}
