/*
 * A single-method callback that receives the clicked view.
 */
package unnamed;

import android.view.View;

public abstract interface OnViewClickListener
{
  public abstract void onViewClick(View view);
}
