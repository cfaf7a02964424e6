/*
 * Global mutable game state in static fields; coins is read and changed by MyGame and ShopScreen.
 */
package rn.mg.game.fruitslice;

public class Static {
    public static int coins = 100000, score = 0;
    public static boolean isMissionMode = true;
    public static int life = 3;
    public static float xScore = 1;
}
