/*
 * Process-wide settings singleton backed by the default SharedPreferences. loadPreferences reads
 * the package version, the stored flags, level progress and a system feature flag into public
 * fields. Screens change those fields directly, and savePreferences writes them all back in one
 * commit. Launch and version counters support first-run and upgrade checks: compare with
 * isVersionChanged, record with markVersionSeen, then save. initVibrator should run before
 * loadPreferences or setVibrating, because the haptics object is built from whatever the vibrator
 * field holds at that moment.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.valnelix.wormie.R;
import com.valnelix.wormie.game_framework.GUserInputRoot;

import ui.LevelStatsManager;
import util.Haptics;
import util.SdkRange;
import util.SdkRanges;

public class GameSettings {
    public static final SdkRange config = SdkRanges.current();


    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one set of fields.
     */
    private static final GameSettings instance = new GameSettings();

    public LevelStatsManager levelProgress = new LevelStatsManager();

    private Vibrator vibrator;

    public boolean musicOn;
    public boolean effectsOn;
    public GUserInputRoot.GUserInputTypes controlType;

    public int savedVersion;
    public int appStarts;

    public int levelSelect;
    public long dateLastRate;
    private boolean hpeFeature;

    public int versionCode;
    public String versionName;
    public String assetPrefix;

    public Haptics haptics;

    public boolean debugMode;

    /**
     * Private constructor prevents instantiation
     */
    private GameSettings() { }

    public static GameSettings getInstance() {
        return instance;
    }

    public void incrementAppStarts() {
        appStarts += 1;
    }
    /**
     * savedVersion comes from preferences and defaults to 0, while versionCode comes from the
     * installed package. A first launch and an upgrade therefore both read as changed until
     * markVersionSeen is called and the result is saved.
     */
    public Boolean isVersionChanged() {
        if(savedVersion != versionCode) {
            return true;
        }
        return false;
    }

    /**
     * incrementAppStarts changes only the field. savePreferences must follow for a later
     * loadPreferences to see a non-zero count.
     */
    public boolean isFirstStart() {
        return appStarts == 0;
    }

    public boolean hasHpeFeature() {
        return hpeFeature;
    }

    public boolean isVibrating() {
        return haptics.isSupported();
    }

    public void loadPreferences(Context appContext) {
        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
        // Defaults used when a key is absent: vibration on, level 1 selected, right-hand joystick,
        // music, effects and debug off, and zero for saved version, start count and last rating
        // date.
        setVibrating(sp.getBoolean(appContext.getString(R.string.prefVibratingButtons), true));
        savedVersion = sp.getInt(appContext.getString(R.string.prefVersion), 0);
        appStarts = sp.getInt(appContext.getString(R.string.prefAppStarts), 0);
        levelSelect = sp.getInt(appContext.getString(R.string.prefLevelSelect), 1);
        controlType = GUserInputRoot.GUserInputTypes.fromInt(
                sp.getInt(appContext.getString(R.string.prefControlKey), GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT.getTypeIndex())
        );
        dateLastRate = sp.getLong(appContext.getString(R.string.prefDateLastRate), 0);
        musicOn = sp.getBoolean(appContext.getString(R.string.prefMusic), false);
        debugMode = sp.getBoolean(appContext.getString(R.string.prefDebugMode), false);
        effectsOn = sp.getBoolean(appContext.getString(R.string.prefEffects), false);
        assetPrefix = appContext.getString(R.string.a_assetPrefix);

        levelProgress.load(appContext, sp);
        hpeFeature = appContext.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
    }
    /**
     * For example, prefix "p" and asset "help.html" give "p-help.html".
     */
    public String getAssetName(String asset) {
        return assetPrefix + "-" + asset;
    }
    public void markVersionSeen() {
        savedVersion = versionCode;
    }

    public void setVibrating(boolean vibrating) {
        // Replaces the haptics object on each call, passing the vibrator field as it currently
        // stands along with the value 20.
        haptics = Haptics.create(vibrating,vibrator, 20);
    }

    public void initVibrator(Context context) {
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void savePreferences(Context appContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();

        // Stores whatever the current haptics object reports from isSupported, not a separate
        // flag.
        editor.putBoolean(appContext.getString(R.string.prefVibratingButtons), isVibrating());
        editor.putBoolean(appContext.getString(R.string.prefMusic), musicOn);
        editor.putBoolean(appContext.getString(R.string.prefDebugMode), debugMode);
        editor.putBoolean(appContext.getString(R.string.prefEffects), effectsOn);
        editor.putInt(appContext.getString(R.string.prefVersion), savedVersion);
        editor.putInt(appContext.getString(R.string.prefAppStarts), appStarts);
        editor.putInt(appContext.getString(R.string.prefLevelSelect), levelSelect);
        editor.putInt(appContext.getString(R.string.prefControlKey), controlType.getTypeIndex());
        editor.putLong(appContext.getString(R.string.prefDateLastRate), dateLastRate);
        levelProgress.save(editor);

        // commit writes synchronously, so the values are persisted by the time this method
        // returns.
        editor.commit();
    }
}
