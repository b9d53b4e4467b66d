package com.valnelix.wormie.game_framework;

import android.view.View;

public abstract class BaseTool implements TouchHandler {

	/**
	 * Zero until setCount is called; SpawnTool copies it on selection.
	 */
	protected int count = 0;

	/**
	 * By default leaves the touched tile.
	 *
	 * @return true
	 */
	public boolean onTouch(int x, int y, MoveHandler handler) {
		handler.onTileLeft(x, y);
		return true;
	}

	/**
	 * Hook called on selection with the source tool; does nothing by default.
	 */
	public void onSelected(BaseTool source) {
	}

	/**
	 * Called to apply the tool to the grid.
	 *
	 * @param x
	 * @param y
	 * @param grid
	 * @return the previous tile
	 */
	abstract public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid);

	/**
	 * Called to modify the cell view immediately after touch.
	 * By default the grid is left unchanged.
	 *
	 * @param x
	 * @param y
	 * @param grid
	 * @return the previous tile.
	 */
	public Tile previewCell(int x, int y, View parent, TileGrid grid) {
		return grid.getTile(x, y);
	}

	public int getCount() {
		return count;
	}

	/**
	 * Whether the tool acts immediately; false by default.
	 */
	public boolean isInstant() {
		return false;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Spread of the tool around the touched tile; 0 by default.
	 */
	public int getSpread() {
		return 0;
	}

	/**
	 * Whether the tool repeats; false by default.
	 */
	public boolean isRepeating() {
		return false;
	}

}
