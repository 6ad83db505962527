/*
 * Implements an abstract Android activity that pairs a calculator keypad with a two-way amount
 * conversion display. Typed text goes into the formula field, whose watcher parses it as a plain
 * number, multiplies it by a stored rate and writes the product to Finalresult at 8 places,
 * rounded up. Text that is not a plain number goes instead to the expression evaluator, whose
 * onEvaluate callback writes a 2-place preview into the result field. The result field's own
 * watcher then rescales Finalresult by the rate read back from the comparison label. The transfer
 * button flips the `trasfer` flag, which chooses between the direct rate and its stored inverse,
 * and swaps the labels. onCreate must run findView before anything else, because the views,
 * tokenizer and evaluator are all created there.
 */
package com.cyrilix.crypto.calculator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.cyrilix.crypto.MyApplication;
import com.cyrilix.crypto.R;
import com.cyrilix.crypto.util.SharedPreference;
import com.cyrilix.crypto.util.StartupAds;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Subclasses supply cancelAnimation, onResult and reveal. This class handles its own clicks, long
 * clicks, text-size changes and evaluator callbacks.
 */
public abstract class Calculator extends Activity implements CalculatorEditText.OnTextSizeChangeListener, CalculatorExpressionEvaluator.EvaluateCallback,
        View.OnLongClickListener, View.OnClickListener {

    private static final String NAME = Calculator.class.getName();
    /**
     * Passed as errorResourceId to onEvaluate when there is no error, so any other value sends
     * onEvaluate to onError.
     */
    public static final int INVALID_RES_ID = -1;
    /**
     * The bundle keys are prefixed with the class name. onSaveInstanceState writes them and
     * onCreate reads them back.
     */
    private static final String KEY_CURRENT_STATE = NAME + "_currentState";
    private static final String KEY_CURRENT_EXPRESSION = NAME + "_currentExpression";
    /**
     * Finalresult shows the converted amount. The transfer branch of onClick also parses its
     * current text back as a number, so it must hold a plain decimal when the button is pressed.
     */
    public TextView compareTV, Finalresult;
    protected TextView firstCountryTextView,firstFullCountryTextView;
    protected TextView secondCountryTextView,secondFullCountryTextView;
    protected CalculatorEditText mFormulaEditText;
    protected CalculatorEditText mResultEditText;
    private CalculatorState mCurrentState;
    private CalculatorExpressionTokenizer mTokenizer;
    private CalculatorExpressionEvaluator mEvaluator;
    private NineOldViewPager mPadViewPager;
    private View mDeleteButton;
    private View mClearButton;
    private Button btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btnDiv,btnMul,btnSub,btnAdd;
    private ImageView imgBack,imgTrasferBtn;
    private TextView txtHead,txtStaticView;
    /**
     * False means amounts use COUNTRY_CURRENT_RATE. True means they use the inverse stored as
     * COUNTRY_CURRENT_RATE_SELECT.
     */
    private boolean trasfer = false;
    private SharedPreference mSharedPreference;
    /**
     * formulaDecimal is the last plain-number formula at 2 places. The result watcher shows it
     * when the result text goes empty. rate is the number parsed from compareTV by that same
     * watcher.
     */
    private BigDecimal formulaDecimal,rate;
    /**
     * Set in the formula watcher's onTextChanged and read in its afterTextChanged, so those two
     * calls share it.
     */
    private double formulaRate;
    private String  formulaText;
    /**
     * Captured in the result watcher's onTextChanged and consumed in its afterTextChanged.
     */
    String resultText;
    private InterstitialAd mInterstitialAd;
    CalculatorPadViewPager pad_pager;

    @Override
    public void onClick(View view) {
        // Only the back image and the transfer image register this activity as their click
        // listener. Keypad buttons go through onButtonClick instead.
        int id = view.getId();
        switch (id) {
            case R.id.img_btn_back:
                finish();
                // Swaps in the exit animation for the finish that was just requested.
                overridePendingTransition(R.anim.calculator_in, R.anim.calculator_out);
                break;
            case R.id.img_btn_transfer:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_count);
                // setFillAfter keeps the icon at the rotated end pose after the animation ends.
                animation.setFillAfter(true);
                imgTrasferBtn.startAnimation(animation);
                try {
                    if (!trasfer){

                        String result = mResultEditText.getText().toString();
                        Log.e("result", "" + result);
                        String text2 = mFormulaEditText.getText().toString();
                        String calculationAmount;
                        // The amount comes from the result preview when it has text and is shown.
                        // Otherwise it comes from the formula, or is "1.0" when the formula is
                        // empty. Example: empty formula with Finalresult at "4" gives 1.0 × 1.0 /
                        // 4 = 0.25000000.
                        if (result.length() > 0 && mResultEditText.isShown()) {
                            calculationAmount = mResultEditText.getText().toString();
                            Log.e("result1", "NO");
                        } else {
                            Log.e("result1", "YES");
                            if (text2.length() == 0) {
                                calculationAmount = "1.0";
                            } else {
                                calculationAmount = mFormulaEditText.getText().toString();
                            }

                        }
                       String current_rate = Finalresult.getText().toString();

                        // Both parses throw NumberFormatException on text such as "2+3". A
                        // Finalresult of "0.00" makes the divide below throw ArithmeticException.
                        // Either way the catch at the end skips every later step of this press.
                        BigDecimal converBigDecimal = new BigDecimal(calculationAmount);
                        BigDecimal currentBigDecimal = new BigDecimal(current_rate);
                        // Zero is matched only by these four string forms. A value such as 0.0000
                        // prints differently and takes the division branch, giving 0E-8.
                        if (String.valueOf(converBigDecimal).equals("0") ||
                                String.valueOf(converBigDecimal).equals("0.0")
                                || String.valueOf(converBigDecimal).equals("0.00") ||
                                String.valueOf(converBigDecimal).equals("0.000")) {
                            Finalresult.setText("0.00");
                        } else {
                            // The amount squared over the shown result is the amount at the other
                            // direction's rate; the division keeps 8 places, rounded up.
                            BigDecimal diviedBigDecimal = converBigDecimal.multiply(converBigDecimal, MathContext.UNLIMITED).divide(currentBigDecimal, 8, BigDecimal.ROUND_CEILING);
                            // The quotient already has scale 8 from the divide, so this setScale
                            // does not change its value.
                            BigDecimal finalBigDecimal = diviedBigDecimal.setScale(8, BigDecimal.ROUND_CEILING);
                            Log.e("Decimal", "ROUND_CEILING :" + finalBigDecimal);
                            Finalresult.setText("" + finalBigDecimal);
                        }

                        // Recomputes 1 ÷ rate just as onCreate does. Multiplying by 1.0 and
                        // setting scale 8 leave the quotient unchanged.
                        BigDecimal defaultValue = new BigDecimal("1.0");
                        BigDecimal rateBigDecimal = new BigDecimal("" + mSharedPreference.getCOUNTRY_CURRENT_RATE());
                        BigDecimal diviedRateBigDecimal = defaultValue.divide(rateBigDecimal, 8, BigDecimal.ROUND_CEILING);
                        BigDecimal finalRateBigDecimal = diviedRateBigDecimal.multiply(defaultValue, MathContext.UNLIMITED).setScale(8, BigDecimal.ROUND_CEILING);
                        // The result watcher splits this text on "=" and then on spaces, so the
                        // label must keep the form "1 A = number B" with single spaces.
                        compareTV.setText("1 " + mSharedPreference.getCOUNTRY() + " = " + finalRateBigDecimal  +" "+ getString(R.string.coin_code));
                        firstCountryTextView.setText("" + mSharedPreference.getCOUNTRY());
                        firstFullCountryTextView.setText(""+mSharedPreference.getCOUNTRY_FULL());
                        secondCountryTextView.setText(getString(R.string.coin_code));
                        secondFullCountryTextView.setText(getString(R.string.coin_name));
                        // The flag alternates on each press. The formula watcher reads it to
                        // choose between the direct rate and the inverse rate. A press whose
                        // amount can't be converted changes neither the labels nor the flag.
                        trasfer = true;
                    }else {
                        // This branch runs the same amount conversion but puts the labels back in
                        // direct order. It also restores the direct rate text that findView first
                        // set.
                        String result = mResultEditText.getText().toString();
                        String text2 = mFormulaEditText.getText().toString();
                        String calculationAmount;
                        if (result.length() > 0 && mResultEditText.isShown()) {
                            calculationAmount = mResultEditText.getText().toString();
                        } else {
                            if (text2.length() == 0) {
                                calculationAmount = "1.0";
                            } else {
                                calculationAmount = mFormulaEditText.getText().toString();
                            }

                        }
                        String current_rate = Finalresult.getText().toString();

                        BigDecimal converBigDecimal = new BigDecimal(calculationAmount);
                        BigDecimal currentBigDecimal = new BigDecimal(current_rate);
                        if (String.valueOf(converBigDecimal).equals("0") ||
                                String.valueOf(converBigDecimal).equals("0.0")
                                || String.valueOf(converBigDecimal).equals("0.00") ||
                                String.valueOf(converBigDecimal).equals("0.000")) {
                            Finalresult.setText("0.00");
                        } else {
                            BigDecimal diviedBigDecimal = converBigDecimal.multiply(converBigDecimal, MathContext.UNLIMITED).divide(currentBigDecimal, 8, BigDecimal.ROUND_CEILING);
                            BigDecimal finalBigDecimal = diviedBigDecimal.setScale(8, BigDecimal.ROUND_CEILING);
                            Log.e("Decimal", "ROUND_CEILING :" + finalBigDecimal);
                            Finalresult.setText("" + finalBigDecimal);
                        }
                        firstCountryTextView.setText(getString(R.string.coin_code));
                        firstFullCountryTextView.setText(getString(R.string.coin_name));
                        secondCountryTextView.setText(""+mSharedPreference.getCOUNTRY());
                        secondFullCountryTextView.setText("" + mSharedPreference.getCOUNTRY_FULL());
                        // The rate is printed as stored, not rescaled. The result watcher will
                        // parse this value as the rate from now on.
                        compareTV.setText("1 "  + getString(R.string.coin_code)+ " = " + mSharedPreference.getCOUNTRY_CURRENT_RATE() + " " +mSharedPreference.getCOUNTRY());
                        trasfer = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView looks up views. findView must run before the
        // tokenizer or evaluator below are used.
        setContentView(R.layout.activity_calculator_port);
        mSharedPreference = new SharedPreference(Calculator.this);
        findView();
        initiativeAdd();
        // Use the saved state if there is one.
        if (savedInstanceState == null) {
            // Bundle.EMPTY lets the lookups below fall back to their defaults on a fresh start.
            savedInstanceState = Bundle.EMPTY;
        }

        // The saved value is an enum ordinal written by onSaveInstanceState, and INPUT is the
        // default. mCurrentState starts null, so this first setState always applies the button
        // visibility and colours.
        final CalculatorState state = CalculatorState.values()[savedInstanceState.getInt(
                KEY_CURRENT_STATE, CalculatorState.INPUT.ordinal())];
        setState(state);

        String savedExpression = savedInstanceState.getString(KEY_CURRENT_EXPRESSION);
        if (savedExpression == null) {
            savedExpression = "";
        }
        // The expression is stored normalized and shown localized, the reverse of
        // onSaveInstanceState. The formula watcher is not attached yet, so this setText does not
        // run it.
        mFormulaEditText.setText(mTokenizer.getLocalizedExpression(savedExpression));

        // The formula watcher is not yet attached, so the restored expression is evaluated here by
        // hand.
        mEvaluator.evaluate(mFormulaEditText.getText(), this);

        mFormulaEditText.setEditableFactory(mFormulaEditableFactory);
        mFormulaEditText.addTextChangedListener(mFormulaTextWatcher);
        mFormulaEditText.setOnKeyListener(mFormulaOnKeyListener);
        mFormulaEditText.setOnTextSizeChangeListener(this);
        mDeleteButton.setOnLongClickListener(this);
        imgBack.setOnClickListener(this);
        // Precomputes the inverse rate that the formula watcher uses while `trasfer` is true.
        BigDecimal defaultValue = new BigDecimal("1.0");
        BigDecimal rateBigDecimal = new BigDecimal("" + mSharedPreference.getCOUNTRY_CURRENT_RATE());
        // The inverse rate at 8 places, rounded up: a rate of 3 gives 0.33333334, and a rate of 4
        // gives 0.25000000.
        BigDecimal diviedRateBigDecimal = defaultValue.divide(rateBigDecimal, 8, BigDecimal.ROUND_CEILING);
        BigDecimal finalRateBigDecimal = diviedRateBigDecimal.multiply(defaultValue, MathContext.UNLIMITED).setScale(8, BigDecimal.ROUND_CEILING);
        mSharedPreference.setCOUNTRY_CURRENT_RATE_SELECT(""+finalRateBigDecimal);
        // The result watcher is attached only now, after the restored expression has been handed
        // to the evaluator.
        calculationTextWatcher();
        LinearLayout ll_add = this.findViewById(R.id.ll_add);
        StartupAds.displayStartupBanner(Calculator.this, ll_add);

    }



    void initiativeAdd(){
        // Hands the full-screen startup ad to StartupAds with this activity.
        StartupAds.displayFullScreenOnStartup(Calculator.this);
    }
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void findView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/bloggermedium.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/bloggerlight.ttf");
        imgBack = findViewById(R.id.img_btn_back);
        txtHead = findViewById(R.id.txt_head);
        txtHead.setTypeface(typeface);

        firstCountryTextView = findViewById(R.id.firstCountryTextView);
        firstCountryTextView.setTypeface(typeface);
        firstCountryTextView.setText(getString(R.string.coin_code));

        firstFullCountryTextView = findViewById(R.id.firstFullCountryTextView);
        firstFullCountryTextView.setTypeface(typeface);
        firstFullCountryTextView.setText(getString(R.string.coin_name));

        txtStaticView = findViewById(R.id.txt_static_view);
        txtStaticView.setTypeface(typeface);

        mFormulaEditText = findViewById(R.id.formula);
        mFormulaEditText.setTypeface(typeface);
        // The formula stays hidden behind the static placeholder until it has text. The formula
        // watcher toggles the two views.
        mFormulaEditText.setVisibility(View.GONE);
        txtStaticView.setVisibility(View.VISIBLE);

        mResultEditText = findViewById(R.id.result);
        mResultEditText.setTypeface(typeface);

        mPadViewPager = findViewById(R.id.pad_pager);

        compareTV = findViewById(R.id.compareTV);
        compareTV.setTypeface(typeface);
        // This is the direct-direction label, in the same format the transfer branch restores.
        compareTV.setText("1 " + getString(R.string.coin_code) + " = " + mSharedPreference.getCOUNTRY_CURRENT_RATE() + " " + mSharedPreference.getCOUNTRY());

        secondCountryTextView = findViewById(R.id.secondCountryTextView);
        secondCountryTextView.setTypeface(typeface);
        secondCountryTextView.setText(""+mSharedPreference.getCOUNTRY());
        secondFullCountryTextView = findViewById(R.id.secondFullCountryTextView);
        secondFullCountryTextView.setTypeface(typeface);
        secondFullCountryTextView.setText(""+mSharedPreference.getCOUNTRY_FULL());

        Finalresult = findViewById(R.id.Finalresult);
        Finalresult.setTypeface(typeface);
        // Finalresult starts at the rate itself, which is the conversion of an amount of 1.
        Finalresult.setText(""+mSharedPreference.getCOUNTRY_CURRENT_RATE());

        imgTrasferBtn = findViewById(R.id.img_btn_transfer);
        imgTrasferBtn.setOnClickListener(this);

        pad_pager = findViewById(R.id.pad_pager);
        mDeleteButton = findViewById(R.id.del);
        mClearButton = findViewById(R.id.clr);
        // One tokenizer is shared by the evaluator, the editable factory and the save/restore
        // code, so all of them localize and normalize the same way.
        mTokenizer = new CalculatorExpressionTokenizer(this);
        mEvaluator = new CalculatorExpressionEvaluator(mTokenizer);
        btn0 = findViewById(R.id.digit_0);
        btn1 = findViewById(R.id.digit_1);
        btn2 = findViewById(R.id.digit_2);
        btn3 = findViewById(R.id.digit_3);
        btn4 = findViewById(R.id.digit_4);
        btn5 = findViewById(R.id.digit_5);
        btn6 = findViewById(R.id.digit_6);
        btn7 = findViewById(R.id.digit_7);
        btn8 = findViewById(R.id.digit_8);
        btn9 = findViewById(R.id.digit_9);
        btnDiv = findViewById(R.id.op_div);
        btnMul = findViewById(R.id.op_mul);
        btnSub = findViewById(R.id.op_sub);
        btnAdd = findViewById(R.id.op_add);
    }

    private void calculationTextWatcher() {
        // onTextChanged reads the new result and the rate, then afterTextChanged converts.
        // onEvaluate writes to this field, and so does this watcher's own fallback.
        mResultEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    resultText = mResultEditText.getText().toString();
                    Log.e("ONText....", "" + resultText);
                    // Read the rate back from the "1 X = rate Y" comparison text.
                    String[] parts = compareTV.getText().toString().split("\\=");
                    String rateSide = parts[1];

                    String rateWords[] = rateSide.split("\\ ");
                    String rateText = rateWords[1];
                    String val = rateText.replaceAll("\\s","");
                    // If parsing fails, rate keeps its earlier value. Before the first success it
                    // stays null, and the multiply in afterTextChanged then throws into its catch.
                    rate = new BigDecimal(val);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                   // A value such as "−5" containing U+2212 makes new BigDecimal throw, so
                   // Finalresult is left unchanged.
                   if(resultText != null && resultText.length() > 0){
                        try{
                            BigDecimal converBigDecimal =  new BigDecimal(resultText);

                            if (String.valueOf(converBigDecimal).equals("0") ||
                                    String.valueOf(converBigDecimal).equals("0.0")
                                    || String.valueOf(converBigDecimal).equals("0.00")||
                                    String.valueOf(converBigDecimal).equals("0.000")) {
                                Finalresult.setText("0.00");
                            }else{
                                // Example: rate 0.25 and result 12.00 give 3.0000, which becomes
                                // 3.00000000 after setScale.
                                BigDecimal finalBigDecimal = rate.multiply(converBigDecimal, MathContext.UNLIMITED).setScale(8, BigDecimal.ROUND_CEILING);
                                Log.e("Decimal", "ROUND_CEILING :" + finalBigDecimal);
                                Finalresult.setText("" + finalBigDecimal );
                            }
                       }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if (formulaDecimal != null){
                       // When the result text goes empty, the last formula number is shown again.
                       // That setText re-enters this watcher with non-empty text, which converts
                       // it.
                       mResultEditText.setVisibility(View.VISIBLE);
                       mResultEditText.setText(String.valueOf(formulaDecimal));
                   }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Any running animation is stopped before the state is captured.
        cancelAnimation();
        super.onSaveInstanceState(outState);
        // Stored by ordinal, so reordering CalculatorState changes how existing saved states are
        // read back.
        outState.putInt(KEY_CURRENT_STATE, mCurrentState.ordinal());
        outState.putString(KEY_CURRENT_EXPRESSION,
                mTokenizer.getNormalizedExpression(mFormulaEditText.getText().toString()));
    }

    /**
     * Acts only on a real change of state. RESULT and ERROR show the clear button in place of
     * delete. ERROR also recolours both fields with the error colour.
     */
    protected void setState(CalculatorState state) {
        if (mCurrentState != state) {
            mCurrentState = state;

            if (state == CalculatorState.RESULT || state == CalculatorState.ERROR) {
                mDeleteButton.setVisibility(View.GONE);
                mClearButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.VISIBLE);
                mClearButton.setVisibility(View.GONE);
            }

            if (state == CalculatorState.ERROR) {
                final int errorColor = getResources().getColor(R.color.calculator_error_color);
                mFormulaEditText.setTextColor(errorColor);
                mResultEditText.setTextColor(errorColor);
            } else {
                mFormulaEditText.setTextColor(getResources().getColor(R.color.white));
                mResultEditText.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps the pad pager one page toward page 0. It leaves the activity only from
        // the first page, using the same exit animation as the back image.
        if (mPadViewPager != null && mPadViewPager.getCurrentItem() != 0) {
            cancelAnimation();
            mPadViewPager.setCurrentItem(mPadViewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.calculator_in, R.anim.calculator_out);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch cancels a running animation before the interaction is handled.
        cancelAnimation();
    }

    /**
     * Delete and clear have their own actions. Any other view is cast to Button and its label is
     * appended to the formula, which triggers the formula watcher.
     */
    public void onButtonClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.del:
                onDelete();
                break;
            case R.id.clr:
                onClear();
                break;
            default:
                mFormulaEditText.append(((Button) view).getText());
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on delete clears the whole formula. Returning true consumes the press so it
        // does not also count as a click.
        if (view.getId() == R.id.del) {
            onClear();
            return true;
        }
        return false;
    }

    @Override
    public void onEvaluate(String expr, String result, int errorResourceId) {
        if (mCurrentState == CalculatorState.INPUT) {
          try{
              Log.e("Decimal", "result :" + result);
              // An empty result or one with the U+2212 minus sign is shown as given. Any other
              // result is rounded up to 2 places, so "2.341" shows as 2.35.
              if(TextUtils.isEmpty(result) || result.contains("\u2212")){
                  Log.e("Decimal", "result null");
                  mResultEditText.setText(result);

              }else{
                  BigDecimal resultBigDecimal = new BigDecimal(result).setScale(2, BigDecimal.ROUND_CEILING);
                  Log.e("Decimal", "result BigDecF1:" + resultBigDecimal);
                  mResultEditText.setText(""+resultBigDecimal);
              }

            }catch(Exception e){
              e.printStackTrace();
            }
          try {
                // A result of 9.9E8 or more disables the digit and operator buttons, but delete
                // and clear stay usable. Text that Float cannot parse, such as one with U+2212,
                // throws into the catch and leaves the buttons as they were.
                if(Float.valueOf(result) < 9.9E8f) {

                    Log.e("EdittextTyperesult", "Enable");
                    btn0.setEnabled(true);
                    btn1.setEnabled(true);
                    btn2.setEnabled(true);
                    btn3.setEnabled(true);
                    btn4.setEnabled(true);
                    btn5.setEnabled(true);
                    btn6.setEnabled(true);
                    btn7.setEnabled(true);
                    btn8.setEnabled(true);
                    btn9.setEnabled(true);
                    btnDiv.setEnabled(true);
                    btnMul.setEnabled(true);
                    btnAdd.setEnabled(true);
                    btnSub.setEnabled(true);

                } else {
                    Log.e("EdittextTyperesult", "Disable");
                    btn0.setEnabled(false);
                    btn1.setEnabled(false);
                    btn2.setEnabled(false);
                    btn3.setEnabled(false);
                    btn4.setEnabled(false);
                    btn5.setEnabled(false);
                    btn6.setEnabled(false);
                    btn7.setEnabled(false);
                    btn8.setEnabled(false);
                    btn9.setEnabled(false);
                    btnDiv.setEnabled(false);
                    btnMul.setEnabled(false);
                    btnAdd.setEnabled(false);
                    btnSub.setEnabled(false);
                }

            } catch (Exception e){
              e.printStackTrace();
          }


        } else if (errorResourceId != INVALID_RES_ID) {
            onError(errorResourceId);
        } else if (!TextUtils.isEmpty(result)) {
            onResult(result);
        } else if (mCurrentState == CalculatorState.EVALUATE) {
            // The current expression cannot be evaluated -> return to the input state.
            setState(CalculatorState.INPUT);
        }
        // Focus returns to the formula after every callback, so key presses such as Enter reach
        // its key listener.
        mFormulaEditText.requestFocus();
    }

    private void setRateData(String result) {
        BigDecimal roundoff = new BigDecimal(result).setScale(2, BigDecimal.ROUND_CEILING);
        mResultEditText.setText(""+roundoff);

    }

    @Override
    public void onTextSizeChanged(final TextView textView, float oldSize) {
        try{
            if (mCurrentState != CalculatorState.INPUT) {
                // Only animate text changes that occur from user input.
                return;
            }

            // Calculate the values needed to perform the scale and translation animations,
            // maintaining the same apparent baseline for the displayed text.
            final float textScale = oldSize / textView.getTextSize();
            final float translationX = (1.0f - textScale) *
                    (textView.getWidth() / 2.0f - ViewCompat.getPaddingEnd(textView));
            final float translationY = (1.0f - textScale) *
                    (textView.getHeight() / 2.0f - textView.getPaddingBottom());
            final AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", textScale, 1.0f);
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", textScale, 1.0f);
            final ObjectAnimator translationXs = ObjectAnimator.ofFloat(textView, "translationX",
                    translationX, 0.0f);
            final ObjectAnimator translationYs = ObjectAnimator.ofFloat(textView, "translationY",
                    translationY, 0.0f);

            animatorSet.playTogether(scaleX, scaleY, translationXs, translationYs);
            animatorSet.setDuration(
                    getResources().getInteger(android.R.integer.config_mediumAnimTime));
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Every formula edit passes through here, from keypad appends, delete, clear and restored
     * text. This watcher also feeds formulaDecimal to the result watcher.
     */
    private final TextWatcher mFormulaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            /* No-op */
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try{

                // An empty formula swaps back to the static placeholder.
                if(mFormulaEditText.getText().length() > 0){
                    mFormulaEditText.setVisibility(View.VISIBLE);
                    txtStaticView.setVisibility(View.GONE);
                }else {
                    mFormulaEditText.setVisibility(View.GONE);
                    txtStaticView.setVisibility(View.VISIBLE);
                }
                formulaText = mFormulaEditText.getText().toString();
                // The rate must be chosen here, before afterTextChanged runs, because that method
                // multiplies by formulaRate.
                if(trasfer){
                    formulaRate = Double.parseDouble(""+mSharedPreference.getCOUNTRY_CURRENT_RATE_SELECT());
                }else{
                    formulaRate = Double.parseDouble(""+mSharedPreference.getCOUNTRY_CURRENT_RATE());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                if(formulaText != null && formulaText.length() > 0){
                    // Rounded up to 2 places, so "12.345" is kept as 12.35 for the result
                    // watcher's fallback.
                    formulaDecimal = new BigDecimal(""+formulaText);
                    formulaDecimal = formulaDecimal.setScale(2, BigDecimal.ROUND_CEILING);

                    // Text such as "2+3" makes this constructor throw NumberFormatException. That
                    // drops into the catch, which hands the text to the evaluator.
                    BigDecimal converBigDecimal =  new BigDecimal(formulaText);
                    // BigDecimal.valueOf takes the rate's shortest decimal form, so 0.1 stays 0.1.
                    // The setScale to 8 places, rounded up, below bounds the digits shown.
                    BigDecimal multiBigDecimal =  BigDecimal.valueOf(formulaRate);
                    if (String.valueOf(converBigDecimal).equals("0") ||
                            String.valueOf(converBigDecimal).equals("0.0")
                            || String.valueOf(converBigDecimal).equals("0.00")||
                            String.valueOf(converBigDecimal).equals("0.000")) {
                        Finalresult.setText("0.00");
                    }else{
                        // Example: formula "12" with formulaRate 0.25 gives 3.00, which becomes
                        // 3.00000000 after setScale.
                        BigDecimal finalBigDecimal = converBigDecimal.multiply(multiBigDecimal, MathContext.UNLIMITED).setScale(8, BigDecimal.ROUND_CEILING);
                        Log.e("Decimal", "ROUND_CEILING :" + finalBigDecimal);
                        Finalresult.setText("" + finalBigDecimal );
                    }



                }else{
                    // With an empty formula, Finalresult shows the rate for an amount of 1. The
                    // direct branch prints the double, so a stored rate of 4 shows as "4.0". The
                    // result preview is hidden but keeps its space.
                    if(trasfer){
                        Finalresult.setText(mSharedPreference.getCOUNTRY_CURRENT_RATE_SELECT());
                    }else{
                        Finalresult.setText(""+formulaRate);
                    }

                    mResultEditText.setVisibility(View.INVISIBLE);
                }

            }catch (Exception e) {
                // Not a plain number: evaluate it as an expression.
                setState(CalculatorState.INPUT);
                mEvaluator.evaluate(s, Calculator.this);
            }

        try{
                // A plain number of 9.9E8 or more locks the keypad, and deleting a digit below
                // that unlocks it. An expression that Float cannot parse throws into the catch and
                // leaves the buttons as they were.
                float value = Float.valueOf(mFormulaEditText.getText().toString());
                if(value < 9.9E8f) {
                    Log.e("EdittextType", "Enable");
                    btn0.setEnabled(true);
                    btn1.setEnabled(true);
                    btn2.setEnabled(true);
                    btn3.setEnabled(true);
                    btn4.setEnabled(true);
                    btn5.setEnabled(true);
                    btn6.setEnabled(true);
                    btn7.setEnabled(true);
                    btn8.setEnabled(true);
                    btn9.setEnabled(true);
                    btnDiv.setEnabled(true);
                    btnMul.setEnabled(true);
                    btnAdd.setEnabled(true);
                    btnSub.setEnabled(true);

                } else {
                    Log.e("EdittextType", "Disable");
                    btn0.setEnabled(false);
                    btn1.setEnabled(false);
                    btn2.setEnabled(false);
                    btn3.setEnabled(false);
                    btn4.setEnabled(false);
                    btn5.setEnabled(false);
                    btn6.setEnabled(false);
                    btn7.setEnabled(false);
                    btn8.setEnabled(false);
                    btn9.setEnabled(false);
                    btnDiv.setEnabled(false);
                    btnMul.setEnabled(false);
                    btnAdd.setEnabled(false);
                    btnSub.setEnabled(false);
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        }
    };

    /**
     * Enter acts only on key-up. Both down and up return true, so the field never handles Enter
     * itself. Every other key is left to the default handling.
     */
    private final View.OnKeyListener mFormulaOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        onEquals();
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Each editable the formula creates is a CalculatorExpressionBuilder. Its flag is true only
     * while the state is INPUT or ERROR.
     */
    private final Editable.Factory mFormulaEditableFactory = new Editable.Factory() {
        @Override
        public Editable newEditable(CharSequence source) {
          final boolean isEdited = mCurrentState == CalculatorState.INPUT ||
                  mCurrentState == CalculatorState.ERROR;
            return new CalculatorExpressionBuilder(source, mTokenizer, isEdited);
        }
    };

    private void onEquals() {
        // Moving to EVALUATE before evaluating makes onEvaluate take its error, result or fallback
        // branches instead of the preview path. Enter pressed in any other state does nothing.
        if (mCurrentState == CalculatorState.INPUT) {
            setState(CalculatorState.EVALUATE);
            mEvaluator.evaluate(mFormulaEditText.getText(), this);
        }
    }

    private void onDelete() {
        // Delete the last character of the formula.
        final Editable formulaText = mFormulaEditText.getEditableText();
        final int formulaLength = formulaText.length();

        if (formulaLength > 0) {
            formulaText.delete(formulaLength - 1, formulaLength);
        }
    }

    private void onClear() {

        // An empty formula needs no clearing, so no reveal animation runs.
        if (TextUtils.isEmpty(mFormulaEditText.getText())) {
            return;
        }
        final int currentVisibility = mClearButton.getVisibility();
        // The reveal starts from whichever of clear or delete is visible. The formula is cleared
        // when the animation starts, which fires the formula watcher with empty text.
        reveal(currentVisibility == View.VISIBLE ? mClearButton : mDeleteButton,
                R.color.calculator_accent_color, new AnimatorListenerWrapper() {
                @Override
                public void onAnimationStart() {
                    mFormulaEditText.getEditableText().clear();
                }
            });

    }

    private void onError(final int errorResourceId) {
        // Error text is written to the result; after Enter (EVALUATE) the state becomes ERROR.
        if (mCurrentState != CalculatorState.EVALUATE) {
            // Outside EVALUATE the error text only replaces the result, and the state stays as it
            // is.
            mResultEditText.setText(errorResourceId);
            return;
        }
        setState(CalculatorState.ERROR);
        mResultEditText.setText(errorResourceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report to MyApplication in matching calls.
        MyApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    /**
     * Called before saving state, on back navigation and on every user interaction.
     */
    abstract void cancelAnimation();

    /**
     * Called from onEvaluate with a non-empty result when the state is not INPUT and there is no
     * error.
     */
    abstract void onResult(String result);

    /**
     * Called by onClear with the visible button, the accent colour and a listener that clears the
     * formula when the animation starts.
     */
    abstract void reveal(View sourceView, int colorRes, AnimatorListenerWrapper listener);

    /**
     * INPUT while typing, EVALUATE after Enter, then RESULT or ERROR. onSaveInstanceState stores
     * the ordinal.
     */
    protected enum CalculatorState {
        INPUT, EVALUATE, RESULT, ERROR
    }
}
