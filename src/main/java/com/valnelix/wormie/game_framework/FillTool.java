/*
 * Touch leaves and re-enters the same tile, and the tool repeats with a spread of 1; applying
 * replaces the tile with a new 'O' tile that copies from the old one and returns the old tile.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class FillTool extends BaseTool {

    public boolean onTouch(int x, int y, MoveHandler handler) {
        handler.onTileLeft(x, y);
        handler.onTileEntered(x, y);
        return true;
    }

    public boolean isRepeating() {
        return true;
    }

    public int getSpread() {
        return 1;
    }

    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        Tile previous = grid.getTile(x, y); // save old tile
        grid.setTile(x, y, Tile.createTile('O', parent));
        grid.getTile(x, y).copyFrom(previous);
        return previous;
    }
}
