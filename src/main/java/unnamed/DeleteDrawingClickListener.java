/*
 * On click, builds a delete confirmation for a drawing object with delete and cancel buttons. It
 * shows the dialog through the owner's host fragment manager, tagged with the owner's dialog tag.
 * The click itself deletes nothing.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

public class DeleteDrawingClickListener implements View.OnClickListener {

    public final LineOptionsFragment owner;

    public DeleteDrawingClickListener(LineOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConfirmationDialogs.Builder confirmation = new ConfirmationDialogs.Builder(owner.getString(R.string.delete), owner.getString(R.string.delete_drawing_object));
        confirmation.setAcceptText(owner.getString(R.string.delete));
        confirmation.setDeclineText(owner.getString(R.string.cancel));
        confirmation.setTag(owner.logTag);
        confirmation.build().show(owner.getParentFragmentManager(), "");
    }
}
