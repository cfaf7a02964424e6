/*
 * Checks the rules the jobs rest on, with the same headless setup. The pool hands back a freed
 * object before making new ones. Each mission holds three different fruit types, all multiples of
 * 3 up to 24. A stroke cuts only whole fruit it passes through. A fruit outside the mission costs
 * 80 points.
 */
package rn.mg.game.fruitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest extends GameTestBase {

	@Test
	public void poolHandsBackFreedItems() {
		CutPool pool = new CutPool();
		Cut cut = pool.newItem();
		pool.freeItem(cut);
		assertSame(cut, pool.newItem());
		// The freed cut has been taken, so the pool is empty and allocates a new one.
		assertNotSame(cut, pool.newItem());
	}

	@Test
	public void missionIsThreeDifferentFruitWithoutTheBomb() {
		for (int i = 0; i < 100; i++) {
			Fruit.genMission();
			Set<Byte> types = new HashSet<Byte>();
			for (byte type : Fruit.arrFruitMission) {
				assertTrue(type >= 0 && type <= 24 && type % 3 == 0);
				types.add(type);
			}
			assertEquals(3, types.size());
		}
	}

	@Test
	public void onlyAStrokeThroughAWholeFruitCutsItAndAFruitOutsideTheMissionCosts80() throws Exception {
		enterShop(true);
		play();
		Static.score = 100;
		Fruit whole = placeFruit(Fruit.arrFruitMission[0], 400, 240);
		Fruit half = placeFruit(Fruit.arrFruitMission[1] + 1, 400, 100);
		half.state = Fruit.PIECE;
		// One stroke passes above the whole fruit and one through a piece, so neither counts as a
		// cut.
		stroke(200, 600, 320);
		stroke(200, 600, 100);
		assertEquals(100, Static.score);
		assertEquals(Fruit.NORMAL, whole.state);
		assertFalse(Fruit.arrFruitCut[1]);

		Fruit.removeAll();
		byte other = 0;
		// Steps by 3 from type 0 to the first type not in the mission.
		while (other == Fruit.arrFruitMission[0] || other == Fruit.arrFruitMission[1] || other == Fruit.arrFruitMission[2])
			other += 3;
		placeFruit(other, 400, 240);
		stroke(200, 600, 240);
		// The non-mission fruit costs 80: 100 − 80 = 20.
		assertEquals(20, Static.score);

		// Two fruit under the one segment that the stroke tests are both cut: four halves.
		Fruit.removeAll();
		placeFruit(other, 380, 240);
		placeFruit(other, 390, 240);
		// This short stroke passes through both overlapping fruit, and each splits into two
		// halves.
		stroke(280, 400, 240);
		assertEquals(4, Fruit.arrFruit.size());
	}
}
