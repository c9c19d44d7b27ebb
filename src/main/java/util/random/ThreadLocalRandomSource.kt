/*
 * A random source whose every call goes to ThreadLocalRandom.current(), so each thread uses its
 * own generator and shares no state or lock across threads.
 */
package util.random

import random.AbstractRandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : AbstractRandomBase() {
    /**
     * The getter is evaluated on each access, so impl always belongs to the calling thread and
     * should not be cached across threads.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    public override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * ThreadLocalRandom throws IllegalArgumentException unless from is less than until. For
     * example, (3, 3) fails and (3, 4) always returns 3.
     */
    public override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    /**
     * The bound must be positive, and the result lies in 0 until the bound.
     */
    public override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    public override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
