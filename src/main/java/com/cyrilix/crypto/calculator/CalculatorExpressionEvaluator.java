/*
 * Evaluates a calculator expression. evaluate normalizes the shown symbols, removes trailing
 * operators, and then runs a recursive-descent parser. The expression, term and factor methods
 * share one cursor, mPos, over mExpr. Results are rounded to DECIMAL64, written without an
 * exponent and localized. ArithmeticException is reported as error_nan and NumberFormatException
 * as error_syntax. Every outcome reaches the callback: the shown result, an empty result for empty
 * input, or an error resource.
 */
package com.cyrilix.crypto.calculator;

import com.cyrilix.crypto.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Works out +, -, * and / (with the usual precedence and unary minus) over BigDecimal.
 */
public class CalculatorExpressionEvaluator {

    private final CalculatorExpressionTokenizer mTokenizer;
    /**
     * Parser state set by evaluate; all three parse methods read and advance the same mPos, so one
     * evaluation must run at a time.
     */
    private String mExpr;
    private int mPos;

    public CalculatorExpressionEvaluator(CalculatorExpressionTokenizer tokenizer) {
        mTokenizer = tokenizer;
    }

    public void evaluate(CharSequence expr, EvaluateCallback callback) {
        // Turns the displayed operators and decimal point back into "*", "/", "-" and "." first.
        String normalized = mTokenizer.getNormalizedExpression(expr.toString());

        // Drop any trailing operators.
        while (normalized.length() > 0
                && "+-*/".indexOf(normalized.charAt(normalized.length() - 1)) != -1) {
            // An unfinished entry such as "12+3*" is evaluated as "12+3".
            normalized = normalized.substring(0, normalized.length() - 1);
        }

        if (normalized.length() == 0) {
            // Nothing left to evaluate, for example "-" alone: the result is an empty string and
            // no error resource is given.
            callback.onEvaluate(normalized, "", Calculator.INVALID_RES_ID);
            return;
        }

        try {
            mExpr = normalized;
            mPos = 0;
            BigDecimal value = parseExpression();
            // Parsing stops at any character other than a digit, a point or an operator, so input
            // with such leftover text is reported as a syntax error.
            if (mPos != mExpr.length()) {
                throw new NumberFormatException();
            }
            // Multiplying 10 by 100 gives 1000. stripTrailingZeros turns it into 1E+3, and
            // toPlainString writes it back as "1000". 1/3 gives 0.3333333333333333.
            String result = value.round(MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
            callback.onEvaluate(normalized, mTokenizer.getLocalizedExpression(result),
                    Calculator.INVALID_RES_ID);
        } catch (ArithmeticException e) {
            callback.onEvaluate(normalized, null, R.string.error_nan);
        } catch (NumberFormatException e) {
            callback.onEvaluate(normalized, null, R.string.error_syntax);
        }
    }

    // expression := term (('+' | '-') term)*
    private BigDecimal parseExpression() {
        BigDecimal value = parseTerm();
        while (mPos < mExpr.length()) {
            // The loop makes + and - left-associative: "8-3-2" is (8-3)-2 = 3.
            char op = mExpr.charAt(mPos);
            if (op == '+') {
                mPos++;
                value = value.add(parseTerm());
            } else if (op == '-') {
                mPos++;
                value = value.subtract(parseTerm());
            } else {
                break;
            }
        }
        return value;
    }

    // term := factor (('*' | '/') factor)*
    private BigDecimal parseTerm() {
        BigDecimal value = parseFactor();
        while (mPos < mExpr.length()) {
            // Handled one level below + and -, so "2+3*4" gives 14.
            char op = mExpr.charAt(mPos);
            if (op == '*') {
                mPos++;
                value = value.multiply(parseFactor());
            } else if (op == '/') {
                mPos++;
                // Throws ArithmeticException on division by zero.
                value = value.divide(parseFactor(), MathContext.DECIMAL64);
            } else {
                break;
            }
        }
        return value;
    }

    // factor := '-' factor | number
    private BigDecimal parseFactor() {
        if (mPos < mExpr.length() && mExpr.charAt(mPos) == '-') {
            mPos++;
            // Each leading minus negates again: "--5" gives 5 and "2*-3" gives -6.
            return parseFactor().negate();
        }
        int start = mPos;
        // Digits and points are collected without checking, so "1..2" reaches BigDecimal and
        // raises a syntax error.
        while (mPos < mExpr.length()
                && (Character.isDigit(mExpr.charAt(mPos)) || mExpr.charAt(mPos) == '.')) {
            mPos++;
        }
        // An empty or malformed number throws NumberFormatException.
        return new BigDecimal(mExpr.substring(start, mPos));
    }

    public interface EvaluateCallback {
        void onEvaluate(String expr, String result, int errorResourceId);
    }
}
