package com.valnelix.wormie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import app.screen.MainMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void firstStartShowsTheLicenceOnceAndTheMenuDraws() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(licence.isShowing());
        assertEquals(activity.getString(R.string.textLicense), shadowOf(licence).getTitle());

        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licence.isShowing());
        assertEquals(activity.getString(R.string.textEnjoy), ShadowToast.getTextOfLatestToast());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(licence, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(next.isFinishing());

        MainMenuView menu = (MainMenuView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
        menu.draw(new Canvas(bitmap));
        // The title background fills the screen behind the buttons.
        assertEquals(0xff0d1b3e, bitmap.getPixel(2, menu.getHeight() / 2));
    }

    @Test
    public void goAwayFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Starts the app and accepts the licence, as a player does before anything else. */
    public static void acceptLicence() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewVersionShowsTheNewsUntilRead() {
        acceptLicence();
        Context app = RuntimeEnvironment.getApplication();
        // What an older version saved.
        prefs().edit().putInt(app.getString(R.string.prefVersion), 0).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.textNewsTitle), shadowOf(news).getTitle());
        news.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt(activity.getString(R.string.prefVersion), 0));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(news, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNormalStartStampsTheDateOnceThenCountsStarts() {
        acceptLicence();
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(licence, ShadowAlertDialog.getLatestAlertDialog());
        long stamp = prefs().getLong(activity.getString(R.string.prefDateLastRate), 0);
        assertNotEquals(0, stamp);
        assertEquals(1, prefs().getInt(activity.getString(R.string.prefAppStarts), 0));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(stamp, prefs().getLong(activity.getString(R.string.prefDateLastRate), 0));
        assertEquals(2, prefs().getInt(activity.getString(R.string.prefAppStarts), 0));
    }
}
