package util;

import java.security.InvalidParameterException;

/**
 * End of the range chain, reached when no other range matched.
 */
public class UnsupportedSdkRange extends SdkRange{

    public UnsupportedSdkRange(){ super(null); }

    @Override
    public int maxSdk() {
        return 0;
    }

    @Override
    public int minSdk() {
        return 0;
    }

    /**
     * Ends the chain and never matches, so a level reaching it throws instead of following the
     * null next.
     */
    @Override
    public SdkRange forSdk(int sdk){
        throw new InvalidParameterException("Unsupported system version");
    }

}
