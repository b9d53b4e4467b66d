/*
 * Range link covering SDK levels 1 through 12 in the SDK range chain.
 */
package util;

/**
 * SDK levels 1 to 12.
 */
public class LegacySdkRange extends SdkRange {

    public LegacySdkRange(SdkRange next) {
        super(next);
    }

    @Override
    public int maxSdk() {
        return 12;
    }

    @Override
    public int minSdk() {
        return 1;
    }
}
