/*
 * Function that captures a CursorMapper, an item list and a model factory. When applied, it casts
 * its input to Cursor and passes all four to CursorMapper.mapRows. create returns it typed as the
 * interface.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorMapper2 implements CursorMapper.Function {

    public final CursorMapper source;
    public final List items;
    public final Model factory;

    public CursorMapper2(
            final CursorMapper source,
            final List items,
            final Model factory) {
        this.source = source;
        this.items = items;
        this.factory = factory;
    }

    public static CursorMapper.Function create(
            final CursorMapper source,
            final List items,
            final Model factory) {
        return new CursorMapper2(source, items, factory);
    }

    @Override
    public Object apply(final Object f) {
        return CursorMapper.mapRows(
                source, items, factory, (Cursor) f);
    }

}
