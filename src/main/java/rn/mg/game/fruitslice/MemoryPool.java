package rn.mg.game.fruitslice;

import java.util.ArrayList;

/**
 * Keeps freed objects for reuse; allocate() makes a new one only when none is free.
 */
public abstract class MemoryPool<T> {
	private ArrayList<T> freeItems = new ArrayList<T>();

	protected abstract T allocate();

	public T newItem() {
		if (freeItems.isEmpty())
			return allocate();
		// Reuses the last freed item as it was left; nothing here resets it.
		return freeItems.remove(freeItems.size() - 1);
	}

	public void freeItem(T item) {
		freeItems.add(item);
	}
}
