/*
 * Base for symbol detail header fragments that keep the current Instrument and the accounts
 * eligible to trade it. setSymbolInfo, fed by SymbolEvent, rebuilds the account
 * spinner only when the asset type changes. An AccountList event rebuilds it every time. The trade
 * button runs a chain of checks (login, crypto notice, accounts loaded, accounts present, symbol
 * tradable) before launchTrade opens the trade screen.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralnobex.MobileTrading.CryptoDialogHelper;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.TradeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for symbol detail header fragments.
 */
public abstract class SymbolHeaderFragment extends BaseFragment2 {

  public Instrument symbolInfo;
  /**
   * Null means accounts have not been loaded. An empty list means they loaded but none match the
   * asset type. hasAccounts and hasAccountItems depend on this difference.
   */
  public List<? extends Account> accounts;
  public Spinner accountSpinner;

  public Button tradeButton;

  public SpannableString formatSymbolLabel(CharSequence symbol, String description) {
    String symbolText = symbol + " " + description;
    final SpannableString spannableSymbolText = new SpannableString(symbolText);

    final ForegroundColorSpan spanText = new ForegroundColorSpan(
            ColorResolver.getColor(getContext(), R.color.gray30));
    // Only the symbol part is grayed. For example, symbol "ABC" with description "Alpha" gives
    // "ABC Alpha", with the span covering characters 0 to 3.
    spannableSymbolText.setSpan(spanText, 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableSymbolText;
  }

  public boolean isDismissable() {
    return true;
  }

  public void setSymbolInfo(Instrument symbolInfo) {
    // Computed before the field is overwritten, so the first call always counts as a change. The
    // argument must not be null.
    boolean assetTypeChanged = (this.symbolInfo == null || this.symbolInfo.assetType != symbolInfo.assetType);
    this.symbolInfo = symbolInfo;

    // The new symbol is stored even when the fragment isn't added; only the account and view work
    // is skipped.
    if (!isAdded()) return;

    if (assetTypeChanged) {
      final List<? extends Account> accounts = TSA.session.getAccounts();
      // An empty session account list leaves the previous filtered accounts and spinner untouched.
      if (!accounts.isEmpty())
        updateAccounts(accounts, this.symbolInfo.assetType);
    }

    refreshView();
  }

  /**
   * Called after the header's symbol and accounts have been updated. The extending class should
   * update the header view accordingly.
   */
  public abstract void refreshView();

  public final boolean hasAccounts() {
    return accounts != null;
  }

  public boolean hasAccountItems() {
    return hasAccounts() && accounts.size() > 0;
  }

  public void onTradeButtonClick() {
    if (!isAdded() || getActivity() == null)
      return;

    if (TSA.globalPreferences.isPreviewMode()) {
      PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
    } else if (FeatureFlags.isCryptoTradingEnabled(getContext()) && CryptoDialogHelper.isSymbolStored(symbolInfo.symbol)) {
      CryptoDialogHelper.showForLocation(getActivity(), CryptoDialogHelper.LocationTag.TradeButton);

    } else if (!hasAccounts()) {
      // Accounts were never loaded, so a load is started. The AccountList event that follows fills
      // the spinner.
      Toast.makeText(getActivity(), getString(R.string.retrieving_accounts), Toast.LENGTH_SHORT).show();

      TSA.instance.loadAccounts();
    } else if (!hasAccountItems()) {
      Toast.makeText(getActivity(), getString(R.string.no_accounts_error), Toast.LENGTH_SHORT).show();
    } else if (!symbolInfo.isTradable2()) {
      Toast.makeText(getActivity(), getString(R.string.specific_symbol_not_tradable, symbolInfo.getKey()), Toast.LENGTH_SHORT).show();
    } else {
      launchTrade();
    }
  }

  public final Account getAccountAt(int index) {
    return accounts.get(index);
  }

  public static Account selectionAt(SymbolHeaderFragment fragment, int index) {
    return fragment.getAccountAt(index);
  }

  /** The enabled accounts that can trade the asset type: forex, futures or equities (cash or margin). */
  public static List<? extends Account> filterByAssetType(List<? extends Account> accounts, AssetType assetType) {
    List<Account> eligible = new ArrayList<>();
    for (Account account : accounts) {
      boolean fits = assetType == AssetType.Forex ? account.isForex()
              : assetType == AssetType.Future ? account.isFutures() : account.isEquity();
      if (fits && account.isAccountEnabled()) {
        eligible.add(account);
      }
    }
    return eligible;
  }

  public final ArrayAdapter createAccountAdapter() {
    String[] keys = ThemeAttrs.toNames((List<Account>) accounts);
    ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item_small, keys);
    adapter.setDropDownViewResource(R.layout.ts_spinner_dropdown_item);
    return adapter;
  }

  public final void updateAccounts(List<? extends Account> accounts, AssetType assetType) {
    // Replaces accounts with the list returned for this asset type, which may be empty.
    this.accounts = filterByAssetType(accounts, assetType);

    if (this.hasAccountItems()) {
      final ArrayAdapter accountAdapter = createAccountAdapter();
      accountSpinner.setAdapter(accountAdapter);
      accountSpinner.setOnItemSelectedListener(new PreferenceSpinnerListener(this));

      // indexOf gives -1 when the preferred account is not in the filtered list. The bounds check
      // then leaves the spinner's default selection.
      int currentAccount = this.accounts.indexOf(TSA.preferences.getUserAccount(symbolInfo.assetType));

      if (currentAccount >= 0 && currentAccount < accountAdapter.getCount()) {
        accountSpinner.setSelection(currentAccount);
      }
    }
  }

  public final void launchTrade() {
    // Repeats the guards because this public method can be called without going through
    // onTradeButtonClick.
    if (!isAdded() || !isResumed())
      return;

    if (TSA.globalPreferences.isPreviewMode()) {
      PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
    } else {
      Analytics.logEvent("Symbol Detail Fragment Header: Trade Button Click");
      TradeActivity.Builder tradeTargetBuilder = TradeActivity.newBuilder(0);
      tradeTargetBuilder.setInstrument(symbolInfo);
      tradeTargetBuilder.setOrigin(QuoteSource.SymbolDetail);
      tradeTargetBuilder.start(getContext());
    }
  }

  public void onEvent(SymbolDetailFragment.QuoteEvent event) {
    onSelectionChanged(event.position);
  }

  public void onEvent(SymbolDetailFragment.SymbolEvent g) {
    setSymbolInfo(g.instrument);
  }

  public void onEvent(TSA.AccountList accountList) {
    // Account lists are ignored until a symbol is known, because the filter needs its asset type.
    if (this.symbolInfo != null) {
      updateAccounts(TSA.session.getAccounts(), symbolInfo.assetType);
      refreshView();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    TSA.instance.loadAccounts();
  }

  public abstract void onSelectionChanged(Position selected);
}
