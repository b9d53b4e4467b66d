/*
 * Level-selection widget that draws a tile chosen from the level's enabled, available and finished
 * flags, the level number in its middle, and along its bottom edge either three rating star tiles
 * or a gold star beside the minimalStars number. configure picks the tile and sets the star count,
 * setStars picks the rating tiles, and setHitBounds computes every sub-rectangle from the hit
 * area, so it must run before onDraw. Selection chooses between the normal and selected images
 * when drawing.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import ui.Widget;
import util.DebugLog;

public class LevelSelectButton extends Widget
{
  public static final String TAG = "LevelSelectButton";

  public enum LevelState
  {
    STATE_UNSELECTED,
    STATE_SELECTED
  }
      
  protected DigitDisplay levelNumberDisplay;
  protected TileSet.TileType normalImage;
  protected int minimalStars;
  protected TileSet.TileType selectedImage;
  protected TileSet.TileType currentImage;
  
  protected boolean enabled;
  protected LevelState state = LevelState.STATE_UNSELECTED;
  protected TileSet levelAtlas;

  protected DigitDisplay starsDisplay;
  protected TileSet.TileType[] starImages = new TileSet.TileType[3]; 
  protected Rect[] starRects = new Rect[3];

  protected int stars;
  protected boolean available;
  protected boolean finished;

  @Override
public void setScreenHeight(int aScreenHeight)
  {
    super.setScreenHeight(aScreenHeight);
  }

  @Override
public void setScreenWidth(int aScreenWidth)
  {
    super.setScreenWidth(aScreenWidth);
  }

    public boolean isEnabled()
    {
      return enabled;
    }

    public boolean isSelected()
    {
      return state == LevelState.STATE_SELECTED;
    }

    public void setNormalImage(TileSet.TileType aNormalImage)
    {
      normalImage = aNormalImage;
    }

    public void setSelectedImage(TileSet.TileType aSelectedImage)
    {
      selectedImage = aSelectedImage;
    }

    public void setSelected(boolean selected)
    {
      setState(selected ? LevelState.STATE_SELECTED : LevelState.STATE_UNSELECTED);
    }
    
    /**
     * getStarTypes supplies the array that onDraw reads as three entries.
     */
    public void setStars(int aStars)
    {
      DebugLog.info(TAG, "setStars level " + getTag() + " stars=" + aStars);
      stars = aStars;
      starImages = TileSet.getStarTypes(aStars);
    }

    public void setState(LevelState newState)
    {
      state = newState;
      switch (newState)
      {
        case STATE_UNSELECTED:
        {
          currentImage = normalImage;
          break;
        }

        case STATE_SELECTED:
        {
          currentImage = selectedImage;
          break;
        }
      }
    }
    
    /**
     * Flags are stored first, so a negative aMinimalStars makes setValue throw
     * IllegalArgumentException after they have already changed. A disabled button ignores
     * available and finished.
     */
    public void configure(boolean aEnabled, boolean aAvailable, boolean aFinished, int aMinimalStars)
    {
      enabled = aEnabled;
      available = aAvailable; 
      finished = aFinished;
      minimalStars = aMinimalStars;

      // Two digit slots are used, and because the constructor hides leading zeros and aligns
      // right, a single-digit count fills only the rightmost slot.
      starsDisplay.setValue(minimalStars, 2);

      TileSet.TileType imageType = TileSet.TileType.LEVEL_SELECT_NOT_AVAILABLE;
      if (!enabled)
      {
        setNormalImage(imageType);
        setSelectedImage(imageType);
        return;
      }

      // Finished only matters for available levels; an unavailable level shows as locked whatever
      // finished says.
      if (available)
      {
        // if level is finished, star, otherwise available
        if (finished)
        {
          imageType = TileSet.TileType.LEVEL_SELECT_FINISHED;
        }
        else
        {
          imageType = TileSet.TileType.LEVEL_SELECT_AVAILABLE;
        }
      }
      else
      {
        // not accessible
        imageType = TileSet.TileType.LEVEL_SELECT_LOCKED;
      }

      // Normal and selected images are the same tile, so selecting an enabled button does not
      // change its drawn tile.
      setNormalImage(imageType);
      setSelectedImage(imageType);
    }

    @Override
    public void onLayout()
    {
    }

    /**
     * A disabled button draws nothing, not even its tile. For an available level the three rating
     * tiles appear when stars is zero or more and the count display is hidden; otherwise only the
     * largest star slot shows a gold star with the count next to it. Visibility is set before
     * starsDisplay.draw, so the count follows the current flag in the same frame.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
      if (!enabled)
      {
        return;
      }

      DebugLog.info(TAG, "onDraw level " + getTag() + " stars=" + stars);
      if (isSelected())
      {
        levelAtlas.drawTile(canvas, selectedImage, getBounds());
      }
      else
      {
        levelAtlas.drawTile(canvas, normalImage, getBounds());
      }

      levelNumberDisplay.draw(canvas);
      if (available)
      {
        if (stars >= 0)
        {
          levelAtlas.drawTile(canvas, starImages[0], starRects[0]);
          levelAtlas.drawTile(canvas, starImages[1], starRects[1]);
          levelAtlas.drawTile(canvas, starImages[2], starRects[2]);
        }
        starsDisplay.setVisible(false);
      }
      else
      {
        levelAtlas.drawTile(canvas, TileSet.TileType.GOLD_STAR, starRects[2]);
        starsDisplay.setVisible(true);
      }
      starsDisplay.draw(canvas);
    }

    @Override
    public Rect scale(Rect r)
    {
      return super.scale(r);
    }

    @Override
    public void setBoundsRaw(Rect r)
    {
      super.setBoundsRaw(r);
    }

    /**
     * Every child layout is derived from the hit rect. Stars use a unit k of one thirteenth of the
     * width, with the leftover split as a side margin to keep them centered. Example: width 130
     * and bottom 200 give k 10, margin 0, star rects 20, 30 and 40 wide reaching to 210, and a
     * count display from left+10 to left+79 and from 180 to 210.
     */
    @Override
    public void setHitBounds(Rect r)
    {
      super.setHitBounds(r);

      Rect iconBounds = new Rect(r);
      // A quarter of the height and of the width is trimmed from each side, leaving the central
      // half for the level number; width 100 loses 25 on the left and right.
      iconBounds.bottom -= (r.bottom - r.top) / 4;
      iconBounds.top += (r.bottom - r.top) / 4;
      iconBounds.left += (r.right - r.left) / 4;
      iconBounds.right -= (r.right - r.left) / 4;

      levelNumberDisplay.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);

      // position the stars
      int k = (r.right - r.left) / 13;  // figure out the width of a "box" in the star bitmap
      int margin = ((r.right - r.left) - 13 * k) / 2;  // figure out the margin to keep star ctr
      // This shifts the caller's Rect object itself, and the star rects below are measured from
      // the shifted left edge.
      r.left += margin;

      starRects[0] =
                new Rect(r.left + k, r.bottom - k, r.left + 3 * k, r.bottom + k);
      starRects[1] =
        new Rect(r.left + 4 * k, r.bottom - 2 * k, r.left + 7 * k, r.bottom + k);
      starRects[2] =
        new Rect(r.left + 8 * k, r.bottom - 3 * k, r.left + 12 * k, r.bottom + k);
      starsDisplay.setBounds(r.left + k, r.bottom - 2 * k, r.left + 8 * k - 1, r.bottom + k);
    }
    
    /**
     * The stars display is right-aligned and ends one pixel before starRects[2], so its count sits
     * directly beside the gold star. The level number shows up to two digits without leading
     * zeros, centered.
     */
    public LevelSelectButton(TileSet atlas, int index, boolean aSelected, View parent)
    {
      super(0, parent);

      setSelected(aSelected);

      levelAtlas = atlas;

      starsDisplay = new DigitDisplay(atlas);
      starsDisplay.setValue(0, 2);
      starsDisplay.setShowLeadingZeros(false);
      starsDisplay.setAlignment(DigitDisplay.Alignment.RIGHT);

      levelNumberDisplay = new DigitDisplay(levelAtlas);
      levelNumberDisplay.setValue(index, 2);
      levelNumberDisplay.setVisible(true);
      levelNumberDisplay.setShowLeadingZeros(false);
      levelNumberDisplay.setAlignment(DigitDisplay.Alignment.CENTER);
    }
}
