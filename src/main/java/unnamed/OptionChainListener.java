/*
 * Handles taps on option legs in the option chain's leg selector. Selecting a leg opens either a
 * remove-or-cancel dialog for an UNKNOWN-type leg or an edit dialog for any other leg. Deselecting
 * logs analytics and posts an event on the default EventBus. Both callbacks do nothing while the
 * fragment is still loading.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.util.Log;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.TSPillConnectedButtonGroup;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionChainListener implements TSPillConnectedButtonGroup.OnLegSelectionListener {
  public final OptionChainFragment fragment;

  public OptionChainListener(OptionChainFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onLegSelected(final OptionLeg leg) {
    if(!this.fragment.loading) {
      // A leg whose option type is UNKNOWN gets only remove or cancel choices, and the leg is
      // handed to RemoveUnderlyingListener for the remove action.
      if(leg.getOptionType() == OrderType.UNKNOWN) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle(R.string.options_edit_underlying_title).setMessage(R.string.options_edit_underlying_message).setPositiveButton(R.string.options_edit_underlying_remove, new RemoveUnderlyingListener(this, leg)).setNegativeButton(R.string.cancel, new CancelEditListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
      } else {
        // The edit dialog gets a new ArrayList copy of the fragment's expiration dates, so later
        // changes to the fragment's collection do not reach the dialog.
        OptionLegEditDialog dialogFragment = OptionLegEditDialog.newInstance(OptionChainFragment.toContract(this.fragment.requireContext(), leg), this.fragment.quote.getSymbol(), this.fragment.getSpreadType(), new ArrayList<>(this.fragment.expirationDates));
        HashMap params = new HashMap();
        params.put("Name", leg.getSymbol());
        Log.d(OptionChainFragment.TAG, "edit leg " + leg.getSymbol());
        Analytics.logEvent("Option Chain: Edit Leg", params, Boolean.valueOf(true));
        // The dialog is shown with an empty tag.
        dialogFragment.show(this.fragment.getParentFragmentManager(), "");
      }
    }
  }

  @Override
  public void onLegDeselected(OptionLeg leg) {
    if(!this.fragment.loading) {
      HashMap params = new HashMap();
      params.put("Symbol", leg.getSymbol());
      params.put("Action", "Chart");
      Log.d(OptionChainFragment.TAG, "Chart for option " + leg.getSymbol());
      Analytics.logEvent("Option Chain: Symbol Selected", params);
      // UNKNOWN legs post ChainSettingsEmpty. Other legs post a QuoteHolder built from a
      // StockOption quote stub with the leg's symbol and display name.
      if(leg.getOptionType() == OrderType.UNKNOWN) {
        EventBus.getDefault().post(new OptionChainFragment.ChainSettingsEmpty());
      } else {
        EventBus.getDefault().post(new OptionChainFragment.QuoteHolder(Instrument.fromQuoteStub(new QuoteStub(AssetType.StockOption, leg.getSymbol(), leg.getDisplayName()))));
      }
    }

  }
}
