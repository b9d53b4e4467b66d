/*
 * Range link covering SDK levels 13 through 16 in the SDK range chain.
 */
package util;

/**
 * SDK levels 13 to 16.
 */
public class Sdk13Range extends SdkRange {

    public Sdk13Range(SdkRange next){
        super(next);
    }

    @Override
    public int maxSdk() {
        return 16;
    }

    @Override
    public int minSdk() {
        return 13;
    }

}
