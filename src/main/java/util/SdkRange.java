package util;

/**
 * Link in a chain of SDK level ranges. {@link #forSdk(int)} returns the first
 * range in the chain that contains the given SDK level.
 */
public abstract class SdkRange {

    boolean enabled;

    boolean active;

    private boolean unused;

    private SdkRange next;

    SdkRange(SdkRange next){
        this.next = next;
    }

    /**
     * Ranges are tried in chain order, so an earlier range wins where bounds overlap. A level no
     * range covers reaches the last link.
     */
    public SdkRange forSdk(int sdk) {
        if(minSdk() <= sdk && maxSdk() >= sdk) {
            return this;
        }
        return next.forSdk(sdk);
    }


    /**
     * Upper bound of the SDK levels covered by this range.
     * @return maxSdk
     */
    protected abstract int maxSdk();

    /**
     * Lower bound of the SDK levels covered by this range.
     * @return minSdk
     */
    protected abstract int minSdk();
}
