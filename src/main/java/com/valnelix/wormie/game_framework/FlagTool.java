/*
 * Touch leaves and re-enters the same tile, and the tool repeats with a spread of 4 around it;
 * applying replaces the touched tile with a new 'O' tile that copies from the old one and returns
 * the old tile.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class FlagTool extends BaseTool {

    @Override
    public boolean onTouch(int x, int y, MoveHandler handler) {
        handler.onTileLeft(x, y);
        handler.onTileEntered(x, y);
        return true;
    }

    @Override
    public boolean isRepeating() {
        return true;
    }

    @Override
    public int getSpread() {
        return 4;
    }

    @Override
    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        Tile previous = grid.getTile(x, y); // save old tile
        grid.setTile(x, y, Tile.createTile('O', parent));
        grid.getTile(x, y).copyFrom(previous);
        return previous;
    }
}
