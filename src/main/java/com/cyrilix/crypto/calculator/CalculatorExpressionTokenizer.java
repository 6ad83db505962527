/*
 * Converts between the plain operators and point that the evaluator reads and the strings the keys
 * show. The two methods run through the same map in insertion order. getNormalizedExpression swaps
 * each shown string for its plain symbol, and getLocalizedExpression does the reverse. "+" has no
 * entry, so it passes through both unchanged.
 */
package com.cyrilix.crypto.calculator;

import android.content.Context;

import com.cyrilix.crypto.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps the symbols shown on the keys to the plain operators the evaluator reads, and back.
 */
public class CalculatorExpressionTokenizer {

    /**
     * The map's insertion order (point, divide, multiply, subtract) is the order in which the
     * replacements are applied.
     */
    private final Map<String, String> mReplacementMap = new LinkedHashMap<>();

    public CalculatorExpressionTokenizer(Context context) {
        mReplacementMap.put(".", context.getString(R.string.dec_point));
        mReplacementMap.put("/", context.getString(R.string.op_div));
        mReplacementMap.put("*", context.getString(R.string.op_mul));
        mReplacementMap.put("-", context.getString(R.string.op_sub));
    }

    public String getNormalizedExpression(String expr) {
        for (Map.Entry<String, String> replacementEntry : mReplacementMap.entrySet()) {
            // Every occurrence of the shown string is replaced, with no regard to context.
            expr = expr.replace(replacementEntry.getValue(), replacementEntry.getKey());
        }
        return expr;
    }

    public String getLocalizedExpression(String expr) {
        for (Map.Entry<String, String> replacementEntry : mReplacementMap.entrySet()) {
            expr = expr.replace(replacementEntry.getKey(), replacementEntry.getValue());
        }
        return expr;
    }
}
