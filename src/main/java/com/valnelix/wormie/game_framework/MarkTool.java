/*
 * Applying throws, and touch keeps the default of leaving the tile; previewing swaps in a new 'X'
 * tile that copies from the old one, returning the old.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class MarkTool extends BaseTool {

	@Override
	public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        throw new UnsupportedOperationException();
    }

	@Override
	public Tile previewCell(int x, int y, View parent, TileGrid grid) {
		Tile previous = grid.getTile(x, y); // save old tile
		grid.setTile(x, y, Tile.createTile('X', parent));
		grid.getTile(x, y).copyFrom(previous);
		return previous;
	}



}
