/*
 * Reads and replaces list fields of objects addressed by raw field offsets through UnsafeAccess.
 * mutableListAt makes sure the field holds a list that can take size more elements, writing any
 * replacement back into the field. mergeLists and getMutableList build on it, and makeImmutable
 * swaps the field for a read-only form. The offset must refer to a List field of the given object.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListAccessor extends Accessor {
    /**
     * Runtime class of the wrapper that Collections.unmodifiableList returns for a random-access
     * list. isAssignableFrom against it detects lists already wrapped this way.
     */
    public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListAccessor() {
        super((AccessorKey) null);
    }

    public static <L> List<L> mutableListAt(Object object, long fieldOffset, int size) {
        List list = getList(object, fieldOffset);
        // An empty field is replaced by a new empty list of matching kind with capacity size. The
        // new list is stored back so later reads of the field see it.
        if (list.isEmpty()) {
            if (list instanceof ProtobufList) {
                list = new ArrayList2(size);
            } else if (list instanceof PrimitiveList && list instanceof IndexedList) {
                list = ((IndexedList) list).view(size);
            } else {
                list = new ArrayList(size);
            }

            UnsafeAccess.putObject(object, fieldOffset, list);
        } else {
            AbstractList result;
            // A wrapped read-only list is copied into an ArrayList with room for size more
            // elements, and the copy replaces it in the field.
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                ArrayList arrayList = new ArrayList(list.size() + size);
                result = arrayList;
                arrayList.addAll(list);
                UnsafeAccess.putObject(object, fieldOffset, result);
            } else if (list instanceof Collection2) {
                ArrayList2 arrayList2 = new ArrayList2(list.size() + size);
                result = arrayList2;
                arrayList2.addAll((Collection2) list);
                UnsafeAccess.putObject(object, fieldOffset, result);
            } else {
                // An open primitive indexed list is swapped for its view, sized to its current
                // size plus size. Any other list is returned unchanged.
                if (list instanceof PrimitiveList && list instanceof IndexedList && !((IndexedList) list).isClosed()) {
                    list = ((IndexedList) list).view(list.size() + size);
                    UnsafeAccess.putObject(object, fieldOffset, list);
                }

                return list;
            }

            list = result;
        }

        return list;
    }

    public static <E> List<E> getList(Object target, long offset) {
        return (List) UnsafeAccess.getObject(target, offset);
    }

    @Override
    public final <E> void mergeLists(Object message, Object otherMessage, long fieldOffset) {
        // Merges the list at this offset in otherMessage into the list at the same offset in
        // message.
        List list = getList(otherMessage, fieldOffset);
        int size = list.size();
        List result = mutableListAt(message, fieldOffset, list.size());
        int resultSize = result.size();
        // Elements are appended only when both lists have elements. If message's list is empty,
        // its field ends up pointing at otherMessage's list object itself. Merging [a, b] into an
        // empty field shares that list, while merging [a] into [x] gives [x, a].
        if (resultSize > 0 && size > 0) {
            result.addAll(list);
        }

        if (resultSize > 0) {
            list = result;
        }

        UnsafeAccess.putObject(message, fieldOffset, list);
    }

    @Override
    public final <L> List<L> getMutableList(Object target, long offset) {
        // Reserves room for 10 more elements.
        return mutableListAt(target, offset, 10);
    }

    @Override
    public final void makeImmutable(Object object, long fieldOffset) {
        List list = (List) UnsafeAccess.getObject(object, fieldOffset);
        List unmodifiable;
        // A ProtobufList supplies its own unmodifiable view. A list already wrapped by
        // Collections.unmodifiableList is left in place.
        if (list instanceof ProtobufList) {
            unmodifiable = ((ProtobufList) list).getUnmodifiableView();
        } else {
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                return;
            }

            // Primitive indexed lists are never wrapped, and the method returns with the field
            // unchanged.
            if (list instanceof PrimitiveList && list instanceof IndexedList) {
                IndexedList indexedList = (IndexedList) list;
                if (indexedList.isClosed()) {
                    indexedList.close();
                }

                return;
            }

            // Any other list is wrapped, and the wrapper is written back, so the field no longer
            // accepts changes.
            unmodifiable = Collections.unmodifiableList(list);
        }

        UnsafeAccess.putObject(object, fieldOffset, unmodifiable);
    }

    public ListAccessor(AccessorKey key) {
        this();
    }
}
