/*
 * Supplies new empty Score instances to the MemoryPool base through allocate.
 */
package rn.mg.game.fruitslice;

public class ScorePool extends MemoryPool<Score> {

    @Override
    protected Score allocate() {
        return new Score();
    }

}
