/*
 * Builds a fresh chain of ranges in ascending order on each call and returns the first range that
 * holds the device's SDK level. A level that no range holds reaches UnsupportedSdkRange, which
 * throws InvalidParameterException.
 */
package util;

import android.os.Build;

/**
 * Android version tracker
 */
public abstract class SdkRanges {

    public static SdkRange current() {
        return new LegacySdkRange(
                new Sdk13Range(
                        new Sdk18Range(
                                new Sdk20Range(
                                        new LatestSdkRange(
                                                new UnsupportedSdkRange())))))
                .forSdk(Build.VERSION.SDK_INT);
    }
}
