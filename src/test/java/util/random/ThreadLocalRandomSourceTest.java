package util.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadLocalRandomSourceTest {
    private final ThreadLocalRandomSource random = new ThreadLocalRandomSource();

    @Test
    public void drawsWithinTheAskedRange() {
        for (int i = 0; i < 200; i++) {
            int n = random.nextInt(5, 8);
            assertTrue(n >= 5 && n < 8);
            int bits = random.nextBits(3);
            assertTrue(bits >= 0 && bits < 8);
        }
        assertEquals(0, random.nextBits(0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyRangeIsRefused() {
        random.nextInt(5, 5);
    }
}
