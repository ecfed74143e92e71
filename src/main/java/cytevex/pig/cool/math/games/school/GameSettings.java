/*
 * Static operation and difficulty codes, written by the menu screen and read by the game.
 */
package cytevex.pig.cool.math.games.school;

public class GameSettings {

    protected static byte difficulty;

    protected static byte operation;

}
