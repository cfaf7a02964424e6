/*
 * A pool of Fruit objects; allocate builds a fresh Fruit.
 */
package rn.mg.game.fruitslice;

public class FruitPool extends MemoryPool<Fruit> {
	
	@Override
	protected Fruit allocate() {
		return new Fruit();
	}
}
