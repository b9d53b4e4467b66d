package com.valnelix.wormie.game_framework;

/**
 * Storage for the tiles of a level.
 */
interface TileGrid {
    /**
     * Every method takes the row before the column.
     */
    public Tile getTile(int row, int col);
    public int getColumns();
    public void setTile(int row, int col, Tile tile);
    public int getRows();
}
