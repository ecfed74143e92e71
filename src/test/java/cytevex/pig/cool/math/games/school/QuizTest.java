/*
 * Drives the quiz screen under Robolectric by opening it through the start screen and menu, then
 * working out each right answer from the text on screen instead of knowing it in advance. Helpers
 * parse the shown operands, operator, division values or comparison statement into an expected
 * label, find the button with that label, tap it and advance the main looper so the delayed next
 * question appears. Tests cover scoring on a first try only, coloured feedback, times-table
 * stepping, when interstitials appear (counted by a listener put on the activity's interstitialAd)
 * and the growth of the operand range. GameSettings is static and set by the menu taps, so each
 * startQuiz call decides the operation for the code that follows.
 */
package cytevex.pig.cool.math.games.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The four answer buttons in screen order; answersReading scans all of them, so a label that
     * sits on two buttons is found twice.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
    /**
     * Times-table rows for multipliers 1 to 10, so a row is looked up as ROWS[k - 1].
     */
    private static final int[] ROWS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.ten};

    /** Starts the quiz the way the menu does: an operation button, then a difficulty if it asks. */
    private static MathsforkidsActivity startQuiz(int operation, int level) {
        // Opening the menu launches the start screen from the launcher intent and taps Start, so
        // each quiz begins from a fresh chain of activities.
        StartSecondwindow menu = StartAndMenuTest.openMenu();
        menu.findViewById(operation).performClick();
        // Level 0 stands for operations that open no difficulty dialog (tables and comparison), so
        // no dialog is looked up for them.
        if (level != 0) {
            ShadowDialog.getLatestDialog().findViewById(level).performClick();
        }
        // Robolectric records the intent instead of starting the quiz, so that intent is used to
        // build the activity, and setup takes it through create, start and resume.
        Intent quiz = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(MathsforkidsActivity.class, quiz).setup().get();
    }

    private static String text(Activity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Compares drawable resource ids; getCreatedFromResId gives the resource the background
        // was inflated from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void waitForNextQuestion() {
        // The main looper is paused, so runnables posted with a delay of up to 1.5 s run here and
        // later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** After one right answer, the next question comes 1.5 s later and shows the score. */
    private static void assertScoredAndMovedOn(Activity quiz) {
        waitForNextQuestion();
        assertEquals("Q.2", text(quiz, R.id.question));
        assertEquals("1/1", text(quiz, R.id.score_tab));
        assertEquals("100%", text(quiz, R.id.rating_tab));
    }

    /** A times-table row with its spacing evened out. */
    private static String row(Activity quiz, int id) {
        // Trims and collapses runs of whitespace, so a padded row such as " 2  x 3 =  6" compares
        // as "2 x 3 = 6".
        return text(quiz, id).trim().replaceAll("\\s+", " ");
    }

    /** The quotient and remainder that the division screen shows, in the answer buttons' form. */
    private static String shownPair(Activity quiz) {
        // value_3 is trimmed and value2 is used as is; the result matches a label such as "Q:3 ,
        // R:2".
        return "Q:" + text(quiz, R.id.value_3).trim() + " , R:" + text(quiz, R.id.value2);
    }

    private static List<Button> answersReading(Activity quiz, String label, boolean reads) {
        List<Button> found = new ArrayList<>();
        for (int id : ANSWERS) {
            Button button = quiz.findViewById(id);
            // Comparing the match with reads picks either set in one loop: true keeps the buttons
            // showing label, false keeps all the others.
            if (button.getText().toString().equals(label) == reads) {
                found.add(button);
            }
        }
        return found;
    }

    private static int[] operands(Activity quiz) {
        // id1 holds the first operand with padding; id2 holds the operator, a space and the second
        // operand, so "+ 7" splits into "+" and "7".
        return new int[] {Integer.parseInt(text(quiz, R.id.id1).trim()),
                Integer.parseInt(text(quiz, R.id.id2).split(" ")[1])};
    }

    /** The label of the right answer, worked out from what the screen shows. */
    private static String rightAnswer(Activity quiz) {
        // Operation 4 is division, as the menu test's i + 1 check shows; the divisor is the first
        // word of value_1 and the dividend is value_2 trimmed.
        if (GameSettings.operation == 4) {
            int divisor = Integer.parseInt(text(quiz, R.id.value_1).split(" ")[0]);
            int dividend = Integer.parseInt(text(quiz, R.id.value_2).trim());
            // Integer division and remainder, e.g. dividend 17 and divisor 5 give "Q:3 , R:2"; a
            // divisor of 0 would throw ArithmeticException.
            return "Q:" + dividend / divisor + " , R:" + dividend % divisor;
        }
        int[] operands = operands(quiz);
        // The first character of id2 is the operator; anything but + or - is taken as
        // multiplication, e.g. 6 and 4 give "24" and with '-' give "2".
        switch (text(quiz, R.id.id2).charAt(0)) {
            case '+':
                return "" + (operands[0] + operands[1]);
            case '-':
                return "" + (operands[0] - operands[1]);
            default:
                return "" + operands[0] * operands[1];
        }
    }

    private static Button rightButton(Activity quiz) {
        // get(0) throws if no button shows the computed answer, which fails the calling test.
        return answersReading(quiz, rightAnswer(quiz), true).get(0);
    }

    private static boolean statementHolds(Activity quiz) {
        // value reads "left op right" with single spaces, e.g. "12 < 9" gives false; any operator
        // other than "<" is read as ">", and equal sides give false either way.
        String[] statement = text(quiz, R.id.value).split(" ");
        int left = Integer.parseInt(statement[0]);
        int right = Integer.parseInt(statement[2]);
        return statement[1].equals("<") ? left < right : left > right;
    }

    private static int[] countInterstitials(MathsforkidsActivity quiz) {
        // A one-element array lets the anonymous listener increment the count and the caller read
        // it afterwards.
        int[] closed = {0};
        quiz.interstitialAd.setAdListener(new MathsforkidsAdListener(quiz) {
            @Override
            public void onAdClosed() {
                closed[0]++;
                // Calling through keeps the activity's own close handling, which is why the ad is
                // loaded again by the time the tests check it.
                super.onAdClosed();
            }
        });
        return closed;
    }

    @Test
    public void arithmeticRightAnswerScoresAndMovesOn() {
        // Each operation gets a fresh activity at expert level.
        for (int operation : new int[] {R.id.start_addition, R.id.start_subtraction, R.id.start_multiplication}) {
            MathsforkidsActivity quiz = startQuiz(operation, R.id.expert_option);
            String right = rightAnswer(quiz);
            List<Button> rightButtons = answersReading(quiz, right, true);
            // Exactly one button may show the right label; a duplicate right answer fails here.
            assertEquals(1, rightButtons.size());
            rightButtons.get(0).performClick();
            assertEquals(R.drawable.button_backgroud_right, background(rightButtons.get(0)));
            assertEquals(R.drawable.yellow_smile, background(quiz.findViewById(R.id.yellow_image)));
            // The answer view shows the chosen label with a leading space.
            assertEquals(" " + right, text(quiz, R.id.answer));
            assertScoredAndMovedOn(quiz);
        }
    }

    @Test
    public void divisionRightChoiceShowsQuotientAndRemainderAndScores() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_division, R.id.advance_option);
        String right = rightAnswer(quiz);
        Button button = rightButton(quiz);
        button.performClick();
        assertEquals(R.drawable.button_backgroud_right, background(button));
        assertEquals(right, shownPair(quiz));
        assertScoredAndMovedOn(quiz);
    }

    @Test
    public void tablesStepUpAndDownRewritingAllRows() {
        // Level 0: tables start with no difficulty dialog and begin at table 1.
        MathsforkidsActivity quiz = startQuiz(R.id.start_tables, 0);
        assertEquals("1", text(quiz, R.id.table_number));
        quiz.findViewById(R.id.increment).performClick();
        assertEquals("2", text(quiz, R.id.table_number));
        // Every row is rewritten after one increment, e.g. k = 3 must read "2 x 3 = 6".
        for (int k = 1; k <= 10; k++) {
            assertEquals("2 x " + k + " = " + 2 * k, row(quiz, ROWS[k - 1]));
        }
        quiz.findViewById(R.id.decrement).performClick();
        assertEquals("1", text(quiz, R.id.table_number));
        assertEquals("1 x 10 = 10", row(quiz, R.id.ten));
    }

    @Test
    public void decrementStopsAtZero() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_tables, 0);
        quiz.findViewById(R.id.decrement).performClick();
        // From 1 the first tap gives 0; this second tap must leave it at 0, and rows then read "0
        // x k = 0".
        quiz.findViewById(R.id.decrement).performClick();
        assertEquals("0", text(quiz, R.id.table_number));
        assertEquals("0 x 7 = 0", row(quiz, R.id.seven));
    }

    @Test
    public void comparisonRightChoiceScoresAndMovesOn() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_numbers, 0);
        // Picks the button that agrees with the truth of the shown statement.
        Button right = quiz.findViewById(statementHolds(quiz) ? R.id.true_number : R.id.false_number);
        right.performClick();
        assertEquals(R.drawable.button_backgroud_right, background(right));
        assertEquals(R.drawable.yellow_smile, background(quiz.findViewById(R.id.yellow_image)));
        assertScoredAndMovedOn(quiz);
    }

    @Test
    public void interstitialsOnQuestion19OnTable9AndOnBack() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_multiplication, R.id.basic_option);
        int[] closed = countInterstitials(quiz);
        // Answers right on each question until Q.19 shows, checking that no interstitial closes
        // before then.
        while (!text(quiz, R.id.question).equals("Q.19")) {
            assertEquals(0, closed[0]);
            rightButton(quiz).performClick();
            waitForNextQuestion();
        }
        // The stub's show closes the ad at once, so reaching Q.19 counts exactly one close, and
        // the listener's close path has loaded another.
        assertEquals(1, closed[0]);
        assertTrue(quiz.interstitialAd.isLoaded());

        // A volume key is left to the system; Back shows one, ends the quiz and drops the next
        // question that a right answer posted.
        StartAndMenuTest.pressKey(quiz, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, closed[0]);
        assertFalse(quiz.isFinishing());
        rightButton(quiz).performClick();
        StartAndMenuTest.pressKey(quiz);
        assertEquals(2, closed[0]);
        assertTrue(quiz.isFinishing());
        waitForNextQuestion();
        // Still Q.19 after the wait, because the question posted by the right answer at 208 never
        // ran.
        assertEquals("Q.19", text(quiz, R.id.question));

        // A new tables quiz gets its own counter; stepping from 1 up to 9 takes eight taps and
        // must show one interstitial, only when 9 is reached.
        MathsforkidsActivity tables = startQuiz(R.id.start_tables, 0);
        closed = countInterstitials(tables);
        while (!text(tables, R.id.table_number).equals("9")) {
            assertEquals(0, closed[0]);
            tables.findViewById(R.id.increment).performClick();
        }
        assertEquals(1, closed[0]);
    }

    @Test
    public void onlyAFirstTryScores() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_addition, R.id.basic_option);
        // The first button not showing the right answer is the wrong choice.
        Button wrong = answersReading(quiz, rightAnswer(quiz), false).get(0);
        wrong.performClick();
        assertEquals(R.drawable.button_backgroud_wrong, background(wrong));
        assertEquals(R.drawable.yellow_crying, background(quiz.findViewById(R.id.yellow_image)));
        assertEquals(" " + wrong.getText(), text(quiz, R.id.answer));
        assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.answer)).getCurrentTextColor());
        // A right answer after a wrong one still moves to Q.2 but leaves the score at 0/1.
        rightButton(quiz).performClick();
        waitForNextQuestion();
        assertEquals("Q.2", text(quiz, R.id.question));
        assertEquals("0/1", text(quiz, R.id.score_tab));

        // Division and comparison follow the same first-try rule.
        quiz = startQuiz(R.id.start_division, R.id.basic_option);
        answersReading(quiz, rightAnswer(quiz), false).get(0).performClick();
        rightButton(quiz).performClick();
        waitForNextQuestion();
        assertEquals("0/1", text(quiz, R.id.score_tab));

        quiz = startQuiz(R.id.start_numbers, 0);
        Button wrongChoice = quiz.findViewById(statementHolds(quiz) ? R.id.false_number : R.id.true_number);
        wrongChoice.performClick();
        assertEquals(R.drawable.button_backgroud_wrong, background(wrongChoice));
        quiz.findViewById(statementHolds(quiz) ? R.id.true_number : R.id.false_number).performClick();
        waitForNextQuestion();
        assertEquals("Q.2", text(quiz, R.id.question));
        assertEquals("0/1", text(quiz, R.id.score_tab));
    }

    @Test
    public void wrongDivisionChoiceShowsItsOwnPairInRed() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_division, R.id.basic_option);
        // Forty questions try every wrong pair on many layouts; each wrong tap must show its own
        // pair in value_3 and value2, in red, before the right tap moves on.
        for (int question = 0; question < 40; question++) {
            String right = rightAnswer(quiz);
            for (Button wrong : answersReading(quiz, right, false)) {
                wrong.performClick();
                assertEquals(wrong.getText().toString(), shownPair(quiz));
                assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.value_3)).getCurrentTextColor());
                assertEquals(R.drawable.button_backgroud_wrong, background(wrong));
            }
            rightButton(quiz).performClick();
            waitForNextQuestion();
        }
    }

    @Test
    public void arithmeticRangeGrowsOnQuestion30() {
        MathsforkidsActivity quiz = startQuiz(R.id.start_addition, R.id.basic_option);
        int largest = 0;
        // The counter assumes each right tap advances exactly one question, so question 30 is the
        // thirtieth shown.
        for (int question = 1; question < 60; question++) {
            // Operands of questions 1 to 29 must stay below 10; the maximum then restarts so
            // questions 30 to 59 are measured alone.
            if (question == 30) {
                assertTrue(largest < 10);
                largest = 0;
            }
            int[] operands = operands(quiz);
            largest = Math.max(largest, Math.max(operands[0], operands[1]));
            rightButton(quiz).performClick();
            waitForNextQuestion();
        }
        // From question 30 on, at least one operand must reach 10 and all stay below 40.
        assertTrue(largest >= 10 && largest < 40);
    }
}
