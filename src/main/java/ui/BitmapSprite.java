/*
 * Widget that draws one bitmap, decoded from the resource whose id is the widget id, stretched to
 * fill its scaled screen bounds.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * This class represents Bitmapped Sprites.
 */
public class BitmapSprite extends Widget {

    private Bitmap bitmap;

    public BitmapSprite(int id, View view) {
        super(id, view);

    }

    public void reloadBitmap() {
        bitmap = BitmapFactory.decodeResource(view.getResources(), getId());
    }

    @Override
    public void onLayout() {
        // Runs on each resize, so a resource changed through setId is decoded again here or by
        // reloadBitmap.
        bitmap = BitmapFactory.decodeResource(view.getResources(), getId());
    }

    @Override
    public void onDraw(Canvas c) {
        // A null source rectangle draws the whole bitmap, scaled into the destination bounds.
        c.drawBitmap(bitmap,null, getBounds(), null);
    }
}
