/*
 * Checks each edit against the whole text it would produce and rejects the edit unless that text
 * is a money amount no higher than the maximum.
 */
package com.fenbetra.jinaup.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：只能输入数字和一个小数点，最多两位小数，不超过最大金额
 */
public class CashierInputFilter implements InputFilter {

    /**
     * 最大金额
     */
    private static final double MAX_VALUE = 9999999.99;

    private static final String POINTER = ".";

    /**
     * 整数部分不以多余的0开头，小数最多两位
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9][0-9]*)?(\\.[0-9]{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // 删除总是允许
        if (input.length() == 0) {
            return null;
        }
        // The text after the edit is the kept prefix, then the input, then the kept suffix.
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        // 首位输入小数点时补0
        if (before.length() == 0 && input.startsWith(POINTER)) {
            input = "0" + input;
        }
        String text = before + input + after;
        // Examples: 007 and 1.234 are rejected, while 12. passes.
        if (!MONEY.matcher(text).matches()) {
            return "";
        }
        try {
            // A trailing point is dropped before parsing, so 12. is checked as 12; 10000000 is
            // over the maximum and is rejected.
            String number = text.endsWith(POINTER) ? text.substring(0, text.length() - 1) : text;
            if (number.length() > 0 && Double.parseDouble(number) > MAX_VALUE) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // null keeps the typed text; a changed input, such as . typed into an empty field becoming
        // 0., replaces it.
        return input.equals(source.subSequence(start, end).toString()) ? null : input;
    }
}
