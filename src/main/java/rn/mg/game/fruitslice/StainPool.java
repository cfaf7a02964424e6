/*
 * Supplies new empty Stain instances to the MemoryPool base through allocate.
 */
package rn.mg.game.fruitslice;

public class StainPool extends MemoryPool<Stain> {

    @Override
    protected Stain allocate() {
        return new Stain();
    }

}
