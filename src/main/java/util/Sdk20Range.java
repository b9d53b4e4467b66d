/*
 * Range link covering only SDK level 20, with its minimum and maximum both 20.
 */
package util;

/**
 * SDK level 20.
 */
public class Sdk20Range extends SdkRange {

    public Sdk20Range(SdkRange next) {
        super(next);
    }

    @Override
    public int maxSdk() {
        return 20;
    }

    @Override
    public int minSdk() {
        return 20;
    }

}
