/*
 * Keeps up to a fixed number of spare objects in an array used as a stack, with no locking.
 * acquire takes the most recently stored object, or null when empty. release and releaseAll store
 * objects only while slots remain.
 */
package unnamed;

public class ObjectPool2<T> implements ObjectPool<T> {
	public final Object[] items;
	public       int      size;

	/**
	 * Create a pool with a fixed number of unsynchronized slots.
	 *
	 * @param count the number of slots in the pool
	 */
	public ObjectPool2(final int count) {
		if (count <= 0)
			throw new IllegalArgumentException("The max pool size must be > 0");
		items = new Object[count];
	}

	@SuppressWarnings("unchecked")
	@Override
	public T acquire() {
		// Can pool handle the request?
		if (size > 0) {
			// Remove instance from pool
			final int last = size - 1;
			final Object result = items[last];
			// Clearing the slot stops the pool from holding a reference to an object it has handed
			// out.
			items[last] = null;
			size = last;
			return (T)result;
		}
		return null;
	}

	@Override
	public boolean release(T instance) {
		// Can the pool accept the instance?
		if (size < items.length) {
			// Put the item back in the pool
			items[size] = instance;
			size++;
			return true;
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void releaseAll(T[] instances, int limit) {
		// limit is capped at the array length, a limit of 0 or less stores nothing, and items
		// beyond the free capacity are skipped without any report.
		if (limit > instances.length)
			limit = instances.length;

		for (int i = 0; i < limit; i++) {
			// Item to be returned
			final T instance = instances[i];
			// Can pool handle the instance?
			if (size < items.length) {
				// Add item back into pool
				items[size] = instance;
				size++;
			}
		}
	}
}
