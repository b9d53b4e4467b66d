/*
 * Mirror of the left-corner joystick: four cells in a cross anchored to the bottom-right corner.
 * setBounds builds them and shares them as arrow tiles, and hitTest matches a tap to set and
 * activate a direction. The empty centre cell and anything outside the cross are not hits.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;

public class GUserInputJoystickRight extends GUserInputRoot {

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
		int marginW = (w) / 15;
		int marginH = (h) / 15;
		
		// E.g. width 900 from left 0 gives marginW 60 and cellW 100, so the right cell spans x 740
		// to 840 and the left cell spans x 540 to 640.
		int cellW = (w/15) * 5 / 3;
		int cellH = (h/15) * 5 / 3;

		upArea = new Rect( 
				left + w - marginW - cellW * 2, 
				bottom - marginH - cellH * 3, 
				left + w - marginW - cellW,
				bottom - marginH - cellH * 2);
		downArea = new Rect(
				left + w - marginW - cellW * 2, 
				bottom - marginH - cellH, 
				left + w - marginW - cellW,
				bottom - marginH);
		rightArea = new Rect(
				left + w - marginW - cellW, 
				bottom - marginH - cellH * 2, 
				left + w - marginW,
				bottom - marginH - cellH);
		leftArea = new Rect(
				left + w - marginW - cellW * 3, 
				bottom - marginH - cellH * 2, 
				left + w - marginW - cellW * 2, 
				bottom - marginH - cellH);
		
		rightArrowArea = rightArea;
		leftArrowArea  = leftArea;
		upArrowArea    = upArea;
		downArrowArea  = downArea;
	}

}
