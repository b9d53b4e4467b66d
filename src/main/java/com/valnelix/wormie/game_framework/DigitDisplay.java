/*
 * Draws a non-negative integer as a row of digit tiles from a TileSet inside a rectangle. setValue
 * splits the number into digits with splitDigits, then layoutDigits divides the bounds width into
 * digitCount equal slots and places the digits left, centered or right. setBounds and
 * setShowLeadingZeros repeat that layout, while setAlignment only stores the choice until the next
 * of these calls. draw just paints the precomputed rects, so value and bounds changes must go
 * through the setters first.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Rect;

public class DigitDisplay
{
  protected TileSet.TileType[] digitImages = {
    TileSet.TileType.DIGIT_0,
    TileSet.TileType.DIGIT_1,
    TileSet.TileType.DIGIT_2,
    TileSet.TileType.DIGIT_3,
    TileSet.TileType.DIGIT_4,
    TileSet.TileType.DIGIT_5,
    TileSet.TileType.DIGIT_6,
    TileSet.TileType.DIGIT_7,
    TileSet.TileType.DIGIT_8,
    TileSet.TileType.DIGIT_9
  };

  protected int[] digits;  // the digits of the current number
  protected int digitCount;
  protected Rect[] digitRects;	// the target rectangles for current number
  protected Rect bounds;
  protected int value;
  protected boolean visible;
  protected TileSet atlas;
  protected boolean showLeadingZeros;

  public enum Alignment
    {
      CENTER,
      LEFT,
      RIGHT
    }

  protected Alignment alignment = Alignment.CENTER; 

  /**
   * Slot width comes from digitCount, not from how many digits are shown, so hidden leading zeros
   * leave space that the alignment distributes. Example: width 100, digitCount 2, value 7 without
   * leading zeros gives itemWidth 50, one digit, and CENTER starts it at 25.
   */
  private void layoutDigits()
  {
    digitRects = new Rect[digits.length];
    int wb = bounds.right - bounds.left;
    int itemWidth = wb / digitCount;
    int widthNeeded = digits.length * itemWidth;
    int rectsStart = 0;
    switch (alignment)
    {
      case LEFT:
        break;
      case CENTER:
        rectsStart = (wb - widthNeeded) / 2;
        break;
      case RIGHT:
        rectsStart = wb - widthNeeded;
        break;
    }

    digitRects[0] = new Rect(bounds.left + rectsStart, bounds.top, bounds.left + rectsStart + itemWidth - 1, bounds.bottom);
    for (int i = 1; i < digits.length; i++)
    {
      // Each rect ends itemWidth - 1 past its start and the next one begins at that right edge, so
      // neighbouring rects share one pixel column.
      digitRects[i] = new Rect(digitRects[i - 1].right, bounds.top, digitRects[i - 1].right + itemWidth - 1, bounds.bottom);
    }
  }

  public void draw(Canvas canvas)
  {
    if (!visible)
    {
      return;
    }

    for (int i = 0; i < digits.length; i++)
    {
      atlas.drawTile(canvas, digitImages[digits[i]], digitRects[i]);
    }
  }

  public void setBounds(int left, int top, int right, int bottom)
  {
    bounds = new Rect(left, top, right, bottom);
    layoutDigits();
  }

  public void setAlignment(Alignment aAlignment)
  {
    alignment = aAlignment;
  }

  public void setValue(int aValue, int aDigitCount)
  {
    if (aValue < 0)
    {
      throw new IllegalArgumentException("number parameter to setValue negative - " + aValue);
    }
    value = aValue;
    digitCount = aDigitCount;
    splitDigits();
    layoutDigits();
  }

  public void setVisible(boolean aVisible)
  {
    visible = aVisible;
  }

  public void setShowLeadingZeros(boolean aShowLeadingZeros)
  {
    showLeadingZeros = aShowLeadingZeros;
    splitDigits();
    layoutDigits();
  }

  /**
   * Fills newDigits from the right with value % 10, stopping after the first digit whose remaining
   * quotient is zero when leading zeros are hidden. k counts the digits written, and the last k
   * are then copied into digits. Example: 7 with digitCount 2 gives {7} hidden and {0,7} shown, 0
   * still gives one 0, and 123 with digitCount 2 keeps only {2,3}.
   */
  protected void splitDigits()
  {
    int[] newDigits = new int[digitCount];
    int i;
    int mod = 10;
    int remainder = value;
    i = 0;
    int k = 0;
    while (i < digitCount)
    {
      k++;
      newDigits[digitCount - i - 1] = remainder % mod;
      remainder /= mod;
      if (!showLeadingZeros && remainder == 0)  // if no number left, and leading zeros supressed, bail
      {
        break;
      }

      i++;
    }

    // k is now the number of digits in the number

    digits = new int[k];
    i = 0;
    while (i < k)
    {
      digits[k - i - 1] = newDigits[digitCount - i - 1];
      i++;
    }
  }

  /**
   * digitRects is only built by layoutDigits, so one of the setters has to run before draw.
   */
  public DigitDisplay(TileSet aAtlas)
  {
    atlas = aAtlas;
    visible = true;
    bounds = new Rect(0, 0, 480, 800);
    digits = new int[1];
    digits[0] = 0;
    digitCount = 1;
  }
}
