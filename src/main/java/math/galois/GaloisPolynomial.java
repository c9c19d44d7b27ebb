/*
 * Represents a polynomial with coefficients in a GaloisField, stored highest degree first, so
 * coefficients[0] is the leading term and the last entry is the constant. The constructor drops
 * leading zeros. That leaves either a nonzero leading coefficient or the single entry {0}, and
 * degree, isZero and coefficient rely on this. add, scale, multiply and multiplyByMonomial build
 * new instances through that constructor, using the field's addOrSubtract and multiply, and
 * evaluateAt applies Horner's rule.
 */
package math.galois;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;
    /**
     * An empty array is rejected. When there is no leading zero, the array is stored as given, so
     * later changes by the caller show through. Example: {0, 0, 5, 3} becomes {5, 3}, and {0, 0}
     * becomes {0}.
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        final int n = coefficients.length;
        if (n > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            int i = 1;
            while (i < n && coefficients[i] == 0) {
                ++i;
            }
            if (i == n) {
                this.coefficients = new int[] { 0 };
            }
            else {
                this.coefficients = new int[n - i];
                System.arraycopy(coefficients, i, this.coefficients, 0, this.coefficients.length);
            }
        }
        else {
            this.coefficients = coefficients;
        }
    }

    public GaloisPolynomial add(final GaloisPolynomial galoisPolynomial) {
        if (!this.field.equals(galoisPolynomial.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (this.isZero()) {
            return galoisPolynomial;
        }
        if (galoisPolynomial.isZero()) {
            return this;
        }
        int[] array = this.coefficients;
        int[] array2 = galoisPolynomial.coefficients;
        if (array.length <= array2.length) {
            final int[] coefficients = array2;
            array2 = array;
            array = coefficients;
        }
        // High-order terms found only in the longer operand are copied unchanged, then the aligned
        // tail is combined term by term. Example: lengths 4 and 2 give n = 2, so slots 0 and 1 are
        // copied and slots 2 and 3 are sums. The constructor then trims any leading terms that
        // cancelled.
        final int[] destination = new int[array.length];
        final int n = array.length - array2.length;
        System.arraycopy(array, 0, destination, 0, n);
        for (int i = n; i < array.length; ++i) {
            destination[i] = GaloisField.addOrSubtract(array2[i - n], array[i]);
        }
        return new GaloisPolynomial(this.field, destination);
    }

    /**
     * For n = 0 this returns the constant term. For n = 1 it folds all coefficients together,
     * since every power of 1 is 1. Any other n uses Horner's rule, e.g. {c2, c1, c0} yields (c2*n
     * + c1)*n + c0.
     */
    public int evaluateAt(final int n) {
        if (n == 0) {
            return this.coefficient(0);
        }
        int n2 = this.coefficients.length;
        if (n == 1) {
            int n3 = 0;
            for (int length = this.coefficients.length, i = 0; i < length; ++i) {
                n3 = GaloisField.addOrSubtract(n3, this.coefficients[i]);
            }
            return n3;
        }
        int n4 = this.coefficients[0];
        for (int n5 = 1; n5 < n2; ++n5) {
            n4 = GaloisField.addOrSubtract(this.field.multiply(n, n4), this.coefficients[n5]);
        }
        return n4;
    }

    /**
     * Indexes from the end to get the coefficient of x^n; n outside 0..degree() makes the array
     * access throw.
     */
    public int coefficient(final int n) {
        return this.coefficients[this.coefficients.length - 1 - n];
    }

    public int degree() {
        return this.coefficients.length - 1;
    }

    /**
     * Checking only the leading entry is enough because the constructor leaves a zero there only
     * for the zero polynomial.
     */
    public boolean isZero() {
        return this.coefficients[0] == 0;
    }

    public GaloisPolynomial scale(final int n) {
        if (n == 0) {
            return this.field.getZero();
        }
        if (n == 1) {
            return this;
        }
        final int length = this.coefficients.length;
        final int[] destination = new int[length];
        for (int i = 0; i < length; ++i) {
            destination[i] = this.field.multiply(this.coefficients[i], n);
        }
        return new GaloisPolynomial(this.field, destination);
    }

    /**
     * Schoolbook product: each term pair i, j adds into slot i + j. Example: lengths 3 and 2 give
     * a length-4 result of degree 3.
     */
    public GaloisPolynomial multiply(final GaloisPolynomial galoisPolynomial) {
        if (!this.field.equals(galoisPolynomial.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (this.isZero() || galoisPolynomial.isZero()) {
            return this.field.getZero();
        }
        final int[] coefficients = this.coefficients;
        final int length = coefficients.length;
        final int[] coefficients2 = galoisPolynomial.coefficients;
        final int length2 = coefficients2.length;
        final int[] destination = new int[length + length2 - 1];
        for (int i = 0; i < length; ++i) {
            final int n = coefficients[i];
            for (int j = 0; j < length2; ++j) {
                destination[i + j] = GaloisField.addOrSubtract(destination[i + j], this.field.multiply(n, coefficients2[j]));
            }
        }
        return new GaloisPolynomial(this.field, destination);
    }

    /**
     * Multiplies by n2 times x^n: coefficients are scaled by n2 and n zero slots are appended at
     * the low end. Example: length 3 with n = 2 gives length 5.
     */
    public GaloisPolynomial multiplyByMonomial(final int n, final int n2) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        if (n2 == 0) {
            return this.field.getZero();
        }
        final int length = this.coefficients.length;
        final int[] destination = new int[n + length];
        for (int i = 0; i < length; ++i) {
            destination[i] = this.field.multiply(this.coefficients[i], n2);
        }
        return new GaloisPolynomial(this.field, destination);
    }

    @Override
    public String toString() {
        if (this.isZero()) {
            return "0";
        }
        final StringBuilder sb = new StringBuilder(8 * this.degree());
        for (int i = this.degree(); i >= 0; --i) {
            int coefficient = this.coefficient(i);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (i == this.degree()) {
                        sb.append("-");
                    }
                    else {
                        sb.append(" - ");
                    }
                    coefficient = -coefficient;
                }
                else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // Breaking out of this block omits a coefficient of 1 on non-constant terms, so
                // the term prints as x^2 rather than 1x^2.
                coefficientPart: {
                    if (i != 0) {
                        if (coefficient == 1) {
                            break coefficientPart;
                        }
                    }
                    final int logValue = this.field.log(coefficient);
                    if (logValue == 0) {
                        sb.append('1');
                    }
                    else if (logValue == 1) {
                        sb.append('a');
                    }
                    else {
                        sb.append("a^");
                        sb.append(logValue);
                    }
                }
                if (i != 0) {
                    if (i == 1) {
                        sb.append('x');
                    }
                    else {
                        sb.append("x^");
                        sb.append(i);
                    }
                }
            }
        }
        return sb.toString();
    }
}
