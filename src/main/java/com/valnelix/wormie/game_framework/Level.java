/*
 * Holds one level's tile grid, loaded from a text asset, together with its settings: name, sprite
 * and sound set numbers, player start cell, three star time limits, player frame ratio and frame
 * delay. The constructor builds a placeholder 11x16 grid, and loadLevel replaces the grid and
 * settings from level_NN.txt. setTileSet gives every tile its TileSet, and loadLevel also passes
 * an earlier-set TileSet to the tiles it creates. layoutTiles gives every tile its screen
 * rectangle, and drawTiles needs both the TileSet and the rectangles. Touch, enter, free and
 * occupy requests go to the tile at the given cell, and enter and free pass this Level as the
 * TileGrid when none is supplied.
 */
package com.valnelix.wormie.game_framework;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Level implements TouchHandler, TileGrid
{
    public static final String TAG = "Level";

    private String name;
    private int levelNumber;

    /**
     * Cell of the last 'S' found by loadLevel; if the layout has no 'S', both fields keep whatever
     * they held before.
     */
    private int startRow;
    private int startColumn;
    private int columns;
    private int rows;
    private Tile[][] tiles;

    /**
     * Tick counter advanced by tickTime, reset to 0 by loadLevel and stored under "LevelTime" by
     * saveInstanceState.
     */
    private int elapsedTime;

    private Rect bounds;
    private TileSet tileSet;

    /**
     * Taken from the last line of the level file as-is, with no range check.
     */
    private int frameDelay;
    /**
     * Kept only when the file gives 1 to 31; any other value becomes 14.
     */
    private int playerFrameRatio;
    private int starLimits[];          // any time below this will get a star: 1, 2, or 3 stars
    private int spriteSet;
    private int soundSet;

    /**
     * Tests existence by opening the asset and closing it again, and any IOException from open
     * counts as missing. The format pads to two digits, so level 7 looks for level_07.txt and
     * level 123 looks for level_123.txt.
     */
    public static boolean levelExists(View view, int levelNumber)
    {
        AssetManager assets = view.getResources().getAssets();
        String levelFilename = String.format("level_%02d.txt", levelNumber);

        // See if we can open it, just to test that the file exists.
        InputStream inputStream = null;
        try {
            inputStream = assets.open(levelFilename);
        } catch (IOException ignored) {
            return false;
        } finally {
            // The result is already decided by this point, so a failure while closing is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return true;
    }

    /**
     * Only the elapsed time is written to the bundle; tile contents and settings are not stored.
     */
    public void saveInstanceState(Bundle bundle) {
        DebugLog.info(TAG, "onSaveInstanceState");

        // Some player stuff
        bundle.putInt("LevelTime", this.getLevelTime());
        DebugLog.info(TAG, "Stored LevelTime = " + this.getLevelTime());
    }

    public void restoreInstanceState(Bundle bundle) {
        DebugLog.info(TAG, "onRestoreInstanceState");
    }

    /**
     * Splits the inclusive pixel range evenly across the grid. For left 0 and right 799, width is
     * 800, so 16 columns give tileDX 50 with no padding. rows and columns are at least 1 after the
     * constructor or loadLevel, so the divisions below always have a nonzero divisor.
     */
    public void layoutTiles(int left, int top, int right, int bottom)
    {
        bounds = new Rect(left, top, right, bottom);

        int width = right - left + 1;
        int height = bottom - top + 1;
        int tileDX = width / columns;
        int tileDY = height / rows;

        // If the tiles don't divide evenly into dimensions, add padding.
        int padX = width  - (tileDX * columns);
        int padY = height - (tileDY * rows);
        // Half of the leftover goes before the grid, so the grid is centred. For a width of 810
        // and 16 columns, tileDX is 50, padX is 10 and the grid starts 5 pixels in.
        top += padY / 2;
        left += padX / 2;

        int y = top;
        for (int row = 0; row < rows; row++)
        {
            int x = left;
            for (int col = 0; col < columns; col++)
            {
                // Each rectangle's right edge equals the next tile's left x, so neighbouring tiles
                // share an edge. This local variable hides the bounds field.
                Rect bounds = new Rect(x, y, x + tileDX, y + tileDY);
                tiles[row][col].setBounds(bounds);
                x += tileDX;
            }
            y += tileDY;
        }
    }

    public void setTileSet(TileSet set)
    {
        tileSet = set;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                tiles[row][col].setTileSet(set);
            }
        }
    }

    /**
     * Visits every tile instead of stopping at the first hit, and returns true if any tile's
     * behavior reports isRepeating.
     */
    public boolean hasFlaggedTile()
    {
        boolean flaggedTile = false;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                flaggedTile |= tiles[row][col].isBehaviorActive();
            }
        }
        return flaggedTile;
    }

    @Override
    public Tile getTile(int row, int col)
    {
        checkBounds(row, col);
        return tiles[row][col];
    }

    @Override
    public boolean onTouch(int row, int col, MoveHandler moveHandler)
    {
        // No checkBounds here, so an out-of-range cell surfaces as the array's own
        // ArrayIndexOutOfBoundsException.
        return tiles[row][col].onTouch(row, col, moveHandler);
    }
    @Override
    public int getColumns() { return columns; }
    @Override
    public void setTile(int row, int col, Tile tile)
    {
        checkBounds(row, col);
        tiles[row][col] = tile;
    }
    @Override
    public int getRows() { return rows; }

    public void tickTime() {
        elapsedTime++;
        // The cap keeps the int well below Integer.MAX_VALUE (2,147,483,647), so continued ticking
        // can never wrap it to a negative time.
        if (elapsedTime > 1000000000) {
            // Cap the counter
            elapsedTime = 1000000000;
        }
    }


    /**
     * Throws IllegalArgumentException for negative indices or ones above rows or columns. getTile
     * and setTile call it before they touch the array.
     */
    public void checkBounds(int row, int col) {
        if (row < 0 || row > rows) {
            throw new IllegalArgumentException("setTile: rows out of range" + row);
        }
        if (col < 0 || col > columns) {
            throw new IllegalArgumentException("setTile: columns out of range" + col);
        }
    }

    public Tile enterTile(int row, int col, MoveHandler moveHandler, View view, TileGrid grid) {
        // A null grid means this Level, so the tile's behavior reads and replaces tiles in this
        // grid.
        if (grid == null) {
            grid = this;
        }
        return tiles[row][col].enterTile(row, col, moveHandler, view, grid);
    }

    public Tile freeTile(int row, int col, View view, TileGrid grid) {
        if (grid == null) {
            grid = this;
        }
        return tiles[row][col].freeTile(row, col, view, grid);
    }

    public String getName() {
        return name;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getLevelTime() {
        return elapsedTime;
    }

    /**
     * starLimits is assigned only by loadLevel, so this needs a level to have been loaded. Limits
     * 30000, 20000 and 10000 give 30000.
     */
    public int getMaxStarLimit() {
        return Math.max(starLimits[0],
                Math.max(starLimits[1],
                    starLimits[2]));
    }

    public int getPlayerFrameRatio() {
        return playerFrameRatio;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getStartRow() {
        return startRow;
    }

    /**
     * The caller gets its own Rect, so changing it leaves the tile's bounds untouched.
     */
    public Rect getTileBounds(int row, int col) {
        return new Rect(tiles[row][col].getBounds());
    }

    public int getSoundSet() {
        return soundSet;
    }

    public int getSpriteSet() {
        return spriteSet;
    }

    /**
     * Counts up to the last index whose limit is above the time. For limits 30000, 20000 and 10000
     * and a time of 15000, indices 0 and 1 match, so the result is 2; a time of 30000 or more
     * gives 0.
     */
    public int getStarCount(long elapsedTime) {
        int stars = 0;
        for (int i = 0; i < starLimits.length; i++) {
            if (elapsedTime < starLimits[i]) {
                stars = i + 1;
            }
        }
        return stars;
    }

    public int getFrameDelay() {
        return frameDelay;
    }

    /**
     * Reads the file line by line in fixed order: name, sprite set, sound set, rows, columns,
     * behavior character, behavior value, one line per tile row, three star limits, player frame
     * ratio, frame delay. An IOException ends reading quietly and leaves whatever was already
     * assigned.
     */
    public void loadLevel(View view, int levelNumber)
    {
        DebugLog.info(TAG, "Loading level from assets " + levelNumber + " START");
        BufferedReader inputReader = null;
        this.levelNumber = levelNumber;
        try
        {
            String levelFilename = String.format("level_%02d.txt", levelNumber);

            AssetManager assets = view.getResources().getAssets();
            // AssetManager.open throws IOException for a missing file, which lands in the catch
            // below.
            inputReader = new BufferedReader(new InputStreamReader(assets.open(levelFilename)));

            // Read the meta data
                // Parameter 1: String displayed as name of level
            String line = inputReader.readLine();
            DebugLog.info(TAG, "Name:" + line);
            name = line;
                // 2: Spriteset used
            line = inputReader.readLine();
            DebugLog.info(TAG, "Spriteset:>" + line + "<");
            spriteSet = Integer.parseInt(line);
                // 3: Soundset used
            line = inputReader.readLine();
            DebugLog.info(TAG, "Soundset:>" + line + "<");
            soundSet = Integer.parseInt(line);
                // 4: Integer amount of rows
            line = inputReader.readLine();
            DebugLog.info(TAG, "Line:>" + line + "<");
            int rowsRead = Integer.parseInt(line);
            // Row counts of 1 to 39 are kept, and any other value becomes 10; reading 0 or 45
            // gives 10. Columns below fall back to 16 the same way.
            if ((rowsRead <= 0) || (rowsRead >= 40)) {
                rowsRead = 10;
            }
            rows = rowsRead;
                // 5: Integer amount of columns
            line = inputReader.readLine();
            int columnsRead = Integer.parseInt(line);
            if ((columnsRead <= 0) || (columnsRead >= 40)) {
                columnsRead = 16;
            }
            columns = columnsRead;
                // 6: Character which identifies the value used for dynamic setting tiles
            line = inputReader.readLine();
            // Only the first character counts; the rest of the line is ignored.
            char behaviorParamChar = line.charAt(0);
                // 7: Integer for dynamic element modifier
            line = inputReader.readLine();
            int behaviorParamValue = Integer.parseInt(line);
            // Values from 1 to 29 are kept, and anything else becomes 30.
            if ((behaviorParamValue <= 0) || (behaviorParamValue >= 30)) {
                behaviorParamValue = 30;
            }

            // Now that we know how many tiles are needed, create them
            tiles = new Tile[rows][columns];

            // Read the tile layout of the level
            // Missing lines and characters become walls, extra characters are ignored
            for (int rowIndex=0; rowIndex < rows; rowIndex++)
            {
                line = inputReader.readLine();
                if (line == null) {
                    line = "";
                }
                for (int colIndex=0; colIndex < columns; colIndex++)
                {
                    char tileType;
                    try {
                        tileType = line.charAt(colIndex);
                    } catch (IndexOutOfBoundsException ignored) {
                        // insert an obnoxious character if this line is too short.
                        tileType = 'X';
                    }
                    // Each cell gets a new Tile built from its character by Tile.createTile.
                    tiles[rowIndex][colIndex] = Tile.createTile(tileType, view);

                    if (tileType == behaviorParamChar) {
                        tiles[rowIndex][colIndex].setBehaviorParam(behaviorParamValue);
                    }

                    // tileSet is whatever setTileSet stored before loading and may still be null;
                    // a later setTileSet call reaches these tiles too.
                    tiles[rowIndex][colIndex].setTileSet(tileSet);
                    // Placeholder rectangle until layoutTiles assigns the real screen position.
                    tiles[rowIndex][colIndex].setBounds(new Rect(0, 0, 10, 10));

                    // On reaching a start position, store the location for the player to start on
                    if (tileType == 'S')
                    {
                        // Later 'S' cells overwrite earlier ones, so the last one in row-major
                        // order is the start.
                        startRow = rowIndex;
                        startColumn = colIndex;
                    }
                }
            }

            // Read the three star time limits
            starLimits = new int[3];
            for (int starIndex = 0; starIndex < starLimits.length; starIndex++) {
                line = inputReader.readLine();
                // A missing or non-numeric line makes Integer.parseInt throw
                // NumberFormatException. The IOException handler does not catch it, so it
                // propagates after the finally closes the reader.
                starLimits[starIndex] = Integer.parseInt(line);
                DebugLog.info(TAG, "Level star limits: " + starIndex + "1 when time is better than " + starLimits[starIndex] + " ms.");
            }
            // The timer restarts at 0 for every loaded level.
            elapsedTime = 0;

            line = inputReader.readLine();
            int playerFrameRatioRead = Integer.parseInt(line);
            // For example, a file value of 40 is out of range and becomes 14.
            if ((playerFrameRatioRead <= 0) || (playerFrameRatioRead >= 32)) {
                playerFrameRatioRead = 14;
            }
            playerFrameRatio = playerFrameRatioRead;
            DebugLog.info(TAG, "mPlayerDefaultFrameRatio = " + playerFrameRatio);


            line = inputReader.readLine();
            frameDelay = Integer.parseInt(line);
        }
        catch (IOException e)
        {
            // We failed to find the requested level so just break and stick with a default level for now
        }
        finally
        {
            // Closes the reader whether loading finished, hit an IOException or threw a runtime
            // exception.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        DebugLog.info(TAG, "Loading level from assets " + levelNumber + " DONE");
    }

    /**
     * Builds an 11x16 grid of ' ' tiles, which createTile treats as unrecognized (TILE_UNK overlay
     * and base with NoOpTool). No TileSet is assigned, so setTileSet must run before drawTiles.
     */
    public Level(View view)
    {
        this.columns = 16;
        this.rows = 11;
        DebugLog.info(TAG, "Initializing level AFTER_START:");
        tiles = new Tile[rows][columns];
        for (int j=0; j < rows; j++)
        {
            DebugLog.print(j + ":");
            for (int i=0; i < columns; i++)
            {
                tiles[j][i] = Tile.createTile(' ', view);
                tiles[j][i].setBounds(new Rect(0, 0, 10, 10));
                DebugLog.print(j + "O");
            }
        }
        DebugLog.info(TAG, "Initializing level END");
    }

    public void occupyTile(int row, int col, TouchHandler occupant)
    {
        // Marks the tile at the cell as holding the occupant, so its onTouch asks that occupant
        // first.
        tiles[row][col].occupyTile(row, col, occupant);
    }

    /**
     * Draws in row-major order; every tile needs a TileSet, because Tile.draw uses it directly.
     */
    public void drawTiles(Canvas canvas)
    {
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < columns; col++)
            {
                tiles[row][col].draw(canvas);
            }
        }
    }

}
