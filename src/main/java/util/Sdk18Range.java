/*
 * Range link covering SDK levels 17 through 19 in the SDK range chain.
 */
package util;

/**
 * SDK levels 17 to 19.
 */
public class Sdk18Range extends SdkRange {

    public Sdk18Range(SdkRange next) {
        super(next);
    }

    @Override
    public int maxSdk() {
        return 19;
    }

    @Override
    public int minSdk() {
        return 17;
    }

}
