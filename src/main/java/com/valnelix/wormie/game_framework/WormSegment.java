/*
 * One worm body cell: row and column are where it sits, nextRow and nextColumn the cell it
 * animates from once setTarget marks it moving, and rect the on-screen rectangle that interpolate
 * blends between those two tiles' bounds.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Rect;

import util.LayoutUtils;

public class WormSegment
{ 
  public int row;
  public int column;
  public int nextRow;
  public int nextColumn;
  public Rect rect;
  public boolean moving;
  public boolean wrapped;

  public void setTarget(final WormSegment aTarget)
  {
    nextRow = aTarget.row;
    nextColumn = aTarget.column;
    moving = true;
  }

  public void interpolate(float aOffset, Rect aPrevious, Rect aCurrent)
  {
    rect = LayoutUtils.interpolateRect(aOffset, aPrevious, aCurrent);
  }
  
  public WormSegment(int aRow, int aColumn)
  {
    row = aRow;
    column = aColumn;
    rect = null;
    wrapped = false;
    moving = false;
  }
}
