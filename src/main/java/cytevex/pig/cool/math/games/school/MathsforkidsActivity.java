/*
 * Runs a maths practice screen whose mode comes from GameSettings.operation: 1 to 3 drill
 * addition, subtraction or multiplication with four numeric choices, 4 asks for a division's
 * quotient and remainder, 5 shows a steppable multiplication table, and 6 asks whether a shown
 * inequality is true. onCreate binds the mode's views and starting range, then calls that mode's
 * next-question method, which counts the question, updates the score and, for modes 1 to 4, lets
 * shuffleAnswerButtons place the options. onClick grades presses against that state; a right
 * answer calls scheduleNextQuestion, which posts a GameLaunchRunnable after 1.5 seconds.
 */
package cytevex.pig.cool.math.games.school;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * The activity is its own click listener: every answer button, table step control and true or
 * false button that registers it ends up in onClick, which switches on the pressed view's id.
 */
public class MathsforkidsActivity extends Activity implements View.OnClickListener {
    /**
     * Index order maps the shuffle's values 0..3 to answer1..answer4; the answerN quotient and
     * remainder fields and the answerNCorrect flags depend on this order matching the physical
     * buttons.
     */
    private static final int[] answerButtonIds = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    /**
     * tableCellIds[k-1] holds the row that shows tableValue x k, for k from 1 to 10.
     */
    private static final int[] tableCellIds = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.ten};
    /**
     * These views are static, so one set is shared by every instance of the class; onCreate
     * rebinds only the views its mode's layout has, and the others keep whatever an earlier
     * instance stored.
     */
    private static TextView firstOperandView;
    private static TextView secondOperandView;
    private static TextView firstHyphenView;
    private static TextView secondHyphenView;
    private static TextView answerView;
    private static TextView questionView;
    /**
     * yellowImageView is the face in arithmetic mode and smileyView the face in division and
     * comparison mode; each is looked up by R.id.yellow_image in its own layout.
     */
    private static TextView yellowImageView;
    private static TextView smileyView;
    /**
     * mainScoreView and mainRatingView serve the arithmetic layout, while scoreView and ratingView
     * serve the division and comparison layouts.
     */
    private static TextView mainScoreView;
    private static TextView scoreView;
    private static TextView mainRatingView;
    private static TextView ratingView;
    private static TextView valueView;
    /**
     * One generator feeds the operands, the comparison mode, the button shuffle and the distractor
     * offsets.
     */
    private final Random random = new Random();
    /**
     * Table shown in mode 5; starts at 1 and is moved one step per press by the increment and
     * decrement controls in onClick.
     */
    private byte tableValue = 1;
    /**
     * Counts questions shown, the current one included, so the number of finished questions is
     * always questionCount - 1.
     */
    private int questionCount = 0;
    /**
     * Questions scored right on the first press; shown as correctCount/(questionCount - 1).
     */
    private int correctCount = 0;
    private boolean firstAttemptUsed = false;
    /**
     * True while a delayed next question is queued for the current question; guards
     * scheduleNextQuestion against posting twice.
     */
    private boolean delayScheduled = false;
    /**
     * Created with the activity, so its posts run on the looper of the thread that built it, which
     * for an activity is the main thread.
     */
    private final Handler handler = new Handler();
    InterstitialAd interstitialAd = null;
    private byte comparisonMode;
    /**
     * Exactly one of these is true for each comparison statement; they tell onClick which of the
     * true and false buttons is the right one.
     */
    private boolean trueStatement;
    private boolean falseStatement;
    private boolean scorePending;
    /**
     * Exclusive upper bound for the Random.nextInt draws: operands fall in 0..maxValue-1 in modes
     * 1 to 3 and 6, and in 1..maxValue in division.
     */
    private int maxValue;
    /**
     * Right result for modes 1 to 3; it must be set before shuffleAnswerButtons builds the options
     * around it.
     */
    private int expectedAnswer;
    private Button trueButton;
    private Button falseButton;
    private Button pressedButton;
    /**
     * answerButton1..4 are the four layout buttons in this question's shuffled order; the option
     * for role N is always written on answerButtonN.
     */
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    /**
     * Last computed rating in whole percent; integer division truncates, so 2 right out of 3 shows
     * 66.
     */
    private int percentage;
    /**
     * Operands kept for division and comparison; the arithmetic method draws its own locals
     * instead.
     */
    private int operand1;
    private int operand2;
    private TextView incrementView;
    private TextView decrementView;
    private TextView tableNumberView;
    private TextView tableCellView;
    private boolean answered;

    private TextView divisorView;
    private TextView dividendView;
    private TextView quotientView;
    private TextView productView;
    private TextView remainderView;

    /**
     * True quotient and remainder of the current division question, used both to build the options
     * and to fill the slots on a right press.
     */
    private int remainder;
    private int quotient;
    /**
     * Pair shown on each physical answer button (answer1..answer4, not the shuffled roles);
     * onClick echoes it in red when that wrong button is pressed.
     */
    private int answer1Quotient;
    private int answer1Remainder;
    private int answer2Quotient;
    private int answer2Remainder;
    private int answer3Quotient;
    private int answer3Remainder;
    private int answer4Quotient;
    private int answer4Remainder;
    /**
     * Boxed flags, null until the first division shuffle sets them; after that exactly one of the
     * four is true per question.
     */
    private Boolean answer1Correct;
    private Boolean answer2Correct;
    private Boolean answer3Correct;
    private Boolean answer4Correct;
    private Boolean questionPending;
    /**
     * Builds a default AdRequest and starts loading the interstitial; interstitialAd must already
     * exist, as onCreate creates it just before calling this.
     */
    final void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Hands the display step to MathsforkidsAdRunnable on the UI thread; runOnUiThread runs it at
     * once when the caller is already on that thread.
     */
    private void showInterstitialAd(){
        runOnUiThread(new MathsforkidsAdRunnable(this));
    }

    /**
     * Sets up the next division question: widens the range, draws two operands, counts the
     * question, refreshes score and rating, shows divisor, dividend and product with blank Q and R
     * slots, then fills the answer buttons.
     */
    public void nextDivisionQuestion(){
        // Runs before questionCount is incremented, so it sees the previous count; on the first
        // call the count is 0 and 0 % 30 == 0, so with difficulty 1 maxValue already goes from 10
        // to 40 before the first draw.
        raiseDivisionRange();
        remainder = 0;
        quotient = 0;
        answered = false;
        // nextInt(maxValue) gives 0..maxValue-1 and the two increments below shift both operands
        // to 1..maxValue, so the divisor can never be 0.
        operand1 = random.nextInt(maxValue);
        operand2 = random.nextInt(maxValue);
        operand1++;
        operand2++;
        questionCount++;
        // Shows the interstitial when the count reaches 19, 39, 59 and so on.
        if (questionCount%20 == 19) {
            showInterstitialAd();
        }
        // On the first question no question has finished, so the division by questionCount - 1 is
        // skipped and percentage stays at its previous value, 0 at start.
        if (questionCount-1 != 0) {
            percentage = (correctCount * 100) / (questionCount - 1);
        }
        ratingView.setText(percentage + "%");
        scoreView.setText(correctCount + "/" + (questionCount - 1));
        questionView.setText(Html.fromHtml("<b><font color=white>Q.</font></b><small><font color=white>" + questionCount + "</font></small>"));
        // Resets the face and the quotient and remainder colours, which a wrong press in onClick
        // leaves red.
        smileyView.setBackgroundResource(R.drawable.yellow_checker);
        quotientView.setTextColor(Color.WHITE);
        remainderView.setTextColor(Color.WHITE);
        // The smaller operand becomes the divisor and the larger the dividend, so the quotient is
        // at least 1. Example: operand1 4 and operand2 11 show 4 ) 11 with quotient 2 and
        // remainder 3. Equal operands take the else branch and give quotient 1, remainder 0.
        if (operand1 < operand2){
            divisorView.setText(operand1 + " )");
            dividendView.setText(" " + operand2);
            quotient = operand2/operand1;
            remainder = operand2 % operand1;
            quotientView.setText(" Q");
            // productView shows divisor times quotient; the dividend minus this value is the
            // remainder, as in 11 - 8 = 3 for the example above.
            productView.setText((operand1*quotient)+"");
            remainderView.setText("R");
        }
        else{
            divisorView.setText(operand2 + " )");
            dividendView.setText(" " + operand1);
            quotient = operand1/operand2;
            remainder = operand1 % operand2;
            quotientView.setText(" Q");
            productView.setText((operand2*quotient)+"");
            remainderView.setText("R");
        }
        // Opens scoring for this question; shuffleAnswerButtons has to follow the quotient and
        // remainder assignments because it builds every option from them.
        questionPending = true;
        shuffleAnswerButtons();
    }

    /**
     * Sets up the next true-or-false statement: counts the question, refreshes score and rating,
     * may widen the range, clears both button colours, draws two different operands and prints
     * either their true relation or its reverse.
     */
    public void nextComparisonQuestion() {
        questionCount++;
        if (questionCount%20 == 19) {
            showInterstitialAd();
        }
        // Each new statement reopens scoring and the delayed-advance guard; onClick clears
        // scorePending on the first press, right or wrong, and scheduleNextQuestion sets
        // delayScheduled again.
        scorePending = true;
        delayScheduled = false;
        if (questionCount-1 != 0) {
            percentage = (correctCount * 100) / (questionCount - 1);
        }
        ratingView.setText(percentage + "%");
        scoreView.setText(correctCount + "/" + (questionCount - 1));
        questionView.setText(Html.fromHtml("<b><font color=white>Q.</font></b><small><font color=white>" + questionCount + "</font></small>"));
        smileyView.setBackgroundResource(R.drawable.yellow_checker);
        // Checked after the increment, so the range grows by 20 on questions 30, 60, 90 and so on
        // while it is under 999; from the starting 10, question 30 draws from 0..29, and the last
        // step lifts 990 to 1010.
        if (questionCount % 30 == 0 && maxValue < 999) {
            maxValue = maxValue + 20;
        }
        trueButton.setBackgroundResource(R.drawable.answer_setter);
        falseButton.setBackgroundResource(R.drawable.answer_setter);
        operand1 = 0;
        operand2 = 0;
        // Redraws until the operands differ, so the statement is never an equality; starting both
        // at 0 forces at least one draw. Two different values exist only while maxValue is at
        // least 2.
        while (operand1 == operand2) {
            operand1 = random.nextInt(maxValue);
            operand2 = random.nextInt(maxValue);
        }
        // Mode 0 prints the true relation and mode 1 the reversed one. Example: operands 3 and 7
        // with mode 1 show 3 > 7, so falseStatement is true and only the false button is right.
        comparisonMode = (byte) random.nextInt(2);
        if (comparisonMode == 0) {
            trueStatement = true;
            falseStatement = false;
            if (operand1 < operand2) {
                valueView.setText(operand1 + " < " + operand2);
            } else if (operand1 > operand2) {
                valueView.setText(operand1 + " > " + operand2);
            }
        } else {
            trueStatement = false;
            falseStatement = true;
            if (operand1 < operand2) {
                valueView.setText(operand1 + " > " + operand2);
            } else if (operand1 > operand2) {
                valueView.setText(operand1 + " < " + operand2);
            }
        }
    }

    /**
     * Widens the division range only when questionCount is a multiple of 30 and maxValue is under
     * the cap for the difficulty: difficulty 1 adds 30 below 500, 2 adds 100 below 50000, and 3
     * adds 500 below 100000. Any other difficulty leaves maxValue unchanged.
     */
    public void raiseDivisionRange() {
        switch (GameSettings.difficulty) {
            case 1:
                if (questionCount % 30 == 0 && maxValue < 500) {
                    maxValue = maxValue + 30;
                }
                break;

            case 2:
                if (questionCount % 30 == 0 && maxValue < 50000) {
                    maxValue = maxValue + 100;
                }
                break;

            case 3:
                if (questionCount % 30 == 0 && maxValue < 100000) {
                    maxValue = maxValue + 500;
                }
        }
    }
    /**
     * Same thirty-question rule for addition and subtraction, called after the increment so steps
     * land on questions 30, 60 and so on: difficulty 1 adds 30 below 500, 2 adds 800 below 500000,
     * 3 adds 10000 below 9000000. Example: difficulty 2 starts at 800 and draws from 0..1599 on
     * question 30.
     */
    public void raiseArithmeticRange() {
        switch (GameSettings.difficulty) {
            case 1:
                if (questionCount % 30 == 0 && maxValue < 500) {
                    maxValue += 30;
                }
                break;

            case 2:
                if (questionCount % 30 == 0 && maxValue < 500000) {
                    maxValue += 800;
                }
                break;

            case 3:
                if (questionCount % 30 == 0 && maxValue < 9000000) {
                    maxValue += 10000;
                }
                break;
        }
    }

    /**
     * Writes the ten rows of the multiplication table for tableValue, row k showing tableValue x k
     * in the cell at tableCellIds[k-1]. Leading spaces depend on the product's size: none below
     * 10, two below 100, four otherwise.
     */
    public void updateTableView() {
        tableNumberView.setText("" + tableValue);
        // Shows the interstitial when the displayed table reaches 9, 19, 29 and so on; this runs
        // from onCreate and from every step press.
        if (tableValue % 10 == 9) {
            showInterstitialAd();
        }
        final byte TABLE_SIZE = 10;
        byte index;
        // Rows 1 to 9; with tableValue 7, row 1 reads 7 x 1 = 7 with no leading spaces, while row
        // 2, product 14, gets two.
        for (index = 1; index < TABLE_SIZE; index++) {
            if (tableValue * index < 10) {
                tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
                tableCellView.setText(tableValue + "   x   " + index + "   =   " + tableValue * index);
            } else if (tableValue * index < 100) {
                tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
                tableCellView.setText("  " + tableValue + "   x   " + (index) + "   =   " + (tableValue * index));
            } else {
                tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
                tableCellView.setText("    " + tableValue + "   x   " + index + "   =   " + tableValue * index);
            }
        }
        // The last row (x 10) uses narrower spacing around the two-digit factor
        if (tableValue * index < 10) {
            // The loop exits with index at 10, so these branches write row ten into
            // tableCellIds[9]; with tableValue 7 the product 70 takes the two-space form.
            tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
            tableCellView.setText(tableValue + "   x  " + (index) + "  =   " + tableValue * index);
        } else if (tableValue * index < 100) {
            tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
            tableCellView.setText("  " + tableValue + "   x  " + (index) + "  =   " + (tableValue * index));
        } else {
            tableCellView = (TextView) findViewById(tableCellIds[index - 1]);
            tableCellView.setText("    " + tableValue + "   x  " + index + "  =   " + tableValue * index);
        }
    }

    /**
     * Sets up the next addition, subtraction or multiplication question: resets the per-question
     * flags, counts the question, refreshes score and rating, draws two operands from
     * 0..maxValue-1, computes expectedAnswer and then fills the buttons. expectedAnswer has to be
     * computed before shuffleAnswerButtons runs, since the options are offsets from it.
     */
    public void nextArithmeticQuestion() {
        firstAttemptUsed = false;
        delayScheduled = false;
        questionCount++;
        if (questionCount%20 == 19) {
            showInterstitialAd();
        }
        answered = false;
        // Multiplication keeps the starting range from onCreate for the whole session, so with
        // difficulty 3 its operands stay in 0..49.
        if (GameSettings.operation != 3){
            raiseArithmeticRange();
        }
        if (questionCount-1 != 0) {
            percentage = (correctCount * 100) / (questionCount - 1);
        }
        mainRatingView.setText(percentage + "%");
        mainScoreView.setText(correctCount + "/" + (questionCount - 1));
        questionView.setText(Html.fromHtml("<b><font color=white>Q.</font></b><small><font color=white>" + questionCount + "</font></small>"));
        // These locals shadow the operand fields, so the fields keep whatever division or
        // comparison last stored and are not read in this mode.
        final int operand1 = random.nextInt(maxValue);
        final int operand2 = random.nextInt(maxValue);
        // Stretches both hyphen views horizontally by operand size; the first band that both
        // operands are under wins. Example: 45 and 230 fail the under-100 test but pass under
        // 1000, giving a scale of 40.
        if (operand1 < 100 && operand2 < 100){
            firstHyphenView.setTextScaleX(35.0f);
            secondHyphenView.setTextScaleX(35.0f);
        }
        else if (operand1 < 1000 && operand2 < 1000){
            firstHyphenView.setTextScaleX(40.0f);
            secondHyphenView.setTextScaleX(40.0f);
        }
        else if (operand1 < 10000 && operand2 < 10000){
            firstHyphenView.setTextScaleX(50.0f);
            secondHyphenView.setTextScaleX(50.0f);
        }
        else if (operand1 < 100000 && operand2 < 100000){
            firstHyphenView.setTextScaleX(55.0f);
            secondHyphenView.setTextScaleX(55.0f);
        }
        else {
            firstHyphenView.setTextScaleX(60.0f);
            secondHyphenView.setTextScaleX(60.0f);
        }
        // onCreate calls this only for operations 1 to 3, so one of these branches sets
        // expectedAnswer and the operand texts.
        if (GameSettings.operation == 1) {
            expectedAnswer = operand1 + operand2;
            firstOperandView.setText(" " + operand1);
            secondOperandView.setText("+ " + operand2);
        } else if (GameSettings.operation == 2) {
            // Subtraction can go negative, for example 3 - 8 gives -5, which shuffleAnswerButtons
            // places in its lowest band.
            expectedAnswer = operand1 - operand2;
            firstOperandView.setText(" " + operand1);
            secondOperandView.setText("- " + operand2);
        } else if (GameSettings.operation == 3) {
            expectedAnswer = operand1*operand2;
            firstOperandView.setText(" " + operand1);
            secondOperandView.setText("* " + operand2);
        }
        shuffleAnswerButtons();
    }

    /**
     * Fills the four answer buttons for the current question. It first picks a random permutation
     * of the layout's buttons into answerButton1..4, then writes options by role, so the role
     * holding the right value lands on a random physical button. Division writes
     * quotient-remainder pairs and records each physical button's pair and correctness; other
     * operations write plain numbers that onClick parses and compares with expectedAnswer. It also
     * registers this activity as listener and clears the four backgrounds each time.
     */
    public void shuffleAnswerButtons() {
        // Pick a random order of the four answer button ids
        byte[] selectedIndices = {9, 9, 9, 9, 9};
        // selectedIndices starts filled with 9, which a draw of 0..3 never matches, so unfilled
        // slots never block a candidate; the loop accepts a drawn index only if no slot holds it
        // yet and stops once four distinct indices are stored.
        byte counter = 0;
        while (counter != 4) {
            byte idx = (byte) random.nextInt(4);
            byte match = 0;
            for (byte verifier = 0; verifier < 4; verifier++) {
                if (selectedIndices[verifier] == idx) {
                    match++;
                }
            }
            if (match == 0) {
                selectedIndices[counter] = idx;
                counter++;
            }
        }
        // answerButtonN is the button at answerButtonIds[selectedIndices[N-1]]; with
        // selectedIndices 2, 0, 3, 1, answerButton1 is answer3, answerButton2 is answer1, and so
        // on.
        answerButton1 = (Button) findViewById(answerButtonIds[selectedIndices[0]]);
        answerButton1.setOnClickListener(this);
        answerButton2 = (Button) findViewById(answerButtonIds[selectedIndices[1]]);
        answerButton2.setOnClickListener(this);
        answerButton3 = (Button) findViewById(answerButtonIds[selectedIndices[2]]);
        answerButton3.setOnClickListener(this);
        answerButton4 = (Button) findViewById(answerButtonIds[selectedIndices[3]]);
        answerButton4.setOnClickListener(this);
        // Clears the right or wrong background that a press in onClick left on any button during
        // the previous question.
        answerButton1.setBackgroundResource(R.drawable.answer_setter);
        answerButton2.setBackgroundResource(R.drawable.answer_setter);
        answerButton3.setBackgroundResource(R.drawable.answer_setter);
        answerButton4.setBackgroundResource(R.drawable.answer_setter);
        // Division path. Each incrementer is its modifier plus 1, so a nextInt(2) draw gives an
        // offset of 1 or 2 and a nextInt(3) draw gives 1 to 3.
        if (GameSettings.operation == 4) {
            byte modifier_1 = (byte) random.nextInt(2);
            byte modifier_2 = (byte) random.nextInt(2);
            byte incrementer_1 = (byte) (modifier_1 + 1);
            byte incrementer_2 = (byte) (modifier_2 + 1);

            // Small quotient and remainder: every wrong option only adds to the true values, so
            // none goes negative. Role one raises the remainder, role two raises both, role three
            // is right and role four raises the quotient, which keeps all four pairs different.
            // Example with quotient 2 and remainder 3: the roles might show Q:2 R:5, Q:3 R:4, Q:2
            // R:3 and Q:4 R:3.
            if (remainder < 5 && quotient < 5) {
                answerButton1.setText("Q:"+quotient+" , R:"+(remainder+incrementer_2));
                // These checks file the shown pair under the physical button's fields: slot 0
                // holding 2 means role one sits on answer3, so answer3Quotient and
                // answer3Remainder receive it.
                if (selectedIndices[0] == 0) {
                    answer1Quotient = quotient;
                    answer1Remainder = remainder + incrementer_2;
                } else if (selectedIndices[0] == 1) {
                    answer2Quotient = quotient;
                    answer2Remainder = remainder + incrementer_2;
                } else if (selectedIndices[0] == 2) {
                    answer3Quotient = quotient;
                    answer3Remainder = remainder + incrementer_2;
                } else if (selectedIndices[0] == 3) {
                    answer4Quotient = quotient;
                    answer4Remainder = remainder + incrementer_2;
                }
                modifier_1 = (byte) random.nextInt(2);
                modifier_2 = (byte) random.nextInt(2);
                incrementer_1 = (byte) (modifier_1 + 1);
                incrementer_2 = (byte) (modifier_2 + 1);
                answerButton2.setText("Q:"+(quotient+incrementer_1)+" , R:"+(remainder+incrementer_2));
                if (selectedIndices[1] == 0) {
                    answer1Quotient = quotient + incrementer_1;
                    answer1Remainder = remainder + incrementer_2;
                } else if (selectedIndices[1] == 1) {
                    answer2Quotient = quotient + incrementer_1;
                    answer2Remainder = remainder + incrementer_2;
                } else if (selectedIndices[1] == 2) {
                    answer3Quotient = quotient + incrementer_1;
                    answer3Remainder = remainder + incrementer_2;
                } else if (selectedIndices[1] == 3) {
                    answer4Quotient = quotient + incrementer_1;
                    answer4Remainder = remainder + incrementer_2;
                }
                modifier_1 = (byte) random.nextInt(3);
                modifier_2 = (byte) random.nextInt(3);
                incrementer_1 = (byte) (modifier_1 + 1);
                incrementer_2 = (byte) (modifier_2 + 1);
                answerButton3.setText("Q:"+(quotient)+" , R:"+(remainder));
                if (selectedIndices[2] == 0) {
                    answer1Quotient = quotient;
                    answer1Remainder = remainder;
                } else if (selectedIndices[2] == 1) {
                    answer2Quotient = quotient;
                    answer2Remainder = remainder;
                } else if (selectedIndices[2] == 2) {
                    answer3Quotient = quotient;
                    answer3Remainder = remainder;
                } else if (selectedIndices[2] == 3) {
                    answer4Quotient = quotient;
                    answer4Remainder = remainder;
                }
                modifier_1 = (byte) random.nextInt(3);
                modifier_2 = (byte) random.nextInt(3);
                incrementer_1 = (byte) (modifier_1 + 1);
                incrementer_2 = (byte) (modifier_2 + 1);
                answerButton4.setText("Q:"+(quotient+incrementer_1)+" , R:"+(remainder));
                if (selectedIndices[3] == 0) {
                    answer1Quotient = quotient + incrementer_1;
                    answer1Remainder = remainder;
                } else if (selectedIndices[3] == 1) {
                    answer2Quotient = quotient + incrementer_1;
                    answer2Remainder = remainder;
                } else if (selectedIndices[3] == 2) {
                    answer3Quotient = quotient + incrementer_1;
                    answer3Remainder = remainder;
                } else if (selectedIndices[3] == 3) {
                    answer4Quotient = quotient + incrementer_1;
                    answer4Remainder = remainder;
                }
            } else {
                modifier_1 = 0;
                modifier_2 = (byte)random.nextInt(1);
                if (modifier_2 == modifier_1) {
                    // Larger values: role one keeps the quotient and lowers the remainder by
                    // incrementer_2, still 1 or 2 from the first draw; for quotient 7 and
                    // remainder 4 it may show Q:7 , R:2.
                    answerButton1.setText("Q:"+quotient+" , R:"+(remainder-incrementer_2));
                    if (selectedIndices[0] == 0) {
                        answer1Quotient = quotient;
                        answer1Remainder = remainder - incrementer_2;
                    } else if (selectedIndices[0] == 1) {
                        answer2Quotient = quotient;
                        answer2Remainder = remainder - incrementer_2;
                    } else if (selectedIndices[0] == 2) {
                        answer3Quotient = quotient;
                        answer3Remainder = remainder - incrementer_2;
                    } else if (selectedIndices[0] == 3) {
                        answer4Quotient = quotient;
                        answer4Remainder = remainder - incrementer_2;
                    }
                    modifier_1 = (byte) random.nextInt(2);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    // Role two lowers the quotient by 1 or 2 and raises the remainder by 1 to 3,
                    // so quotient 7 and remainder 4 may show Q:6 , R:6.
                    answerButton2.setText("Q:"+(quotient-incrementer_1)+" , R:"+(remainder+incrementer_2));
                    if (selectedIndices[1] == 0) {
                        answer1Quotient = quotient - incrementer_1;
                        answer1Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 1) {
                        answer2Quotient = quotient - incrementer_1;
                        answer2Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 2) {
                        answer3Quotient = quotient - incrementer_1;
                        answer3Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 3) {
                        answer4Quotient = quotient - incrementer_1;
                        answer4Remainder = remainder + incrementer_2;
                    }
                    modifier_1 = (byte) random.nextInt(3);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    answerButton3.setText("Q:"+(quotient)+" , R:"+(remainder));
                    if (selectedIndices[2] == 0) {
                        answer1Quotient = quotient;
                        answer1Remainder = remainder;
                    } else if (selectedIndices[2] == 1) {
                        answer2Quotient = quotient;
                        answer2Remainder = remainder;
                    } else if (selectedIndices[2] == 2) {
                        answer3Quotient = quotient;
                        answer3Remainder = remainder;
                    } else if (selectedIndices[2] == 3) {
                        answer4Quotient = quotient;
                        answer4Remainder = remainder;
                    }
                    modifier_1 = (byte) random.nextInt(3);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    // Role four raises the quotient by 1 to 3 and keeps the remainder, so it
                    // differs from the right pair only in Q.
                    answerButton4.setText("Q:"+(quotient+incrementer_1)+" , R:"+(remainder));
                    if (selectedIndices[3] == 0) {
                        answer1Quotient = quotient + incrementer_1;
                        answer1Remainder = remainder;
                    } else if (selectedIndices[3] == 1) {
                        answer2Quotient = quotient + incrementer_1;
                        answer2Remainder = remainder;
                    } else if (selectedIndices[3] == 2) {
                        answer3Quotient = quotient + incrementer_1;
                        answer3Remainder = remainder;
                    } else if (selectedIndices[3] == 3) {
                        answer4Quotient = quotient + incrementer_1;
                        answer4Remainder = remainder;
                    }
                } else {
                    answerButton1.setText("Q:"+(quotient-incrementer_2)+" , R:"+(remainder));
                    if (selectedIndices[0] == 0) {
                        answer1Quotient = quotient-incrementer_2;
                        answer1Remainder = remainder;
                    } else if (selectedIndices[0] == 1) {
                        answer2Quotient = quotient-incrementer_2;
                        answer2Remainder = remainder;
                    } else if (selectedIndices[0] == 2) {
                        answer3Quotient = quotient-incrementer_2;
                        answer3Remainder = remainder;
                    } else if (selectedIndices[0] == 3) {
                        answer4Quotient = quotient-incrementer_2;
                        answer4Remainder = remainder;
                    }
                    modifier_1 = (byte) random.nextInt(2);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    answerButton2.setText("Q:"+(quotient+incrementer_1)+" , R:"+(remainder+incrementer_2));
                    if (selectedIndices[1] == 0) {
                        answer1Quotient = quotient + incrementer_1;
                        answer1Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 1) {
                        answer2Quotient = quotient + incrementer_1;
                        answer2Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 2) {
                        answer3Quotient = quotient + incrementer_1;
                        answer3Remainder = remainder + incrementer_2;
                    } else if (selectedIndices[1] == 3) {
                        answer4Quotient = quotient + incrementer_1;
                        answer4Remainder = remainder + incrementer_2;
                    }
                    modifier_1 = (byte) random.nextInt(3);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    answerButton3.setText("Q:"+(quotient)+" , R:"+(remainder));
                    if (selectedIndices[2] == 0) {
                        answer1Quotient = quotient;
                        answer1Remainder = remainder;
                    } else if (selectedIndices[2] == 1) {
                        answer2Quotient = quotient;
                        answer2Remainder = remainder;
                    } else if (selectedIndices[2] == 2) {
                        answer3Quotient = quotient;
                        answer3Remainder = remainder;
                    } else if (selectedIndices[2] == 3) {
                        answer4Quotient = quotient;
                        answer4Remainder = remainder;
                    }
                    modifier_1 = (byte) random.nextInt(3);
                    modifier_2 = (byte) random.nextInt(3);
                    incrementer_1 = (byte) (modifier_1 + 1);
                    incrementer_2 = (byte) (modifier_2 + 1);
                    answerButton4.setText("Q:"+(quotient-incrementer_1)+" , R:"+(remainder));
                    if (selectedIndices[3] == 0) {
                        answer1Quotient = quotient - incrementer_1;
                        answer1Remainder = remainder;
                    } else if (selectedIndices[3] == 1) {
                        answer2Quotient = quotient - incrementer_1;
                        answer2Remainder = remainder;
                    } else if (selectedIndices[3] == 2) {
                        answer3Quotient = quotient - incrementer_1;
                        answer3Remainder = remainder;
                    } else if (selectedIndices[3] == 3) {
                        answer4Quotient = quotient - incrementer_1;
                        answer4Remainder = remainder;
                    }
                }
            }
            // The third shuffled button always carries the correct quotient and remainder
            answer1Correct = false;
            answer2Correct = false;
            answer3Correct = false;
            answer4Correct = false;
            // Finds which physical button role three was placed on by its view id and flags that
            // one; onClick reads answerNCorrect by the pressed button's id, so the flag and the
            // press refer to the same layout button.
            if (answerButton3.getId() == R.id.answer1){
                answer1Correct = true;
            }
            else if (answerButton3.getId() == R.id.answer2) {
                answer2Correct = true;
            }
            else if (answerButton3.getId() == R.id.answer3) {
                answer3Correct = true;
            }
            else if (answerButton3.getId() == R.id.answer4) {
                answer4Correct = true;
            }
        } else {
            // Non-division path: reset the face and the answer slot, which onClick overwrites with
            // each pressed value.
            yellowImageView.setBackgroundResource(R.drawable.yellow_checker);
            answerView.setText("Ans");
            answerView.setTextColor(Color.WHITE);
            // A ladder of bands on expectedAnswer picks three distractors at fixed offsets; the
            // right value is in role one below 3, in role three from 20 to 50, and in role two in
            // every other band. onClick compares the parsed number, not the role, so any placement
            // grades correctly.
            if (expectedAnswer <= 10) {
                if (expectedAnswer < 3) {
                    // Below 3, including negative differences: an answer of 1 shows 1, -1, 4 and
                    // 5, and -5 shows -5, -7, -2 and -1.
                    answerButton1.setText("" + expectedAnswer);
                    answerButton2.setText("" + (expectedAnswer - 2));
                    answerButton3.setText("" + (expectedAnswer + 3));
                    answerButton4.setText("" + (expectedAnswer + 4));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 1));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer + 1));
                    answerButton4.setText("" + (expectedAnswer + 3));
                }
            } else if (expectedAnswer > 10 && expectedAnswer <= 50) {
                // From 11 to 19 the options are the answer minus 6, the answer, plus 6 and plus 4;
                // 15 gives 9, 15, 21 and 19.
                if (expectedAnswer < 20) {
                    answerButton1.setText("" + (expectedAnswer - 6));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer + 6));
                    answerButton4.setText("" + (expectedAnswer + 4));
                } else {
                    // From 20 to 50 the right value moves to role three; 30 gives 20, 40, 30 and
                    // 36.
                    answerButton1.setText("" + (expectedAnswer - 10));
                    answerButton2.setText("" + (expectedAnswer + 10));
                    answerButton3.setText("" + (expectedAnswer));
                    answerButton4.setText("" + (expectedAnswer + 6));
                }
            } else if (expectedAnswer > 50 && expectedAnswer <= 100) {
                answerButton1.setText("" + (expectedAnswer - 20));
                answerButton2.setText("" + (expectedAnswer));
                answerButton3.setText("" + (expectedAnswer - 10));
                answerButton4.setText("" + (expectedAnswer + 30));
            } else if (expectedAnswer > 100 && expectedAnswer <= 1000) {
                // From 101 to 399 the offsets are -50, -20 and +30; 250 gives 200, 250, 230 and
                // 280.
                if (expectedAnswer < 400) {
                    answerButton1.setText("" + (expectedAnswer - 50));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 20));
                    answerButton4.setText("" + (expectedAnswer + 30));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 200));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 110));
                    answerButton4.setText("" + (expectedAnswer + 100));
                }
            } else if (expectedAnswer > 1000 && expectedAnswer <= 10000) {
                if (expectedAnswer < 4000) {
                    answerButton1.setText("" + (expectedAnswer - 100));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 210));
                    answerButton4.setText("" + (expectedAnswer + 310));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 500));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 1010));
                    answerButton4.setText("" + (expectedAnswer + 100));
                }
            } else if (expectedAnswer > 10000 && expectedAnswer <= 100000) {
                if (expectedAnswer < 40000) {
                    answerButton1.setText("" + (expectedAnswer - 4100));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 2000));
                    answerButton4.setText("" + (expectedAnswer + 300));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 4010));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 2110));
                    answerButton4.setText("" + (expectedAnswer + 1100));
                }
            } else if (expectedAnswer > 100000 && expectedAnswer <= 1000000) {
                if (expectedAnswer < 400000) {
                    answerButton1.setText("" + (expectedAnswer - 41100));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 22000));
                    answerButton4.setText("" + (expectedAnswer + 2300));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 53010));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 1200));
                    answerButton4.setText("" + (expectedAnswer + 10000));
                }
            } else if (expectedAnswer > 1000000) {
                if (expectedAnswer < 5000000) {
                    answerButton1.setText("" + (expectedAnswer - 41100));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 520000));
                    answerButton4.setText("" + (expectedAnswer + 10300));
                } else {
                    answerButton1.setText("" + (expectedAnswer - 530010));
                    answerButton2.setText("" + expectedAnswer);
                    answerButton3.setText("" + (expectedAnswer - 12000));
                    answerButton4.setText("" + (expectedAnswer + 100000));
                }
            }
        }
    }

    /**
     * Posts one GameLaunchRunnable on handler, 1500 ms later, per question; delayScheduled blocks
     * further posts from repeated right presses until a next-question method or the division press
     * path clears it.
     */
    void scheduleNextQuestion() {
        if (!delayScheduled){
            delayScheduled = true;
            handler.postDelayed(new GameLaunchRunnable(this), 1500);
        }
    }

    /**
     * Routes each registered view by id. Answer presses are graded per mode, division through the
     * answerNCorrect flags and other operations by parsing the button's number against
     * expectedAnswer, and both ignore presses once answered is true. The table controls step
     * tableValue and the true and false buttons grade the comparison statement. The four answer
     * cases differ only in which flag and stored pair they read.
     */
    @Override
    public void onClick(View buttonPressed) {
        switch (buttonPressed.getId()) {
            case R.id.answer1:
                // answered is set by a right press and cleared by nextArithmeticQuestion or
                // nextDivisionQuestion, so while the delayed next question is pending further
                // presses do nothing.
                if (!answered) {
                    if (GameSettings.operation == 4){
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        // answer1Correct is set by then, because division mode runs
                        // shuffleAnswerButtons from nextDivisionQuestion, which also registers the
                        // listener, before any press can arrive.
                        if (answer1Correct){
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            smileyView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            // questionPending is true only until the first press on this question,
                            // so the point counts only when the very first press is right; a wrong
                            // press followed by a right one advances without credit.
                            if (questionPending) {
                                correctCount++;
                            }
                            // nextDivisionQuestion does not clear delayScheduled, so it is cleared
                            // here to let scheduleNextQuestion post once for this question.
                            delayScheduled = false;

                            quotientView.setText(" " + quotient);
                            remainderView.setText(""+remainder);
                            quotientView.setTextColor(Color.WHITE);
                            remainderView.setTextColor(Color.WHITE);


                            scheduleNextQuestion();
                        }
                        else {
                            // Shows the pair written on the pressed wrong button in red in the
                            // quotient and remainder slots; answered stays false, so the player
                            // can keep trying.
                            quotientView.setText(" " + answer1Quotient);
                            remainderView.setText("" +answer1Remainder);
                            quotientView.setTextColor(Color.RED);
                            remainderView.setTextColor(Color.RED);
                            smileyView.setBackgroundResource(R.drawable.yellow_crying);
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                        }
                        questionPending = false;
                    } else {
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        // Button texts are plain decimal integers written by shuffleAnswerButtons,
                        // so the parse yields the shown number, negatives included.
                        int answer = Integer.parseInt((String) pressedButton.getText());
                        if (answer == expectedAnswer) {
                            // firstAttemptUsed turns true on the first press of a question, right
                            // or wrong, so only a right first press adds to correctCount.
                            if (!firstAttemptUsed) {
                                correctCount++;
                                firstAttemptUsed = true;
                            }
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        } else {
                            // A wrong press uses up the first attempt and shows the chosen number
                            // in red; answered stays false so another button can still be tried.
                            firstAttemptUsed = true;
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_crying);
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.RED);
                        }
                    }
                }
                break;
            // Same handling as answer1, reading answer2Correct and the answer2 pair.
            case R.id.answer2:
                if (!answered) {
                    if (GameSettings.operation == 4){
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        if (answer2Correct){
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            smileyView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            if (questionPending) {
                                correctCount++;
                            }
                            delayScheduled = false;

                            quotientView.setText(" " + quotient);
                            remainderView.setText(""+remainder);
                            quotientView.setTextColor(Color.WHITE);
                            remainderView.setTextColor(Color.WHITE);

                            scheduleNextQuestion();
                        }
                        else {
                            quotientView.setText(" " + answer2Quotient);
                            remainderView.setText("" +answer2Remainder);
                            quotientView.setTextColor(Color.RED);
                            remainderView.setTextColor(Color.RED);

                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            smileyView.setBackgroundResource(R.drawable.yellow_crying);
                        }
                        questionPending = false;
                    } else {
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        int answer = Integer.parseInt((String) pressedButton.getText());
                        if (answer == expectedAnswer) {
                            if (!firstAttemptUsed) {
                                correctCount++;
                                firstAttemptUsed = true;
                            }
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        } else {
                            firstAttemptUsed = true;
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_crying);
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.RED);
                        }
                    }
                }
                break;
            // Same handling as answer1, reading answer3Correct and the answer3 pair.
            case R.id.answer3:
                if (!answered) {
                    if (GameSettings.operation == 4){
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        if (answer3Correct){
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            smileyView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            if (questionPending) {
                                correctCount++;
                            }
                            delayScheduled = false;

                            quotientView.setText(" " + quotient);
                            remainderView.setText(""+remainder);
                            quotientView.setTextColor(Color.WHITE);
                            remainderView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        }
                        else {
                            quotientView.setText(" " + answer3Quotient);
                            remainderView.setText("" +answer3Remainder);
                            quotientView.setTextColor(Color.RED);
                            remainderView.setTextColor(Color.RED);
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            smileyView.setBackgroundResource(R.drawable.yellow_crying);
                        }
                        questionPending = false;
                    } else {
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        int answer = Integer.parseInt((String) pressedButton.getText());
                        if (answer == expectedAnswer) {
                            if (!firstAttemptUsed) {
                                correctCount++;
                                firstAttemptUsed = true;
                            }
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        } else {
                            firstAttemptUsed = true;
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_crying);
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.RED);
                        }
                    }
                }
                break;
            // Same handling as answer1, reading answer4Correct and the answer4 pair.
            case R.id.answer4:
                if (!answered) {
                    if (GameSettings.operation == 4){
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        if (answer4Correct){
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            smileyView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            if (questionPending) {
                                correctCount++;
                            }
                            delayScheduled = false;

                            quotientView.setText(" " + quotient);
                            remainderView.setText(""+remainder);
                            quotientView.setTextColor(Color.WHITE);
                            remainderView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        }
                        else {
                            quotientView.setText(" " +answer4Quotient);
                            remainderView.setText("" +answer4Remainder);
                            quotientView.setTextColor(Color.RED);
                            remainderView.setTextColor(Color.RED);
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            smileyView.setBackgroundResource(R.drawable.yellow_crying);
                        }
                        questionPending = false;
                    } else {
                        pressedButton = (Button) findViewById(buttonPressed.getId());
                        int answer = Integer.parseInt((String) pressedButton.getText());
                        if (answer == expectedAnswer) {
                            if (!firstAttemptUsed) {
                                correctCount++;
                                firstAttemptUsed = true;
                            }
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_right);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_smile);
                            answered = true;
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.WHITE);
                            scheduleNextQuestion();
                        } else {
                            firstAttemptUsed = true;
                            pressedButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                            yellowImageView.setBackgroundResource(R.drawable.yellow_crying);
                            answerView.setText(" " + answer);
                            answerView.setTextColor(Color.RED);
                        }
                    }
                }
                break;
            // Decrement stops at 0: from 0 the value stays 0 and the same table is drawn again.
            case R.id.decrement:
                if (tableValue <= 0) {
                    tableValue = 0;
                } else {
                    tableValue--;
                }
                updateTableView();
                break;
            // tableValue is a byte, so incrementing from 127 wraps to -128; that value is shown
            // once and the next increment takes the negative check and resets it to 0.
            case R.id.increment:
                if (tableValue < 0) {
                    tableValue = 0;
                } else {
                    tableValue++;
                }
                updateTableView();
                break;
            // Comparison mode has no answered guard: presses after a right answer are still
            // handled, but scorePending stops a second point and delayScheduled stops a second
            // delayed post.
            case R.id.true_number:
                if (trueStatement) {
                    trueButton.setBackgroundResource(R.drawable.button_backgroud_right);
                    smileyView.setBackgroundResource(R.drawable.yellow_smile);
                    if (scorePending) {
                        correctCount++;
                        scorePending = false;
                    }
                    scheduleNextQuestion();
                } else {
                    trueButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                    smileyView.setBackgroundResource(R.drawable.yellow_crying);
                    // A wrong press forfeits the point for this statement; pressing the right
                    // button afterwards still advances to the next one.
                    scorePending = false;
                }
                break;
            // Mirror of the true case, right when the statement was printed in reversed form.
            case R.id.false_number:
                if (falseStatement) {
                    falseButton.setBackgroundResource(R.drawable.button_backgroud_right);
                    smileyView.setBackgroundResource(R.drawable.yellow_smile);
                    if (scorePending) {
                        scorePending = false;
                        correctCount++;
                    }
                    scheduleNextQuestion();
                } else {
                    falseButton.setBackgroundResource(R.drawable.button_backgroud_wrong);
                    smileyView.setBackgroundResource(R.drawable.yellow_crying);
                    scorePending = false;
                }
        }
    }

    /**
     * Sets up the interstitial, then builds the screen for GameSettings.operation: it inflates the
     * mode's layout, binds the views that mode uses, loads the banner AdView, sets the starting
     * maxValue from GameSettings.difficulty and shows the first question or table. An operation
     * outside 1 to 6 sets no layout. In modes 1 to 4 the difficulty must be 1, 2 or 3; otherwise
     * maxValue stays 0 and Random.nextInt(0) throws IllegalArgumentException on the first draw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Created and loaded here, before any mode branch, so every mode has it when
        // showInterstitialAd runs; MathsforkidsAdListener receives its ad events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new MathsforkidsAdListener(this));
        loadInterstitialAd();

        // Modes 1 to 3 share the main layout; their answer buttons get the listener in
        // shuffleAnswerButtons rather than here.
        if (GameSettings.operation == 1 || GameSettings.operation == 2 || GameSettings.operation == 3) {
            setContentView(R.layout.main);
            firstOperandView = (TextView)findViewById(R.id.id1);
            secondOperandView = (TextView)findViewById(R.id.id2);
            firstHyphenView = (TextView)findViewById(R.id.hipen);
            secondHyphenView = (TextView)findViewById(R.id.hipen1);
            answerView =  (TextView)findViewById(R.id.answer);
            questionView = (TextView)findViewById(R.id.question);
            yellowImageView = (TextView)findViewById(R.id.yellow_image);
            mainScoreView = (TextView)findViewById(R.id.score_tab);
            mainRatingView = (TextView)findViewById(R.id.rating_tab);
            AdView adView = (AdView)findViewById(R.id.mainAds);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Multiplication ranges are 10, 20 or 50 and never grow, so difficulty 3 products
            // reach at most 49 x 49 = 2401; addition and subtraction start at 10, 800 or 500000
            // and widen later.
            if (GameSettings.operation == 3) {
                if (GameSettings.difficulty == 1) {
                    maxValue = 10;
                } else if (GameSettings.difficulty == 2) {
                    maxValue = 20;
                } else if (GameSettings.difficulty == 3) {
                    maxValue = 50;
                }
            } else {
                if (GameSettings.difficulty == 1) {
                    maxValue = 10;
                } else if (GameSettings.difficulty == 2) {
                    maxValue = 800;
                } else if (GameSettings.difficulty == 3) {
                    maxValue = 500000;
                }
            }
            nextArithmeticQuestion();
        } else if (GameSettings.operation == 5) {
            // Mode 5 is a browsable table with no scoring; only the two step controls get this
            // listener.
            setContentView(R.layout.math_tables);
            AdView adView = (AdView) findViewById(R.id.tableAds);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            incrementView = (TextView) findViewById(R.id.increment);
            incrementView.setOnClickListener(this);
            decrementView = (TextView) findViewById(R.id.decrement);
            decrementView.setOnClickListener(this);
            tableNumberView = (TextView) findViewById(R.id.table_number);
            // Draws table 1 at start; each step press redraws it.
            updateTableView();
        } else if (GameSettings.operation == 6) {
            // Mode 6 starts every difficulty at range 10, set just before the first statement, and
            // widens it in nextComparisonQuestion.
            setContentView(R.layout.number);
            AdView adView = (AdView) findViewById(R.id.numberAds);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            trueButton = (Button) findViewById(R.id.true_number);
            trueButton.setOnClickListener(this);
            falseButton = (Button) findViewById(R.id.false_number);
            falseButton.setOnClickListener(this);
            valueView = (TextView) findViewById(R.id.value);
            smileyView = (TextView) findViewById(R.id.yellow_image);
            scoreView = (TextView) findViewById(R.id.score_tab);
            ratingView = (TextView) findViewById(R.id.rating_tab);
            questionView = (TextView) findViewById(R.id.question);
            maxValue = 10;
            nextComparisonQuestion();
        } else if (GameSettings.operation == 4){
            setContentView(R.layout.division_number);
            AdView adView = (AdView) findViewById(R.id.divisionNumber);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            divisorView = (TextView)findViewById(R.id.value_1);
            dividendView = (TextView)findViewById(R.id.value_2);
            quotientView = (TextView)findViewById(R.id.value_3);
            productView = (TextView)findViewById(R.id.value1);
            remainderView = (TextView)findViewById(R.id.value2);
            smileyView = (TextView)findViewById(R.id.yellow_image);
            scoreView = (TextView)findViewById(R.id.score_tab);
            ratingView = (TextView)findViewById(R.id.rating_tab);
            questionView = (TextView)findViewById(R.id.question);
            if (GameSettings.difficulty == 1){
                maxValue = 10;
            }
            else if (GameSettings.difficulty == 2){
                maxValue = 50;
            }
            else if (GameSettings.difficulty == 3){
                maxValue = 500;
            }
            // Shows the first division question, which also sets the answer flags and listeners
            // that onClick relies on.
            nextDivisionQuestion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops any pending delayed post, so it cannot run after finish(), and ends the
        // activity; other keys, such as volume, keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacksAndMessages(null);
            // Key events arrive on the UI thread, so runOnUiThread runs the ad runnable at once,
            // before finish().
            showInterstitialAd();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
