package random

import kotlin.random.Random

/**
 * A [Random] that draws its bits from a java.util.Random given by [impl].
 */
abstract class AbstractRandomBase : Random() {
    abstract val impl: java.util.Random

    // The upper bitCount bits of one int; 0 bits gives 0.
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
