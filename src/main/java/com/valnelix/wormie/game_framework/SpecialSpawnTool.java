/*
 * A spawn tool with spread 4 that places 'U' tiles instead of 'J'.
 */
package com.valnelix.wormie.game_framework;

public class SpecialSpawnTool extends SpawnTool {

    @Override
    public int getSpread() {
        return 4;
    }

    @Override
    public char getSymbol() {
        return 'U';
    }
}
