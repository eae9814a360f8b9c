/*
 * Records typed values into numbered columns and replays them into another FieldWriter, with
 * instances pooled by capacity. obtain reuses the smallest pooled query whose capacity covers the
 * requested count, or allocates a new one. The write methods store a type code and a value per
 * column, setOwner replays columns 1 through count, and recycle returns the query to the pool.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Query implements ColumnHolder, FieldWriter {
    public final int capacity;
    public volatile String tag;
    public int count;
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] bytesValues;

    /**
     * Keyed by capacity, so recycling a query whose capacity is already pooled replaces the pooled
     * one; every access is synchronized on this map.
     */
    public static final TreeMap<Integer, Query> pool = new TreeMap<>();

    public static Query obtain(String tag, int count) {
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity at least count; with capacities 4 and 10
            // pooled, a count of 5 takes the 10.
            final Map.Entry<Integer, Query> entry = pool.ceilingEntry(count);
            if (entry != null) {
                pool.remove(entry.getKey());
                Query query = entry.getValue();
                query.reset(tag, count);
                return query;
            }
        }
        final Query query = new Query(count);
        query.reset(tag, count);
        return query;
    }

    public Query(int capacity) {
        this.capacity = capacity;
        // Columns are 1-based, so index capacity must be valid and slot 0 goes unused.
        final int numColumns = capacity + 1;
        types = new int[numColumns];
        longValues = new long[numColumns];
        doubleValues = new double[numColumns];
        stringValues = new String[numColumns];
        bytesValues = new byte[numColumns][];
    }

    public void reset(String tag, int count) {
        this.tag = tag;
        this.count = count;
    }

    @Override
    public void close() {

    }

    @Override
    public void writeEmpty(int column) {
        types[column] = 1;
    }

    @Override
    public void writeLong(int column, long value) {
        types[column] = 2;
        longValues[column] = value;
    }

    @Override
    public void writeDouble(int column, double value) {
        types[column] = 3;
        doubleValues[column] = value;
    }

    @Override
    public void writeString(int column, String value) {
        types[column] = 4;
        stringValues[column] = value;
    }

    @Override
    public void writeBytes(int column, byte[] value) {
        types[column] = 5;
        bytesValues[column] = value;
    }

    /**
     * Recycles this query object and makes it available for reuse.
     */
    public void recycle() {
        synchronized (pool) {
            pool.put(capacity, this);
            trimPool();
        }
    }

    public static void trimPool() {
        // Once more than 15 are pooled, the largest capacities are dropped until 10 remain; for
        // example, 16 entries lose their 6 largest.
        if (pool.size() > 15) {
            int toRemove = pool.size() - 10;
            Iterator<Integer> iterator = pool.descendingKeySet().iterator();
            while (toRemove-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public String getLabel() {
        return tag;
    }

    @Override
    public void setOwner(FieldWriter writer) {
        // Type codes 1 to 5 mean empty, long, double, string and bytes; any other code, such as 0
        // for a column never written, is skipped.
        for (int index = 1; index <= count; index++) {
            final int type = types[index];
            switch (type) {
                case 1:
                    writer.writeEmpty(index);
                    continue;

                case 2:
                    writer.writeLong(index, longValues[index]);
                    continue;

                case 3:
                    writer.writeDouble(index, doubleValues[index]);
                    continue;

                case 4:
                    writer.writeString(index, stringValues[index]);
                    continue;

                case 5:
                    writer.writeBytes(index, bytesValues[index]);
            }
        }
    }
}
