/*
 * Range link covering SDK level 21 upward, up to a very large upper bound.
 */
package util;

/**
 * SDK level 21 and above.
 */
public class LatestSdkRange extends SdkRange{

    public LatestSdkRange(SdkRange next){
        super(next);
    }

    @Override
    public int maxSdk() {
        return 1000000000;
    }

    @Override
    public int minSdk() {
        return 21;
    }
}
