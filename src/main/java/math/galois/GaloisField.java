package math.galois;

/**
 * The finite field GF(size), size a power of two, built from a primitive polynomial (its top bit
 * included, e.g. 0x011D for GF(256)). Addition is XOR; products go through exp/log tables of the
 * generator 2.
 */
public final class GaloisField {
    public final int size;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;

    public GaloisField(int primitive, int size) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[] { 0 });
    }

    public static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** The power of the generator that gives a; 0 has none. */
    public int log(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return logTable[a];
    }

    public GaloisPolynomial getZero() {
        return zero;
    }
}
