/*
 * Responds to an item chosen in a spinner for a symbol header. It stores the chosen account as the
 * preferred one for the symbol's asset type, then posts a SymbolChangeEvent carrying the same
 * selection.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.TSA;

public class PreferenceSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final SymbolHeaderFragment owner;
    
    public PreferenceSpinnerListener(final SymbolHeaderFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Selections are ignored until the owner has account items. selectionAt is then called
        // twice with the same position, once for the saved preference and once for the event.
        if (this.owner.hasAccountItems()) {
            TSA.preferences.setUserAccountFor(this.owner.symbolInfo.assetType, SymbolHeaderFragment.selectionAt(this.owner, position));
            EventBus.getDefault().post(new SymbolDetailFragment.SymbolChangeEvent(SymbolHeaderFragment.selectionAt(this.owner, position)));
        }
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
