/*
 * Random-access list that reports modifiability, can be frozen, and gives copies of a chosen
 * capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public abstract interface ModifiableList<E>
        extends List<E>, RandomAccess
{
    public abstract boolean isModifiable();

    public abstract void makeImmutable();

    public abstract ModifiableList<E> mutableCopyWithCapacity(int capacity);
}
