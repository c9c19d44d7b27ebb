package math.galois;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GaloisPolynomialTest {
    // GF(256) with x^8 + x^4 + x^3 + x^2 + 1; its generator is 2.
    private final GaloisField field = new GaloisField(0x011D, 256);

    private GaloisPolynomial poly(int... coefficients) {
        return new GaloisPolynomial(field, coefficients);
    }

    @Test
    public void addsMultipliesAndEvaluates() {
        // (x + 2)(x + 3) = x^2 + (2 xor 3)x + 2*3 = x^2 + x + 6
        GaloisPolynomial product = poly(1, 2).multiply(poly(1, 3));
        assertArrayEquals(new int[] {1, 1, 6}, product.coefficients);
        assertArrayEquals(new int[] {1, 0, 4}, product.add(poly(1, 2)).coefficients);
        // Its roots are 2 and 3; at 4: 16 xor 4 xor 6 = 18.
        assertEquals(0, product.evaluateAt(2));
        assertEquals(0, product.evaluateAt(3));
        assertEquals(18, product.evaluateAt(4));
        // Past the field's top bit the primitive polynomial reduces: 2^8 = 0x1D.
        assertEquals(0x1D, field.multiply(0x80, 2));
    }

    @Test
    public void printsCoefficientsAsPowersOfTheGenerator() {
        // 3 = a^25 and 2 = a in this field.
        assertEquals("x^2 + a^25x + a", poly(1, 3, 2).toString());
    }

    @Test
    public void leadingZerosAreDroppedAndZeroAbsorbs() {
        GaloisPolynomial p = poly(0, 0, 3, 5);
        assertEquals(1, p.degree());
        assertSame(field.getZero(), p.multiply(poly(0, 0)));
        assertArrayEquals(new int[] {3, 5, 0, 0}, p.multiplyByMonomial(2, 1).coefficients);
    }

    @Test(expected = IllegalArgumentException.class)
    public void polynomialsOfDifferentFieldsDoNotMix() {
        poly(1, 2).add(new GaloisPolynomial(new GaloisField(0x011D, 256), new int[] {1}));
    }
}
