package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnelix.wormie.GameLevelActivity;
import com.valnelix.wormie.HowToPlayActivity;
import com.valnelix.wormie.MainActivity;
import com.valnelix.wormie.MainActivityTest;
import com.valnelix.wormie.OtherApplicationsActivity;
import com.valnelix.wormie.R;
import com.valnelix.wormie.SelectGameActivity;
import com.valnelix.wormie.SettingsActivity;
import com.valnelix.wormie.Statistics;
import com.valnelix.wormie.WinningActivity;
import com.valnelix.wormie.game_framework.GUserInputRoot;
import com.valnelix.wormie.game_framework.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

/** Each screen opened from its caller and used as a player would, taps in the 800x480 layout space. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameSettings settings = GameSettings.getInstance();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        MainActivityTest.acceptLicence();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        settings.loadPreferences(app);
    }

    private void save() {
        settings.savePreferences(app);
    }

    private void winLevelOneWithThreeStars() {
        settings.levelProgress.statsForLevel(1).recordResult(12, 3);
        settings.levelProgress.statsForLevel(1).finish(false);
        save();
    }

    private static <T extends Activity> T open(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(View view, int x, int y) {
        float sx = x * view.getWidth() / 800f, sy = y * view.getHeight() / 480f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x * view.getWidth() / 800, y * view.getHeight() / 480);
    }

    private static Intent assertOpens(Activity from, Class<?> activityClass) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), started.getComponent().getClassName());
        return started;
    }

    private boolean savedFlag(int key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(key), false);
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        View menu = content(main);
        assertEquals("1.0", settings.versionName);
        tap(menu, 400, 225);
        assertOpens(main, SelectGameActivity.class);
        tap(menu, 400, 25);
        assertNull("statistics only in debug mode", shadowOf(main).getNextStartedActivity());
        tap(menu, 600, 440);
        assertOpens(main, HowToPlayActivity.class);
        tap(menu, 680, 440);
        assertOpens(main, OtherApplicationsActivity.class);
        tap(menu, 760, 440);
        assertOpens(main, SettingsActivity.class);
    }

    @Test
    public void statisticsOpenInDebugModeWithALinePerLevel() {
        settings.debugMode = true;
        settings.levelProgress.statsForLevel(1).recordResult(12, 2);
        save();
        MainActivity main = open(MainActivity.class);
        tap(content(main), 400, 25);
        assertOpens(main, Statistics.class);

        Statistics statistics = open(Statistics.class);
        assertEquals(settings.levelProgress.statsForLevel(1).describeStats(),
                ((TextView) statistics.findViewById(R.id.Wins1)).getText().toString());
        assertTrue(((TextView) statistics.findViewById(R.id.Wins24)).getText().length() > 0);
        ViewGroup layout = (ViewGroup) ((ViewGroup) statistics.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        assertOpens(statistics, WinningActivity.class);
    }

    @Test
    public void helpWithTheHpeFeatureOpensTheWebPage() {
        shadowOf(app.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        MainActivity main = open(MainActivity.class);
        tap(content(main), 600, 440);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(app.getString(R.string.help_base_url) + "en-how_to_play.html", started.getDataString());
    }

    @Test
    public void levelSelectShowsProgressAndStartsUnlockedLevels() {
        winLevelOneWithThreeStars();
        SelectGameActivity select = open(SelectGameActivity.class);
        View grid = content(select);
        // Level 1 finished, 2 available, 3 locked, 7 has no level file and shows the background.
        assertEquals(0xff388e3c, pixel(grid, 24, 45));
        assertEquals(0xff1e88e5, pixel(grid, 157, 45));
        assertEquals(0xff8e2424, pixel(grid, 290, 45));
        assertEquals(0xff0d1b3e, pixel(grid, 24, 159));

        tap(grid, 330, 77);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.prefLevelSelect), 0));
        assertNull("a locked level is only selected", shadowOf(select).getNextStartedActivity());
        tap(grid, 68, 191);
        assertEquals(3, settings.levelSelect);

        tap(grid, 200, 77);
        assertEquals(2, settings.levelSelect);
        assertEquals(2, assertOpens(select, GameLevelActivity.class).getIntExtra("LevelNumber", 0));
    }

    @Test
    public void levelSelectInDebugModeStartsLockedLevels() {
        settings.debugMode = true;
        save();
        SelectGameActivity select = open(SelectGameActivity.class);
        View grid = content(select);
        pixel(grid, 0, 0);
        tap(grid, 330, 77);
        assertEquals(3, assertOpens(select, GameLevelActivity.class).getIntExtra("LevelNumber", 0));
        assertTrue(settings.levelProgress.statsForLevel(3).isUnlocked());
    }

    @Test
    public void settingsToggleSoundCycleControlsAndSaveDebugMode() {
        SettingsActivity activity = open(SettingsActivity.class);
        OptionsScreen screen = (OptionsScreen) content(activity);
        SoundManager sound = screen.soundManager;
        tap(screen, 675, 400);
        assertTrue(settings.musicOn);
        assertTrue(savedFlag(R.string.prefMusic));
        assertNotSame(sound, screen.soundManager);
        assertEquals(0xff2e7d32, pixel(screen, 630, 355));
        tap(screen, 540, 400);
        assertTrue(savedFlag(R.string.prefEffects));
        assertEquals(0xff2e7d32, pixel(screen, 495, 355));
        tap(screen, 540, 400);
        assertFalse(savedFlag(R.string.prefEffects));
        assertEquals(0xff616161, pixel(screen, 495, 355));

        tap(screen, 540, 170);
        assertEquals(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_LEFT, settings.controlType);
        assertEquals(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_LEFT.getTypeIndex(),
                PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.prefControlKey), 0));
        assertEquals(0xff6a1b9a, pixel(screen, 540, 40));

        tap(screen, 160, 400);
        assertTrue(savedFlag(R.string.prefDebugMode));
    }

    @Test
    public void resetAsksFirstAndYesClearsAllProgress() {
        winLevelOneWithThreeStars();
        SettingsActivity activity = open(SettingsActivity.class);
        View screen = content(activity);

        tap(screen, 405, 400);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.loadPreferences(app);
        assertEquals(3, settings.levelProgress.totalStars());

        tap(screen, 405, 400);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.textResetReplies)).contains(ShadowToast.getTextOfLatestToast()));
        settings.loadPreferences(app);
        assertEquals(0, settings.levelProgress.totalStars());
        assertFalse(settings.levelProgress.statsForLevel(1).isFinished());
    }

    @Test
    public void endScreenPlaysTitleMusicAndLeadsOnOrCloses() {
        settings.musicOn = true;
        save();
        ActivityController<WinningActivity> controller = Robolectric.buildActivity(WinningActivity.class).setup();
        WinningActivity end = controller.get();
        MediaPlayer music = players.get(players.size() - 1);
        assertEquals(R.raw.computer_music_all_stars_wheres_my_jetpack, shadowOf(music).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());

        View screen = content(end);
        tap(screen, 760, 440);
        assertOpens(end, OtherApplicationsActivity.class);
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        tap(screen, 405, 400);
        assertTrue(end.isFinishing());
    }

    @Test
    public void otherApplicationsSendTheirIntentsWithFeedback() throws Exception {
        settings.effectsOn = true;
        save();
        OtherApplicationsActivity other = open(OtherApplicationsActivity.class);
        ViewGroup buttons = (ViewGroup) content(other);
        buttons.getChildAt(0).performClick();
        Intent store = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.acmegames.damone", store.getDataString());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(R.raw.button_push, shadowOf(players.get(players.size() - 1)).getSourceResId());

        // Without a mail app the report goes to the store page.
        buttons.getChildAt(7).performClick();
        Intent chooser = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("market://details?id=com.acmegames.moonlanding", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        mailApp.activityInfo.packageName = mailApp.activityInfo.applicationInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", app.getString(R.string.valnelixEmail), null)), mailApp);
        buttons.getChildAt(7).performClick();
        Intent mail = shadowOf(other).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(R.string.valnelixEmail), mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Wormie version 1.0"));

        assertTrue(other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // NavUtils navigates up to the manifest's parent activity.
        assertEquals(MainActivity.class.getName(), other.getParentActivityIntent().getComponent().getClassName());
        assertFalse(other.onOptionsItemSelected(new RoboMenuItem(android.R.id.edit)));
    }

    @Test
    public void howToPlayShowsTheHelpPageFromTheAssets() throws Exception {
        HowToPlayActivity help = open(HowToPlayActivity.class);
        assertEquals("file:///android_asset/en-how_to_play.html", shadowOf((WebView) content(help)).getLastLoadedUrl());
        app.getAssets().open("en-how_to_play.html").close();
    }
}
