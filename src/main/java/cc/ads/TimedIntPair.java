/*
 * Pairs two ints with a timestamp, passing all three to BaseTimedValue's constructor.
 */
package cc.ads;

public class TimedIntPair extends BaseTimedValue {
    public TimedIntPair(int value1, int value2, long timestamp) {
        super(value1, value2, timestamp);
    }
}
