/*
 * A tap-driven cross of four cells near the bottom-left corner. setBounds sizes and places the
 * cells, and hitTest maps a touch inside one to its direction and activates. The cells also serve
 * as the arrow tiles that the shared draw code paints.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;

public class GUserInputJoystickLeft extends GUserInputRoot {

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
		
		// A cell is five thirds of the fifteenth-size margin; e.g. width 900 gives marginW 60 and
		// cellW 100, so the cross spans x 60 to 360, and the empty centre cell is not a hit.
		int cellW = (w/15) * 5 / 3;
		int cellH = (h/15) * 5 / 3;

		upArea = new Rect( 
				marginW + cellW, 
				bottom - marginH - cellH * 3, 
				marginW + cellW * 2, 
				bottom - marginH - cellH * 2);
		downArea = new Rect(
				marginW + cellW, 
				bottom - marginH - cellH, 
				marginW + cellW * 2, 
				bottom - marginH);
		rightArea = new Rect(
				marginW + cellW * 2, 
				bottom - marginH - cellH * 2, 
				marginW + cellW * 3, 
				bottom - marginH - cellH);
		leftArea = new Rect(
				marginW , 
				bottom - marginH - cellH * 2, 
				marginW + cellW, 
				bottom - marginH - cellH);
		
		rightArrowArea = rightArea;
		leftArrowArea  = leftArea;
		upArrowArea    = upArea;
		downArrowArea  = downArea;
	}

}
