package raltazo.fruitslice;

/**
 * Stand-in for the phone's billing service, which is not here: no purchase is ever paid.
 */
public class Billing {

	public boolean purchase() {
		return false;
	}
}
