/*
 * Touch only leaves the tile and reports it as handled; the tool reports itself as instant, and
 * applying it throws an UnsupportedOperationException.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class ClearTool extends BaseTool {

    @Override
    public boolean onTouch(int x, int y, MoveHandler handler) {
        handler.onTileLeft(x, y);
        return true;
    }

    @Override
    public boolean isInstant() {
        return true;
    }

    @Override
    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        throw new UnsupportedOperationException();
    }
}
