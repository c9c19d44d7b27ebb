/*
 * Formats numbers as text in the default locale: formatPercent parses a string and prints it as a
 * whole percentage, while formatDecimal prints a float with exactly two decimals. Each call builds
 * its own NumberFormat.
 */
package app.keyboard;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class FormatUtils {

    /**
     * 格式化输入值...
     * @param value 目标值
     * @return 格式化后的百份比值...
     */
    @NonNull
    public static String formatPercent(@NonNull final String value) {
        final NumberFormat nf = NumberFormat.getPercentInstance(Locale.getDefault());
        // 设置百分比小数位，0 表示不保留小数
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(0);
        // The percent format multiplies by 100 and rounds, so "0.256" gives 26% in many locales. A
        // string that is not a number throws NumberFormatException.
        return nf.format(Float.parseFloat(value));
    }

    /**
     * 格式化输入值...
     * @param value 目标值
     * @return 格式化后的小数值...
     */
    @NonNull
    public static String formatDecimal(final float value) {
        final NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        // For example, 2 gives 2.00 and 3.14159 gives 3.14 where the locale uses a dot; grouping
        // separators also follow the locale.
        return nf.format(value);
    }
}
