/*
 * Integer and long helpers for arithmetic progressions. positiveMod reduces a value into [0,
 * modulus) for a positive modulus. modularDifference builds on it to give (a - b) mod modulus.
 * getProgressionLast uses that difference to find the last element reached when stepping from
 * start towards end.
 */
package util.progression;

public abstract class ProgressionUtil {
    public static final int modularDifference(int a, int b, int modulus) {
        // Both operands are reduced first, so the subtraction stays within (-modulus, modulus) and
        // cannot overflow.
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    public static final long modularDifference(long a, long b, long modulus) {
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    // Last value reached when stepping from start towards end by step.
    public static final int getProgressionLast(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 9, step 3 gives modularDifference(9, 1, 3) = positiveMod(0 -
            // 1, 3) = 2, so the result is 9 - 2 = 7, the last element of 1, 4, 7.
            return start >= end ? end : end - modularDifference(end, start, step);
        }
        // Because positive steps have already returned, step >= 0 here can only mean zero.
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        // Example: start 10, end 1, step -4 gives modularDifference(10, 1, 4) = 2 - 1 = 1, so the
        // result is 1 + 1 = 2, the last element of 10, 6, 2.
        return start <= end ? end : end + modularDifference(start, end, -step);
    }

    public static final long getProgressionLast(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - modularDifference(end, start, step);
        }
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        return start <= end ? end : end + modularDifference(start, end, -step);
    }

    public static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        if (remainder >= 0) {
            return remainder;
        }
        // Java's % takes the sign of the dividend, so -7 % 3 is -1, which is shifted here to 2.
        return remainder + modulus;
    }

    public static final long positiveMod(long value, long modulus) {
        long remainder = value % modulus;
        if (remainder >= 0L) {
            return remainder;
        }
        return remainder + modulus;
    }
}
