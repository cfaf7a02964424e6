package raltazo.fruitslice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone's leaderboard service, which is not here: it keeps the scores submitted
 * while the game runs, best first, and prints each one.
 */
public class Leaderboard {
	private final List<Integer> scores = new ArrayList<Integer>();

	public synchronized void submit(int score) {
		scores.add(score);
		Collections.sort(scores, Collections.reverseOrder());
		System.out.println("Leaderboard: score " + score + " submitted");
	}

	public synchronized List<Integer> getScores() {
		return new ArrayList<Integer>(scores);
	}
}
