/*
 * Supplies new empty Particles instances to the MemoryPool base through allocate.
 */
package rn.mg.game.fruitslice;

public class PaticlePool extends MemoryPool<Particles> {

    @Override
    protected Particles allocate() {
        return new Particles();
    }

}
