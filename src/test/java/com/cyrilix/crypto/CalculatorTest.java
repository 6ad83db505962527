/*
 * Drives CalculatorLibActivity by clicking its key views, with USD stored as the currency at
 * 0.015625 per PRE. It checks the formula, the evaluated result and the converted amount, and it
 * also calls CalculatorExpressionEvaluator directly with a callback that records the result and
 * the error id.
 */
package com.cyrilix.crypto;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cyrilix.crypto.calculator.Calculator;
import com.cyrilix.crypto.calculator.CalculatorExpressionEvaluator;
import com.cyrilix.crypto.calculator.CalculatorExpressionTokenizer;
import com.cyrilix.crypto.calculator.CalculatorLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CalculatorTest extends AppTest {

    private CalculatorLibActivity calc;

    @Before
    public void open() {
        prefs().setCOUNTRY("USD");
        prefs().setCOUNTRY_FULL("US Dollar");
        prefs().setCOUNTRY_CURRENT_RATE("0.01562500");
        // The preferences are written before the activity is built, so the rate line is built from
        // them.
        calc = Robolectric.buildActivity(CalculatorLibActivity.class).setup().get();
    }

    private void press(int... ids) {
        for (int id : ids) {
            click(calc.findViewById(id));
        }
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsTypedAmountAndExpressionAtStoredRate() {
        assertEquals("1 PRE = 0.01562500 USD", text(R.id.compareTV));
        press(R.id.digit_8, R.id.digit_0);
        // 80 PRE at 0.015625 gives 1.25, shown with eight decimals.
        assertEquals("1.25000000", text(R.id.Finalresult));
        press(R.id.op_add, R.id.digit_2, R.id.digit_0, R.id.op_mul, R.id.digit_2);
        // Multiplication binds first: 80+20×2 = 120, and 120 × 0.015625 = 1.875.
        assertEquals("120.00", text(R.id.result));
        assertEquals("1.87500000", text(R.id.Finalresult));
        press(R.id.del);
        // del removes only the last key, which leaves the formula ending in an operator.
        assertEquals("80+20×", text(R.id.formula));
    }

    @Test
    public void zeroAmountShowsZero() {
        press(R.id.digit_0);
        // A zero amount is shown with two places, not the eight used for other amounts.
        assertEquals("0.00", text(R.id.Finalresult));
    }

    @Test
    public void transferSwapsTheDirectionAndBack() {
        press(R.id.digit_4);
        click(calc.findViewById(R.id.img_btn_transfer));
        assertEquals("USD", text(R.id.firstCountryTextView));
        assertEquals("PRE", text(R.id.secondCountryTextView));
        // Swapping inverts the rate, 1 ÷ 0.015625 = 64, so 40 typed after the swap gives 2560 PRE.
        assertEquals("1 USD = 64.00000000 PRE", text(R.id.compareTV));
        press(R.id.digit_0);
        assertEquals("2560.00000000", text(R.id.Finalresult));
        click(calc.findViewById(R.id.img_btn_transfer));
        assertEquals("PRE", text(R.id.firstCountryTextView));
        assertEquals("1 PRE = 0.01562500 USD", text(R.id.compareTV));
    }

    @Test
    public void transferKeepsEightPlacesAndIgnoresAnUnfinishedFormula() {
        prefs().setCOUNTRY_CURRENT_RATE("3");
        // A formula holding only '−' is unfinished, and the swap made while it stands leaves PRE
        // first. After del, 1000 is typed, and the next swap puts USD first and converts 1000 at 1
        // ÷ 3, with 4 as the eighth decimal.
        press(R.id.op_sub);
        click(calc.findViewById(R.id.img_btn_transfer));
        assertEquals("PRE", text(R.id.firstCountryTextView));
        press(R.id.del, R.id.digit_1, R.id.digit_0, R.id.digit_0, R.id.digit_0);
        click(calc.findViewById(R.id.img_btn_transfer));
        assertEquals("USD", text(R.id.firstCountryTextView));
        assertEquals("333.33333334", text(R.id.Finalresult));
    }

    @Test
    public void clearEmptiesTheFormula() {
        press(R.id.digit_7, R.id.digit_5);
        calc.findViewById(R.id.del).performLongClick();
        // Runs whatever the long press posted within one second of looper time before the check.
        advance(1);
        assertEquals("", text(R.id.formula));
    }

    @Test
    public void enterOnABadExpressionShowsWhy() {
        press(R.id.digit_5, R.id.op_div, R.id.digit_0);
        // Enter is sent as a key-up on the formula view, and 5÷0 puts the error_nan text in the
        // result view.
        calc.findViewById(R.id.formula).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(calc.getString(R.string.error_nan), text(R.id.result));
    }

    @Test
    public void evaluatorKeepsPrecedenceAndReportsErrors() {
        // The evaluator is used apart from the screen; only the tokenizer takes the activity as
        // its context.
        CalculatorExpressionEvaluator evaluator = new CalculatorExpressionEvaluator(new CalculatorExpressionTokenizer(calc));
        String[] answer = new String[2];
        CalculatorExpressionEvaluator.EvaluateCallback callback =
                (expr, result, error) -> { answer[0] = result; answer[1] = String.valueOf(error); };
        // The value ignores the trailing '+' (−2+12−2.5 = 7.5) while the error still reports
        // INVALID_RES_ID.
        evaluator.evaluate("−2+3×4−10÷4+", callback);
        assertEquals("7.5", answer[0]);
        assertEquals(String.valueOf(Calculator.INVALID_RES_ID), answer[1]);
        evaluator.evaluate("1−3", callback);
        // Results use the '−' sign, not an ASCII hyphen.
        assertEquals("−2", answer[0]);
        evaluator.evaluate("2××3", callback);
        // Two operators in a row give no result and the error_syntax id.
        assertEquals(null, answer[0]);
        assertEquals(String.valueOf(R.string.error_syntax), answer[1]);
    }
}
