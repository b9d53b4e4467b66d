package app.screen;

import android.content.SharedPreferences;

import java.security.InvalidParameterException;

import util.DebugLog;

/**
 * Keeps track of a level's statistics.
 */
public class LevelStats {
	protected int timeNeeded;
	protected int level;
	protected String name;
	protected String key;
	private static final String TAG = "LevelStats";
	protected boolean unlocked;
	protected boolean finished;
	protected int stars;
    protected int minimalStars;
	
	private LevelStats(int level, String name)
	{
		this.level = level;
		this.name = name;
		// Base of every preference key for this level. For example, name "Garden" and level 3
		// gives "HiScoreGarden3", and the stars key becomes "HiScoreGarden3Stars".
		this.key = "HiScore" + this.name + this.level;		
	}

	public static LevelStats load(SharedPreferences prefs, String name, int level) {
		LevelStats result = new LevelStats(level, name);
		result.loadFromPreferences(prefs);
		DebugLog.info(TAG, "Loaded from preferences " + result);
		return result;
	}
	
	/**
	 * Only time, finished and stars are stored. Missing keys give 600000, false and 0. unlocked
	 * and minimalStars are not read here and must be set by the caller.
	 */
	public void loadFromPreferences(SharedPreferences prefs) {
		this.timeNeeded = prefs.getInt(this.key + "TimeNeeded", 600000);
		this.finished = prefs.getBoolean(this.key + "Finished", false);
		this.stars = prefs.getInt(this.key + "Stars", 0);
	}
	
	public void saveToPreferences(SharedPreferences.Editor prefs) {
		prefs.putInt(this.key + "TimeNeeded", this.timeNeeded);
		prefs.putBoolean(this.key + "Finished", this.finished);
		prefs.putInt(this.key + "Stars", this.stars);
	}

	/**
	 * Checks if level is unlocked. The level is unlocked when the overall
	 * number of stars reaches its minimal stars.
	 * 
	 * @param stars is the number of stars overall, used to check if the level
	 * is unlocked. 
	 */
	public boolean checkUnlocked(int stars) {
	    // With minimalStars 5, a total of 4 stars keeps the level locked and 5 unlocks it. After
	    // reset, minimalStars is 32767, so the level stays locked until setMinimalStars lowers it.
	    this.unlocked = (this.minimalStars <= stars);
	    return this.unlocked;
	}

    public int getMinimalStars() {
        return this.minimalStars;
    }

	public int getStars() {
		return this.stars;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public boolean isUnlocked() {
		return this.unlocked;
	}

    /**
     * Throws InvalidParameterException unless the level is unlocked or force is true.
     */
    public void finish(boolean force) {
        if (this.unlocked || force) {
            this.finished = true;
        } else {
            throw new InvalidParameterException("level " + this.level + " cannot be finished if it is not unlocked");
        }
    }

	public void reset(boolean unlock) {
		this.timeNeeded = 600000; 
		this.unlocked = unlock;
		this.finished = false;
		this.stars = 0;
		this.minimalStars = Short.MAX_VALUE;
	}

    public void setMinimalStars(int minimalStars) {
        this.minimalStars = minimalStars;
    }

	public String describeStats() {
		// The time is zero-padded to at least four digits: 56 gives "T=0056". Longer values are
		// not cut.
		return String.format("T=%04d U="+this.unlocked+" S="+this.stars+" MS="+this.minimalStars+" FI="+this.finished, this.timeNeeded);
	}

	/**
	 * Marks the level as unlocked.
	 */
	public void unlock() {
		this.unlocked = true;
	}

	/**
	 * Overwrites both values without comparing them to earlier results. The finished flag is not
	 * changed.
	 */
	public void recordResult(int time, int stars) {
        this.stars = stars;
        this.timeNeeded = time;
	}

    @Override
	public String toString() {
		return " Statistics record: level="+this.level+" unlocked="+this.unlocked+" finished="+this.finished+" stars="+this.stars+" time="+this.timeNeeded+" minimalStars="+this.minimalStars;
	}
}
