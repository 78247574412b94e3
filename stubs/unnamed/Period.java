/*
 * Stand-in for the media engine's timeline period.
 */
package unnamed;

public final class Period {
    /** No period here holds ads: the duration is unset. */
    public long getAdDurationUs(int adGroupIndex, int adIndexInGroup) {
        return -9223372036854775807L;
    }
}
