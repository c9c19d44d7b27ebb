package util.progression;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressionUtilTest {

    @Test
    public void findsTheLastValueOfAStep() {
        assertEquals(7, ProgressionUtil.getProgressionLast(1, 9, 3));     // 1, 4, 7
        assertEquals(4, ProgressionUtil.getProgressionLast(10, 2, -3));   // 10, 7, 4
        assertEquals(4, ProgressionUtil.getProgressionLast(-5, 5, 3));    // -5, -2, 1, 4
        assertEquals(4L, ProgressionUtil.getProgressionLast(-5L, 5L, 3L));
    }

    @Test
    public void anEmptyRunEndsAtItsEnd() {
        assertEquals(2, ProgressionUtil.getProgressionLast(5, 2, 3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void zeroStepIsRefused() {
        ProgressionUtil.getProgressionLast(1, 9, 0);
    }
}
