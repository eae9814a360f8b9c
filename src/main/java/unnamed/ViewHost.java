/*
 * Abstract host that subclasses implement to look up views by id and report whether a view exists;
 * fragment creation by class name is delegated to Fragment.instantiate unless overridden.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class ViewHost {

    public Fragment instantiateFragment(Context context, String fname, Bundle args) {
        return Fragment.instantiate(context, fname, args);
    }

    public abstract View onFindViewById(int id);

    public abstract boolean hasView();
}
