/*
 * Touch leaves and re-enters the tile, and the tool repeats with spread 1. Applying swaps the
 * touched tile for a new 'O' tile and, while the count is positive, places a tile of getSymbol()
 * on an unoccupied cell whose behavior is instant, giving that tile's behavior a count one lower.
 * On selection it copies the count of the source tool passed in.
 */
package com.valnelix.wormie.game_framework;

import android.view.View;

public class SpawnTool extends BaseTool {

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
        return 1;
    }

    @Override
    public void onSelected(BaseTool source) {
        super.onSelected(source);
        setCount(source.getCount());
    }

    @Override
    public Tile applyAt(int x, int y, MoveHandler handler, View parent, TileGrid grid) {
        Tile previous = grid.getTile(x, y); // save old tile
        grid.setTile(x, y, Tile.createTile('O', parent));
        grid.getTile(x, y).copyFrom(previous);
        // A count of zero or less stops here, so only the touched tile is replaced.
        if(count <= 0) {
            return previous;

        }

        // try random cells first, then fall back to scanning the grid
        int spawnX = 1;
        int spawnY = 1;
        boolean found = false;
        // Up to 100 random picks; getRows() bounds the first index and getColumns() the second,
        // the same order the scan below uses.
        for (int j = 0; j < 100; j++) {
            spawnX = (int) (Math.random() * grid.getRows());
            spawnY = (int) (Math.random() * grid.getColumns());
            if (!grid.getTile(spawnX, spawnY).isOccupied() && grid.getTile(spawnX, spawnY).getBehavior().isInstant()) {
                found = true;
                break;

            }
        }
        if (!found) {
            // The row-by-row scan only runs when every random pick hit an occupied or non-instant
            // cell.
            for (int i = 0; i < grid.getRows(); i++) {
                for (int j = 0; j < grid.getColumns(); j++) {
                    if (!grid.getTile(i, j).isOccupied() && grid.getTile(i, j).getBehavior().isInstant()) {
                        spawnX = i;
                        spawnY = j;
                        found = true;
                        break;
                    }
                }

            }
        }

        if (found) {
            Tile spawnPrevious = grid.getTile(spawnX, spawnY); // save old tile
            grid.setTile(spawnX, spawnY, Tile.createTile(getSymbol(), parent));
            grid.getTile(spawnX, spawnY).copyFrom(spawnPrevious);
            // The spawned tile's behavior gets count minus one, so count 3 passes on 2.
            grid.getTile(spawnX, spawnY).getBehavior().setCount(getCount() - 1);
        }

        return previous;
    }

    public char getSymbol() {
        return 'J';
    }

}
