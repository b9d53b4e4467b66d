/*
 * Player-controlled worm on a wrapping tile grid. move steps the head one tile and hands the
 * target cell to Level.onTouch with a MoveHandler whose callbacks change speed, collect food,
 * advance the body and kill the worm. Segments sit in a LinkedList, tail first and head last, and
 * growth counts segments still to add when positive or remove when negative. interpolate animates
 * each segment's rect between tiles and draw paints them with a direction-specific head.
 * initPlayerState must run before move or draw, since state and the first segment are only set
 * there.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.valnelix.wormie.R;
import ui.BitmapSprite;
import util.DebugLog;

import java.util.Iterator;
import java.util.LinkedList;

public class WormPlayer 
{
  public enum PlayerState
  {
    AFTER_START(false),  //initialized, but not moving
    HUNGRY(true),
    PLAYING(true),
    KILLED(true);

    private boolean active;

    public boolean isActive()
    {
      return active;
    }
    
    PlayerState(boolean aActive)
    {
      active = aActive;
    }
  }

  /**
   * Constants list the row delta first and the column delta second, so LEFT and RIGHT change the
   * column and UP and DOWN the row.
   */
  public enum Direction
  {
    STAND(0, 0),
    LEFT(0, -1),
    RIGHT(0, 1),

    UP(-1, 0),
    DOWN(1, 0);

    private int columnDelta;
    private int rowDelta;

    public int getColumnDelta()
    {
      return columnDelta;
    }

    public int getRowDelta()
    {
      return rowDelta;
    }

    Direction(int aRowDelta, int aColumnDelta)
    {
      columnDelta = aColumnDelta;
      rowDelta = aRowDelta;
    }
  }

  protected int column;
  protected int row;
  protected Rect bounds;
  int  score;
  protected BitmapSprite headWidget;
  protected PlayerState state;
  protected int growth = 0;
  protected int moveDelay;  // movement is accompilshed through N steps spread over M frames.
                            // N / M == moveFrameRatio

  protected Direction direction = Direction.STAND;
  protected LinkedList<WormSegment> segments;
  protected SoundManager soundPlayer;

  boolean wrapped;

  public void setSoundPlayer(SoundManager aSoundPlayer)
  {
    soundPlayer = aSoundPlayer;
  }

  public int getScore()
  {
    return score;
  }

  public int getColumn()
  {
    return column;
  }

  /**
   * Midpoint of the head's rect from the latest draw, which is where bounds is refreshed.
   */
  public Point getCenter()
  {
    Point result = new Point();
    Rect r = getBounds();
    result.set((r.left + r.right) / 2, (r.top + r.bottom) / 2);
    return result;
  }

  public int getMoveDelay()
  {
    return moveDelay;
  }

  public Rect getBounds()
  {
    return bounds;
  }

  public int getRow()
  {
    return row;
  }

  public PlayerState getState()
  {
    return state;
  }

  public void addScore(int aScore)
  {
    score += aScore;
  }

  /**
   * Clears any old body and restarts with one segment at the level's start cell, zero growth and
   * score, and the level's move delay.
   */
  public void initPlayerState(Level aLevel)
  {
    DebugLog.info("GPlayer", "initPlayerState begin");
    row = aLevel.getStartRow();
    column = aLevel.getStartColumn();
    moveDelay = aLevel.getPlayerFrameRatio();

    segments.clear();
    segments.add(new WormSegment(row, column));
    growth = 0;
    score = 0;
    state = PlayerState.AFTER_START;
    DebugLog.info("GPlayer", "initPlayerState end");
  }

  public boolean isKilled()
  {
    return state == PlayerState.KILLED;
  }

  public void move(Direction aPlayerMove, final Level aLevel, final View view)
  {
    // Cases fall through without break, so one call can go from AFTER_START to HUNGRY and, if the
    // worm already has more than one segment, on to PLAYING.
    switch (state)
    {
      case AFTER_START:
      {
        if (aPlayerMove != Direction.STAND)
        {
          state = PlayerState.HUNGRY;
        }
      }

      case HUNGRY:
      {
        if (segments.size() > 1)
        {
          state = PlayerState.PLAYING;
        }
      }

      default:
      {
        // do nothing
      }
    }

    // STAND keeps position and direction unchanged, though the negative-growth trim at the end
    // still runs.
    if (aPlayerMove != Direction.STAND)
    {
      this.direction = aPlayerMove;

      // figure out the tile the player should be in
      int row = getRow() + aPlayerMove.getRowDelta();
      int column = getColumn() + aPlayerMove.getColumnDelta();

      // out-of-the-bounds position is allowed - the animation should handle wrap-around appropriately
      // once wrapping occurs, we have a high chance touching something, so the interpolation between
      // rows and columns doesn't matter

      wrapped = true;

      // Each coordinate wraps by a single step: past the last index goes to 0, below 0 goes to the
      // last index. Example: with 10 columns, column 9 moving RIGHT gives 10, which becomes 0.
      row = row > aLevel.getRows() - 1 ? 0 : row;  // TODO - assuming that there are no more than 2*N rows (works for now)
      row = row < 0 ? aLevel.getRows() - 1 : row;
      column = column > aLevel.getColumns() - 1 ? 0 : column;
      column = column < 0 ? aLevel.getColumns() - 1 : column;

      // wrapped stays true when the step remained inside the grid and ends false when either
      // coordinate wrapped; interpolate snaps segments carrying false straight to their tile
      // instead of animating across the board.
      if (row != getRow() + aPlayerMove.getRowDelta())
      {
        wrapped = false;
      }
      if (column != getColumn() + aPlayerMove.getColumnDelta())
      {
        wrapped = false;
      }

      // note that we've got the modified position variables

      aLevel.onTouch(row, column, new MoveHandler()
      {

        @Override
        public void onStart()
        {
          DebugLog.info("GPlayer", "--> GPlayer.keepCurrentPosition()");
        }

        @Override
        public void onStop()
        {
          soundPlayer.playSoundEffectFromContext(SoundManager.Sound.SPEED_UP);
          speedUp();
        }

        @Override
        public void onRestart()
        {
          soundPlayer.playSoundEffectFromContext(SoundManager.Sound.SLOW_DOWN);
          slowDown();
        }

        @Override
        public void onTileEntered(int aRow, int aColumn)
        {
          // The tile's behaviour value goes into both score and growth, so a positive value adds
          // that many segments over later steps and a negative one removes them.
          Tile t = aLevel.enterTile(aRow, aColumn, this, view, null);
          addScore(t.getBehaviorValue());
          growth+=t.getBehaviorValue();

          soundPlayer.playSoundEffectFromContext(SoundManager.Sound.FOOD_COLLECT);

          DebugLog.info("GPlayer", "--> GPlayer.collect(" + t.getBehaviorValue() + ")");
        }

        @Override
        public void onTileLeft(int aRow, int aColumn)
        {
          DebugLog.info("GPlayer", "--> GPlayer.moveToPosition ROW=" + aRow + " COLUMN=" + aColumn);
          // The new segment becomes the head. While growth is positive the tail stays, the head
          // animates from the old head's cell and one growth is used up; otherwise the tail is
          // removed, its tile freed, and each remaining segment retargeted to slide in from the
          // cell of the segment behind it.
          WormSegment s = new WormSegment(aRow, aColumn);
          if (growth > 0)
          {
            s.setTarget(segments.peekLast());
            growth--;
          }
          else
          {
            WormSegment tail = segments.remove();
            aLevel.freeTile(tail.row, tail.column, view, null);
            for (int i = 0; i <= segments.size() - 1; i++)
            {
              segments.get(i).setTarget(tail);
              tail = segments.get(i);
            }
            s.setTarget(tail);
          }
          setRow(aRow);
          setColumn(aColumn);
          s.wrapped = wrapped;
          segments.add(s);
          aLevel.occupyTile(getRow(), getColumn(), new TouchHandler()
          {
            @Override
            public boolean onTouch(int aRow, int aColumn, MoveHandler aMoveHandler)
            {
              DebugLog.info("GPlayer", "--> GPlayer.occupyTile.evaluatePlayerMove ROW=" + aRow + " COLUMN=" + aColumn);

              // A touch on the tail's cell is no collision only if growth is not positive, so the
              // tail leaves on this step, and the worm has more than two segments; anything else
              // calls onFinish on the passed handler and returns true.
              boolean tailMovesAway = growth <= 0;
              int tailRow = segments.get(0).row;
              int tailColumn = segments.get(0).column;
              if (aRow == tailRow && aColumn == tailColumn && tailMovesAway && segments.size() > 2)
              {
                // the tail moves away on this step, so this is no collision
                return false;
              }
              else
              {
                aMoveHandler.onFinish();
                return true;
              }
            }
          });
        }

        @Override
        public void onFinish()
        {
          DebugLog.info("GPlayer", "--> GPlayer.kill()");
          state = PlayerState.KILLED;
        }
      });
    }

    // Each move call removes at most one tail segment for negative growth; the head always stays.
    if (growth < 0 && segments.size() > 1)
    {
      growth++;
      WormSegment tail = segments.remove();
      aLevel.freeTile(tail.row, tail.column, view, null);
      // The new tail slides in from the removed tail's cell.
      segments.get(0).setTarget(tail);
    }
  }

  /**
   * Segments are painted tail first, so the head, the last entry, is drawn on top and its rect
   * becomes bounds. STAND leaves the head as a plain body tile.
   */
  public void draw(Canvas canvas, TileSet tileSet)
  {
    for (int i = 0; i < segments.size(); i++)
    {
      WormSegment s = segments.get(i);
      TileSet.TileType drawTile = TileSet.TileType.WORM_BODY;
      if (i == segments.size() - 1)
      {
        // head
        bounds = s.rect;
        drawTile = TileSet.TileType.WORM_BODY;
        switch (direction)
        {
          case UP:
          {
            drawTile = TileSet.TileType.WORM_HEAD_UP;
            break;
          }
          case DOWN:
          {
            drawTile = TileSet.TileType.WORM_HEAD_DOWN;
            break;
          }
          case LEFT:
          {
            drawTile = TileSet.TileType.WORM_HEAD_LEFT;
            break;
          }
          case RIGHT:
          {
            drawTile = TileSet.TileType.WORM_HEAD_RIGHT;
            break;
          }
        }
      }
      tileSet.drawTile(canvas, drawTile, s.rect);
    }
  }

  public void onRestoreState(Bundle savedState)
  {
    DebugLog.info("GPlayer", "onRestoreInstanceState");
  }

  public void onSaveState(Bundle outState)
  {
    DebugLog.info("GPlayer", "onSaveInstanceState");
  }

  /**
   * Parameters arrive as left, right, top, bottom and are reordered into Rect's left, top, right,
   * bottom.
   */
  public void setBounds(int left, int right, int top, int bottom)
  {
    bounds = new Rect(left, top, right, bottom);
  }

  public void setColumn(int aColumn)
  {
    column = aColumn;
  }

  public void setRow(int aRow)
  {
    row = aRow;
  }

  // call with (offset + 1 / moveFrameRatio) to make everything fluid
  // (fluid meaning it can be animated)
  public void interpolate(final Level currentLevel, int offset, int moveFrameRatio)
  {
    // Each segment moves from its next cell to its own cell; as offset runs from 0 to
    // moveFrameRatio - 1 the fraction goes from 1/ratio up to 1, and the last frame clears moving.
    // Example: ratio 4 gives 0.25, 0.5, 0.75 and 1. Segments whose wrapped field is false snap to
    // their tile, and stopped ones keep their last rect.
    Iterator<WormSegment> iter = segments.iterator();
    while (iter.hasNext())
    {
      WormSegment s = iter.next();

      Rect target = currentLevel.getTileBounds(s.row, s.column);
      Rect source = currentLevel.getTileBounds(s.nextRow, s.nextColumn);
      
      if (!s.wrapped)
      {
        s.rect = target;
      }
      else if (s.moving)
      {
        s.interpolate(((float)offset + 1) / moveFrameRatio, source, target);
        if (offset == moveFrameRatio - 1)
        {
          s.moving = false;
        }
      }
    }
  }

  /**
   * Adds 2 frames of delay, capped at 50; for example 49 becomes 51 and then 50.
   */
  public void slowDown()
  {
    final int delayDelta = 2;
    final int delayLimit = 50;
    moveDelay += delayDelta;
    moveDelay = moveDelay > delayLimit ? delayLimit : moveDelay;
  }

  /**
   * Subtracts 2, and a result below zero becomes 1 while exactly 0 is kept; for example 1 gives
   * -1, reset to 1, and 2 gives 0.
   */
  public void speedUp()
  {
    final int delayDelta = 2;
    final int delayLimit = 1;
    moveDelay -= delayDelta;
    moveDelay = moveDelay < 0 ? delayLimit : moveDelay;
  }

  /**
   * Only while PLAYING: a worm longer than one segment queues one removal through growth, which
   * the next move carries out, and a single-segment worm is killed instead.
   */
  public void starve()
  {
    if (state == PlayerState.PLAYING )
    {
      if (segments.size() > 1)
      {
        growth--;
      }
      else
      {
        state = PlayerState.KILLED;
      }
    }
  }
  
  public WormPlayer(View parent)
  {
    headWidget = new BitmapSprite(R.drawable.head_up, parent);
    headWidget.reloadBitmap();

    segments = new LinkedList<WormSegment>();
  }
}
