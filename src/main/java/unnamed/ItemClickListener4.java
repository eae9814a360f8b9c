/*
 * Click handler for one colour cell: it passes its ChartColor to the dialog's listener and only
 * then dismisses the dialog, so the listener runs before the dialog closes.
 */
package unnamed;

import android.view.View;

public class ItemClickListener4 implements View.OnClickListener {
    public final LineColorDialog.ColorGridAdapter host;
    public final ChartColor item;

    public ItemClickListener4(LineColorDialog.ColorGridAdapter host, ChartColor item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LineColorDialog.ColorSelectionListener mCallback = host.dialog.listener;
        mCallback.onColorSelected(item);
        host.dialog.dismiss();
    }
}
