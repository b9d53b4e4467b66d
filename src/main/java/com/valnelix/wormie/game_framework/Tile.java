/*
 * Represents one grid cell as a base and an overlay TileType drawn through a TileSet, together
 * with a BaseTool behavior and an optional occupant. createTile maps a level-file character to a
 * pair of types and a new behavior, and any unlisted character becomes TILE_UNK with NoOpTool. A
 * touch goes to the occupant first and falls back to the behavior. Entering and freeing the tile
 * are handed to the behavior, and the Tile it returns is passed back to the caller. Bounds are
 * copied both on set and on get, so no Rect is shared with callers.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.valnelix.wormie.game_framework.TileSet.TileType;

import util.DebugLog;

public class Tile implements TouchHandler
{
    public static final String TAG = "Tile";

    /**
     * Each call constructs a new behavior instance, so no two tiles made here share a behavior
     * object.
     */
    public static Tile createTile(char c, View view)
    {
        TileType baseType;
        TileType overlayType;
        BaseTool behavior;

        switch (c) {
        case 'X':
            // solid rock wall
            baseType = TileType.TILE_WALL;
            overlayType = TileType.TILE_NONE;
            behavior = new NoOpTool();
            break;
        case '-':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.SLOW_DOWN;
            behavior = new PaintTool();
            break;
        case '+':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.SPEED_UP;
            behavior = new BlockTool();
            break;
        case '.':
            baseType = TileType.TILE_GRASS_TO_WALL;
            overlayType = TileType.TILE_NONE;
            behavior = new MarkTool();
            break;
        case 'O':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_NONE;
            behavior = new ClearTool();
            break;
        case '1':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_SUPERFOOD;
            behavior = new FlagTool();
            break;
        case '4':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_FOOD;
            behavior = new FillTool();
            break;
        // Same types and behavior as 'O'; Level.loadLevel records where this cell is.
        case 'S':
            // tile contains worm start
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_NONE;
            behavior = new ClearTool();
            break;
        case 'E':
            baseType = TileType.TILE_EMPTY;
            overlayType = TileType.TILE_NONE;
            behavior = new ResetTool();
            break;
        case 'K':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_KILL;
            behavior = new UndoTool();
            break;
        case 'J':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_JUMPFOOD;
            behavior = new SpawnTool();
            break;
        case 'U':
            baseType = TileType.TILE_GRASS;
            overlayType = TileType.TILE_JUMPSUPERFOOD;
            behavior = new SpecialSpawnTool();
            break;

        // Also covers the ' ' tiles that Level's constructor creates.
        default:
            // unrecognized tile
            baseType = TileType.TILE_UNK;
            overlayType = TileType.TILE_UNK;
            behavior = new NoOpTool();
            break;
        }

        Tile tile = new Tile();
        tile.setBehavior(behavior);
        // Starts each tile unoccupied with no occupant.
        tile.clearOccupant();
        tile.setBaseType(baseType);
        tile.setOverlayType(overlayType);
        return tile;
    }

    @Override
    public boolean onTouch(int row, int col, MoveHandler moveHandler)
    {
        DebugLog.info(TAG, "evaluatePlayerMove ROW=" + row + " COLUMN=" + col
                + " OCCUPIED=" + occupied);
        // The occupant is asked only when occupied is set. If it declines, the terrain behavior
        // still gets the touch.
        if (occupied && occupant.onTouch(row, col, moveHandler)) {
            return true;
        }

        DebugLog.info(TAG, "evaluatePlayerMove ROW=" + row + " COLUMN=" + col + " falling back to terrain");
        if (behavior.onTouch(row, col, moveHandler)) {
            return true;
        }

        return false;
    }

    /**
     * Copies the tile set, bounds (copied again by setBounds) and occupancy, and shares the
     * occupant reference. Base and overlay types are not copied, and this tile keeps its own
     * behavior, which receives the other tile's behavior through onSelected.
     */
    public void copyFrom(Tile other)
    {
        setTileSet(other.getTileSet());
        setBounds(other.getBounds());
        setOccupied(other.isOccupied());
        setOccupant(other.getOccupant());
        behavior.onSelected(other.behavior);
    }

    protected Rect bounds;

    protected BaseTool behavior;

    protected TileSet tileSet;
    protected TileType baseType;
    protected TileType overlayType;
    /**
     * occupyTile and clearOccupant change this together with occupant, while setOccupied and
     * setOccupant change each one alone.
     */
    protected boolean occupied;
    protected TouchHandler occupant;

    /**
     * Lets this tile's behavior react to the worm entering it.
     *
     * @param  row Which row the tile is located on
     * @param  col Which column the tile is located on
     * @param  moveHandler The MoveHandler to pass events to
     * @param  view The current view
     * @param  grid The active TileGrid
     * @return The tile returned by the behavior
     */
    public Tile enterTile(int row, int col, MoveHandler moveHandler, View view, TileGrid grid)
    {
        return behavior.applyAt(row, col, moveHandler, view, grid);
    }

    public Tile freeTile(int row, int col, View view, TileGrid grid)
    {
        // The occupant is cleared before the behavior runs, so the behavior sees an unoccupied
        // tile.
        clearOccupant();
        Tile tile = behavior.previewCell(row, col, view, grid);
        DebugLog.info(TAG, "freeTile ROW=" + row + " COLUMN=" + col);
        return tile;
    }

    public TileSet getTileSet()
    {
        return tileSet;
    }

    public TouchHandler getOccupant()
    {
        return occupant;
    }

    public Rect getBounds()
    {
        return new Rect(bounds);
    }

    public BaseTool getBehavior()
    {
        return behavior;
    }

    public boolean isOccupied()
    {
        return occupied;
    }

    public void occupyTile(int row, int col, TouchHandler newOccupant)
    {
        occupied = true;
        occupant = newOccupant;
        DebugLog.info(TAG, "occupyTile ROW=" + row + " COLUMN=" + col);
    }

    public void draw(Canvas canvas)
    {
        // The base is drawn first and the overlay on top of it; a TILE_NONE overlay draws nothing,
        // because TileSet.drawTile skips that type.
        tileSet.drawTile(canvas, baseType, getBounds());
        tileSet.drawTile(canvas, overlayType, getBounds());
    }

    public void clearOccupant()
    {
        occupied = false;
        occupant = null;
    }

    public void setTileSet(TileSet set)
    {
        this.tileSet = set;
    }

    public void setBaseType(TileType type)
    {
        this.baseType = type;
    }

    public void setOverlayType(TileType type)
    {
        this.overlayType = type;
    }

    public void setOccupied(boolean occupied)
    {
        this.occupied = occupied;
    }

    public void setOccupant(TouchHandler newOccupant)
    {
        occupant = newOccupant;
    }

    public void setBehaviorParam(int param)
    {
        // Level.loadLevel calls this for tiles whose character matches the level's behavior
        // character.
        behavior.setCount(param);
    }

    public int getBehaviorValue()
    {
        return behavior.getSpread();
    }

    /**
     * Level.hasFlaggedTile ORs this over every tile.
     */
    public boolean isBehaviorActive()
    {
        return behavior.isRepeating();
    }

    public void setBounds(Rect bounds)
    {
        this.bounds = new Rect(bounds);
    }

    public void setBehavior(BaseTool behavior)
    {
        this.behavior = behavior;
    }
}
