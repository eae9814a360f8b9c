/*
 * A DataSetObservable whose methods give a default ResolveInfo, the index of a ResolveInfo, a
 * count, the ResolveInfo and Intent at a position, a history size and a settable history limit. It
 * also has a public static lock and a public static map from string keys to instances.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;

import java.util.HashMap;
import java.util.Map;

public class ChooserModel extends DataSetObservable {

    public static final Object LOCK = new Object();

    /**
     * HashMap has no synchronization of its own.
     */
    public static final Map<String, ChooserModel> REGISTRY = new HashMap<>();

    public ResolveInfo getDefaultActivity() {
        throw null;
    }

    public int getActivityIndex(ResolveInfo defaultActivity) {
        throw null;
    }

    public int getActivityCount() {
        throw null;
    }

    public ResolveInfo getActivityAt(int position) {
        throw null;
    }

    public Intent getIntentAt(int position) {
        throw null;
    }

    public int getHistorySize() {
        throw null;
    }

    public void setHistoryLimit(int limit) {
        throw null;
    }

    public interface ChooserListener {
    }
}
