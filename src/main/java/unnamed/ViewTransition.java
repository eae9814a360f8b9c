/*
 * Contract for attaching a view to a parent and setting its visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
   void addToParent(ViewGroup parent, View view);

   void setVisibility(int visibility);
}
