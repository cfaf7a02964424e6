package rn.mg.game.fruitslice.gamelogic;

/**
 * Answer of a yes/no dialog shown by the platform.
 */
public interface ConfirmInterface {
	/**
	 * The desktop launcher calls one of these on the render thread.
	 */
	public void yes();

	public void no();
}
