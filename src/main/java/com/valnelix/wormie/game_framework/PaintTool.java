/*
 * Touch leaves the tile, restarts the move and re-enters the same tile; applying replaces the tile
 * with a new 'O' tile that copies from the old one.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class PaintTool extends BaseTool {

    @Override
    public boolean onTouch(int x, int y, MoveHandler handler) {
        handler.onTileLeft(x, y);
        handler.onRestart();
        handler.onTileEntered(x, y);
        return true;
    }

    @Override
    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        Tile previous = grid.getTile(x, y); // save old tile
        grid.setTile(x, y, Tile.createTile('O', parent));
        grid.getTile(x, y).copyFrom(previous);
        return previous;
    }

}
