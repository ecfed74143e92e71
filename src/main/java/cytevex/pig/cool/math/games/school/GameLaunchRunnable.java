/*
 * Runnable that starts the next question on the maths activity, choosing the question type from
 * the shared GameSettings.operation code.
 */
package cytevex.pig.cool.math.games.school;

class GameLaunchRunnable implements Runnable {
    final MathsforkidsActivity activity;

    GameLaunchRunnable(MathsforkidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Code 6 gets comparison questions and 4 gets division; every other code, 0 included, gets
        // arithmetic.
        if (GameSettings.operation == 6) {
            activity.nextComparisonQuestion();
        } else if (GameSettings.operation == 4)
            activity.nextDivisionQuestion();
        else
            activity.nextArithmeticQuestion();
    }
}
