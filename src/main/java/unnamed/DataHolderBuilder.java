/*
 * Subclass of DataHolder.a whose constructor forwards only the column names, with null for the
 * other two superclass arguments.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderBuilder extends DataHolder.a {

    public DataHolderBuilder(String[] columns, String tag) {
        super(columns, null, null);
    }
}
