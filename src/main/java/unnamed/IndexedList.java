/*
 * A list with fast indexed access that can be closed and offset.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList<E> extends List<E>, RandomAccess {
	public boolean isClosed();

	public void close();

	public IndexedList<E> view(int start);
}
