/*
 * Routes every click on its view to ColumnEditorFragment.handleClick for the fragment given at
 * construction.
 */
package unnamed;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

   public final ColumnEditorFragment fragment;


   public ClickForwarder(ColumnEditorFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ColumnEditorFragment.handleClick(fragment);
   }
}
