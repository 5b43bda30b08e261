/*
 * Formats money to two decimals, adds amounts through BigDecimal, and shows a price with a smaller
 * currency sign and smaller decimals.
 */
package com.fenbetra.jinaup.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额文字：两位小数，精确相加，现价显示
 */
public class StringUtils {

    /**
     * 金额保留两位小数（四舍五入），不带“¥”，如 12.5 → "12.50"
     */
    public static String formatString(double money) {
        // valueOf starts from the double's shortest decimal text, so 2.675 rounds HALF_UP to
        // "2.68" rather than the "2.67" that the binary value would give.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 两个金额精确相加，避免 0.1 + 0.2 这样的浮点误差
     */
    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 现价：前面加“¥”，“¥”和小数部分用小号字，如 "¥99.00"
     */
    public static void setPresentPrice(String price, TextView textView) {
        // A null price shows just "¥".
        String text = "¥" + (price == null ? "" : price);
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The sign sits at index 0, so a dot that is found is always past it. E.g. for "¥99.00"
        // the sign and ".00" from index 3 shrink and "99" stays full size; with no dot only the
        // sign shrinks.
        int dot = text.indexOf('.');
        if (dot > 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
