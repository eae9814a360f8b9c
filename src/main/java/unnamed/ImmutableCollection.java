/*
 * Base class for read-only collections: every mutator is final and throws
 * UnsupportedOperationException, while subclasses supply iterator, contains and isPartialView.
 * Array export goes through copyInto, which toArray, asImmutableList and serialization all reuse,
 * and the nested builders grow a backing array for subclasses to fill.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;

/**
 * 内部不可变集合的基本实现，确保所有欲操作集合的失败.
 */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {

    @Override
    public abstract ReadOnlyIterator<E> iterator();

    /**
     * 将所有元素复制到指定的数组中。子类可以优化这个实现。
     *
     * @return 返回"offset + 复制的元素个数".
     */
    public int copyInto(Object[] dst, int offset) {
        // Walks the iterator and writes from offset on; the caller must leave room for size()
        // elements past offset, or an ArrayIndexOutOfBoundsException follows.
        for (E e : ((AbstractCollection<E>) this)) {
            dst[offset++] = e;
        }
        return offset;
    }

    public abstract boolean isPartialView();

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * 列出不可变列表中的内容或成员，这些内容与我们集合被迭代的顺序相同。
     */
    public FrozenList<E> asImmutableList() {
        // Empty and one-element cases use the dedicated FrozenList factories; larger ones wrap
        // this collection together with a snapshot array in iteration order.
        switch (size()) {
            case 0:
                return FrozenList.empty();
            case 1:
                return FrozenList.singleton(iterator().next());
            default:
                return new CollectionAsList<>(this, toArray());
        }
    }

    @Override
    @Deprecated
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        int size = size();
        // An empty collection returns the shared ArrayUtil.EMPTY instead of allocating a new
        // array.
        if (size == 0) {
            return ArrayUtil.EMPTY;
        }
        Object[] result = new Object[size];
        copyInto(result, 0);
        return result;
    }

    /**
     * 序列化时以列表形式写出.
     */
    public Object writeReplace() {
        // Serialization writes a FrozenList.SerialForm holding the element array in place of this
        // object.
        return new FrozenList.SerialForm(toArray());
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        NullChecks.checkNotNull(array);
        int size = size();
        // A too-short array is replaced by a new one of length size via ArrayUtil.newArray; a
        // longer one gets null at index size to mark the end, e.g. size 2 in a length-5 array sets
        // index 2 to null.
        if (array.length < size) {
            array = ArrayUtil.newArray(array, size);
        } else if (array.length > size) {
            array[size] = null;
        }
        copyInto(array, 0);
        return array;
    }

    @Override
    public abstract boolean contains(Object o);


    /**
     * 构建器的基类，提供容量扩展的计算.
     */
    public abstract static class ArrayBuilderBase<E> {

        public static int expandedCapacity(int oldCapacity, int minCapacity) {
            // A negative minCapacity means the caller's size sum overflowed int.
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            // 按约1.5倍扩容，不足时取不小于minCapacity的2的幂
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // If the growth step overflowed, capacity is capped at Integer.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }

            return newCapacity;
        }
    }

    /**
     * 用数组存放元素的构建器.
     */
    abstract static class ArrayBuilder<E> extends ArrayBuilderBase<E> {
        public Object[] contents;
        public int size;

        public ArrayBuilder(int initialCapacity) {
            CountChecks.checkNonNegative(initialCapacity, "initialCapacity");
            contents = new Object[initialCapacity];
            size = 0;
        }

        /**
         * 确保当前正在使用的数组的长度是否至少为<code>minCapacity</code>.
         */
        public final void ensureCapacity(int minCapacity) {
            if (contents.length < minCapacity) {
                contents = ArrayUtil.copyOf(contents, expandedCapacity(contents.length, minCapacity));
            }
        }

        public ArrayBuilderBase<E> add(E ... elements) {
            // Elements are checked before anything is copied, so a failing check leaves contents
            // and size untouched.
            ArrayUtil.checkElements(elements);
            ensureCapacity(size + elements.length);
            System.arraycopy(elements, 0, contents, size, elements.length);
            // size grows only after the copy, so it always equals the number of filled slots.
            size += elements.length;
            return this;
        }

    }


}
