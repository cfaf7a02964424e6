/*
 * A pool of Cut objects; allocate builds a fresh Cut.
 */
package rn.mg.game.fruitslice;

public class CutPool extends MemoryPool<Cut> {

	@Override
	protected Cut allocate() {
		return new Cut();
	}
}
