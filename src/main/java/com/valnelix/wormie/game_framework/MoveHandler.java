/*
 * Receives game lifecycle events and the row and column of tiles entered and left.
 */
package com.valnelix.wormie.game_framework;

public interface MoveHandler
{
    void onStart();

    void onStop();

    void onRestart();

    void onTileEntered(int row, int col);

    void onTileLeft(int row, int col);

    void onFinish();
}
