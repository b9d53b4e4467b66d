/*
 * Consumes each touch without calling the move handler and reports it as handled; applying it
 * throws an UnsupportedOperationException.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class NoOpTool extends BaseTool {

    @Override
    public boolean onTouch(int x, int y, MoveHandler handler) {
        // consume the touch without any action
        return true;
    }

    @Override
    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        throw new UnsupportedOperationException();
    }
}
