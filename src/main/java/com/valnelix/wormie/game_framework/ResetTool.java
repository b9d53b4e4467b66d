/*
 * Touch only calls onStart on the handler and reports it as handled; applying throws.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class ResetTool extends BaseTool {
	
	@Override
	public boolean onTouch(int x, int y, MoveHandler handler) {
		handler.onStart();
		return true;
	}

	@Override
	public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
		throw new UnsupportedOperationException();
	}
}
