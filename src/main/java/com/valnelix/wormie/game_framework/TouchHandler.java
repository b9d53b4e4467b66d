/*
 * A contract for reacting to a touch point, given a MoveHandler, that returns a boolean.
 */
package com.valnelix.wormie.game_framework;

public interface TouchHandler {
    public boolean onTouch(int x, int y, MoveHandler movehandler );
}
