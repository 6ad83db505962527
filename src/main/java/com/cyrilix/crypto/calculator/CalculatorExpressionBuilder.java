package com.cyrilix.crypto.calculator;

import android.text.SpannableStringBuilder;

/**
 * The formula's Editable: appended text is localized, and while the text is not being edited
 * (a result is showing) the first key starts a new expression.
 */
public class CalculatorExpressionBuilder extends SpannableStringBuilder {

    private final CalculatorExpressionTokenizer mTokenizer;
    private boolean mIsEdited;

    /**
     * isEdited false means the text is a shown result that the next appended key replaces.
     */
    public CalculatorExpressionBuilder(CharSequence text, CalculatorExpressionTokenizer tokenizer,
                                       boolean isEdited) {
        super(text);
        mTokenizer = tokenizer;
        mIsEdited = isEdited;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart,
                                          int tbend) {
        if (start != length() || end != length()) {
            // Not an append: an edit somewhere in the text.
            mIsEdited = true;
            return super.replace(start, end, tb, tbstart, tbend);
        }

        // Appended text is normalized and then localized, so plain operators and key symbols both
        // end up as the symbols shown on the keys.
        String appendExpr = mTokenizer.getLocalizedExpression(
                mTokenizer.getNormalizedExpression(tb.subSequence(tbstart, tbend).toString()));
        // An append that comes out empty leaves the state unedited, so the result keeps showing.
        if (!mIsEdited && appendExpr.length() > 0) {
            // The first key replaces the result that is showing.
            start = 0;
            mIsEdited = true;
        }
        return super.replace(start, end, appendExpr, 0, appendExpr.length());
    }
}
