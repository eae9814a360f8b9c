/*
 * Dialog fragment that creates a new price alert or edits an existing one. The user searches for a
 * symbol, picks an alert type and operator, and sets a threshold in either a price picker or an
 * integer volume picker. Symbol text feeds SymbolSuggestTask, a chosen suggestion becomes the
 * quote through applyQuote, and requestQuote streams a fresh quote when needed. updateViewState
 * maps the shared alertTypes, quote and alertToEdit state to one of five screens. Submitting goes
 * through AlertCreator or AlertUpdater, whose callbacks land here; a failed create triggers an
 * alert fetch that decides which error dialog to show.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.NumberPicker;
import com.ralnobex.components.PrecisionNumberPicker;
import com.ralnobex.network.SymbolSuggestTask;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressWarnings("ConstantConditions")
public class AlertEditDialog
extends BaseDialogFragment implements AlertCreator.Callback, AlertUpdater.AlertJobsCallback {

  public static final String TAG = LogHelper.makeTag(AlertEditDialog.class);


  /**
   * Becomes true once populateOperatorSpinner has applied the edited alert's operator, so later
   * calls keep whatever the user has selected.
   */
  public boolean operatorInitialized = false;
  /**
   * Position of the alert type whose value the pickers show: the edited alert's own once
   * populateAlertTypes has selected it, so a later selection event of that type keeps its value.
   */
  public int shownTypePosition = -1;
  /**
   * Last text read from the search field by searchSymbol; isSymbolDifferent compares against it
   * case-insensitively.
   */
  public String symbol;

  /**
   * Integer picker shown for Volume alerts, while pricePicker serves the price-based fields;
   * showVolumeValue and showDisplayValue keep only one of the two visible.
   */
  public NumberPicker valuePicker;
  public PrecisionNumberPicker pricePicker;

  public TextView title;
  public TextView errorTextView;
  public EditText searchEditText;
  public ListView suggestionList;
  public ProgressBar searchProgress;
  public ProgressBar progress;
  public ViewGroup form;
  public Button okButton;
  public Spinner alertTypesSpinner;
  public Spinner operatorSpinner;

  public AlertDefinitionsFetcher alertTypesLoader;
  /**
   * Backs alertTypesSpinner in the same order; while the list is empty, updateViewState stays on
   * the loading screen.
   */
  public List<Alert> alertTypes;
  /**
   * Non-null only in edit mode; isEditing checks this field alone.
   */
  public UserAlert alertToEdit;

  public AlertDialog alertDialog;

  public SymbolSuggestTask suggestTask;
  public SymbolAdapter suggestAdapter;
  /**
   * Created once and passed to every new SymbolSuggestTask, so all search results arrive through
   * the same callback.
   */
  public final SuggestCallback suggestListener = new SuggestCallback();

  public QuoteStreamManager quoteLoader;
  public Instrument quote;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that creates
   * this fragment.
   */
  public final Handler handler = new Handler();
  public final Runnable refreshTask = this::refreshDisplay;

  public final QuoteStreamManager.QuoteListener quoteLoadListener = new QuoteLoadListener(this);


  public static AlertEditDialog newInstance() {
    AlertEditDialog dialog = new AlertEditDialog();
    return dialog;
  }

  /**
   * Static pass-throughs that let other classes reach this fragment's members; the set-style ones
   * store the value and return it unchanged.
   */
  public static void accessRefreshDisplay(AlertEditDialog dialog) {
    dialog.refreshDisplay();
  }

  public static Runnable accessRefreshTask(AlertEditDialog dialog) {
    return dialog.refreshTask;
  }

  public static Handler accessHandler(AlertEditDialog dialog) {
    return dialog.handler;
  }

  public static AlertDefinitionsFetcher accessAlertTypesLoader(AlertEditDialog dialog) {
    return dialog.alertTypesLoader;
  }

  public static SymbolAdapter accessSuggestAdapter(AlertEditDialog dialog) {
    return dialog.suggestAdapter;
  }

  public static void accessSearchSymbol(AlertEditDialog dialog) {
    dialog.searchSymbol();
  }

  public static EditText accessSearchEditText(AlertEditDialog dialog) {
    return dialog.searchEditText;
  }

  public static void accessPopulateOperatorSpinner(AlertEditDialog dialog) {
    dialog.populateOperatorSpinner();
  }

  public static void accessShowCreateError(AlertEditDialog dialog) {
    dialog.showCreateError();
  }

  public static ProgressBar accessSearchProgress(AlertEditDialog dialog) {
    return dialog.searchProgress;
  }

  public static Spinner accessAlertTypesSpinner(AlertEditDialog dialog) {
    return dialog.alertTypesSpinner;
  }

  public static void accessCancelQuoteLoad(AlertEditDialog dialog) {
    dialog.cancelQuoteLoadInternal();
  }

  public static boolean accessIsEditing(AlertEditDialog dialog) {
    return dialog.isEditing();
  }

  public static void accessSubmitAlertForm(AlertEditDialog dialog) {
    dialog.submitAlertForm();
  }

  public static void accessSubmitAlert(AlertEditDialog dialog) {
    dialog.submitAlert();
  }

  public static AlertDialog accessAlertDialog(AlertEditDialog dialog) {
    return dialog.alertDialog;
  }

  public static void accessPopulateAlertTypes(AlertEditDialog dialog) {
    dialog.populateAlertTypes();
  }

  public static void accessUpdateViewState(AlertEditDialog dialog) {
    dialog.updateViewState();
  }

  public static boolean accessIsSymbolDifferent(AlertEditDialog dialog, String symbol) {
    return dialog.isSymbolDifferent(symbol);
  }

  public static String accessSetSymbol(AlertEditDialog dialog, String symbol) {
    dialog.symbol = symbol;
    return symbol;
  }

  public static Instrument accessSetQuote(AlertEditDialog dialog, Instrument quote) {
    dialog.quote = quote;
    return quote;
  }

  public static void accessApplyQuote(AlertEditDialog dialog, QuoteStub stub) {
    dialog.applyQuote(stub);
  }

  public static AlertDialog accessSetAlertDialog(AlertEditDialog dialog, AlertDialog alertDialog) {
    dialog.alertDialog = alertDialog;
    return alertDialog;
  }

  public static List accessSetAlertTypes(AlertEditDialog dialog, List alertTypes) {
    dialog.alertTypes = alertTypes;
    return alertTypes;
  }


  @Override
  public boolean isDismissable() {
    return true;
  }

  /**
   * Wires the suggestion list and search field: a SymbolAdapter backs the list, text and key
   * listeners drive searches, and item clicks go to SymbolClickListener. This must run after
   * onCreateDialog has bound the views.
   */
  public final void setupSearchViews() {
    suggestAdapter = new SymbolAdapter(getActivity());
    suggestionList.setAdapter(suggestAdapter);
    searchEditText.addTextChangedListener(new TextChangeWatcher(this));
    searchEditText.setOnKeyListener(new QuoteEntryKeyListener(this));
    suggestTask = new SymbolSuggestTask(this);
    suggestionList.setOnItemClickListener(new SymbolClickListener(this));
  }


  /**
   * Restarts the symbol search from the field's current text. Any quote stream and any pending
   * suggest task are cancelled first, so at most one suggest task is held at a time.
   */
  public final void searchSymbol() {
    if (quoteLoader != null) {
      cancelQuoteLoadInternal();
    }

    if (suggestTask != null) {
      suggestTask.cancel();
      suggestTask = null;
      searchProgress.setVisibility(View.GONE);
    }

    symbol = searchEditText.getText().toString();

    // Empty text only drops the old task and keeps searchProgress hidden. Non-empty text, e.g.
    // "MS", starts a new task with the session auth token and shows the spinner.
    if (!StringUtils.isEmpty(symbol)) {
      suggestTask = new SymbolSuggestTask(this);
      suggestTask.setRequest(symbol, suggestListener);
      suggestTask.onMessage(TSA.session.getAuthToken());
      searchProgress.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With no stored symbol, any non-empty input counts as different; otherwise case is ignored, so
   * "msft" against a stored "MSFT" returns false.
   */
  public final boolean isSymbolDifferent(String symbol) {
    return this.symbol == null ?
        !StringUtils.isEmpty(symbol) :
        !this.symbol.equalsIgnoreCase(symbol);
  }


  /**
   * Turns a chosen suggestion into the current quote and redraws for it, then lets requestQuote
   * decide whether a stream is needed.
   */
  public final void applyQuote(@NonNull QuoteStub stub) {
    quote = Instrument.fromQuoteStub(stub);
    updateViewState();
    requestQuote();
  }

  /**
   * Receives the results of every search; the query argument is not checked against the current
   * text.
   */
  private class SuggestCallback implements SymbolSuggestTask.SymbolSuggestCallback {

    @Override
    public void onSuccess(String query, List<QuoteStub> suggestions) {
      // Replaces the list contents, hides the search spinner and recomputes the screen, which
      // shows the list only in the empty state and only when the adapter has items.
      suggestAdapter.setItems(suggestions);
      searchProgress.setVisibility(View.GONE);
      updateViewState();
    }

    @Override
    public void onError(StreamErrors.ErrorCode errCode, @Nullable String errMessage) {
      // On error, the search spinner is hidden; the next text change starts a new search.
      searchProgress.setVisibility(View.GONE);
    }
  }

  /**
   * Always stops any existing stream first. A new QuoteStreamManager is subscribed for the quote's
   * symbol only when the quote is not fresh, and the progress bar is shown while it loads.
   */
  public final void requestQuote() {
    cancelQuoteLoadInternal();

    if (quote == null || !quote.isFresh()) {
      quoteLoader = new QuoteStreamManager();
      quoteLoader.subscribe(getActivity(), quote.getSymbol(), quoteLoadListener);
      quoteLoader.startStream();
      progress.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Stops every stream on the loader if one exists, then clears the reference and hides the
   * progress bar either way.
   */
  public final void cancelQuoteLoadInternal() {
    if (quoteLoader != null) {
      quoteLoader.stopAll();
    }

    quoteLoader = null;
    progress.setVisibility(View.GONE);
  }

  /**
   * Takes the alert types from TSA.session.getAlerts(). When that list is empty, they are
   * requested through the lazy loader with AlertTypesCallback, and updateViewState shows the
   * loading screen meanwhile; otherwise the spinner is filled at once.
   */
  public final void loadExistingAlerts() {
    alertTypes = TSA.session.getAlerts();
    if (alertTypes.isEmpty()) {
      alertTypesLoader = AlertCacheLazyLoader.getGridCache(this);
      alertTypesLoader.setCallback(new AlertTypesCallback(this));
      alertTypesLoader.requestAlerts(TSA.session.getAuthToken());
      updateViewState();
    }

    else {
      populateAlertTypes();
    }
  }

  /**
   * Builds the type spinner from alertTypes in list order, which getSelectedAlertTypeName relies
   * on to map a spinner position back to a type.
   */
  public final void populateAlertTypes() {
    Alert[] alertTypesArr = alertTypes.toArray(new Alert[alertTypes.size()]);
    ItemSpinnerAdapter<Alert> adapter =
        new ItemSpinnerAdapter<>(getContext(), alertTypesArr,
            R.layout.simple_spinner_item, R.layout.simple_spinner_dropdown_item);
    alertTypesSpinner.setAdapter(adapter);

    // In edit mode, preselects the type whose id matches the alert's field id.
    if (isEditing()) {
      int alertTypeIndex = Alert.indexOfId(alertTypes, alertToEdit.getFieldId());
      shownTypePosition = alertTypeIndex;
      alertTypesSpinner.setSelection(alertTypeIndex);
    }
  }

  /**
   * Checks run in priority order: no alert types shows loading; edit mode with a quote shows the
   * edit form; no quote shows the search screen; a quote with status text (an error quote, never
   * fresh) shows the error; a stale quote shows loading; anything else shows the new alert form.
   * Example: types loaded, not editing, and a fresh quote without status text gives showNewAlertForm.
   */
  public final void updateViewState() {

    if (alertTypes.isEmpty()) {
      showLoadingState();
    }

    else if (isEditing() && quote != null) {
      showEditAlertForm();
    }

    else if (quote == null) {
      showEmptyState();
    }

    else if (quote.hasStatusText()) {
      showErrorState();
    }

    else if (!quote.isFresh()) {
      showLoadingState();
    }

    else {
      showNewAlertForm();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View root = View.inflate(getContext(), R.layout.dialog_create_alert, null);
    builder.setView(root);
    Dialog dialog = builder.create();
    // Asks the window for no title bar right after create, before the dialog is shown and its
    // content installed.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    title = root.findViewById(android.R.id.title);
    searchEditText = root.findViewById(R.id.search_edit_text);
    suggestionList = root.findViewById(R.id.list_view);
    searchProgress = root.findViewById(R.id.search_progress);
    progress = root.findViewById(R.id.progress);
    form = root.findViewById(R.id.form);
    errorTextView = root.findViewById(R.id.error_text_view);
    okButton = root.findViewById(R.id.bar_ok_button);
    operatorSpinner = root.findViewById(R.id.alert_operator_spinner);
    alertTypesSpinner = root.findViewById(R.id.alert_types_spinner);
    pricePicker = root.findViewById(R.id.price_picker);
    valuePicker = root.findViewById(R.id.value_picker);

    // Reads the same keys that newInstanceForEdit and newInstance(quote) write. In edit mode the
    // quote is built from the alert's symbol with AssetType.Unknown, so updateViewState treats the
    // dialog as having a quote.
    if (getArguments() != null) {
      alertToEdit = getArguments().getParcelable("args_alert_to_edit");
      if (isEditing()) {
        quote = Instrument.fromQuoteStub(new QuoteStub(AssetType.Unknown, alertToEdit.getSymbol(), null));
      }
      else {
        quote = getArguments().getParcelable("args_quote");
      }
      title.setText(getString(R.string.new_alert_) + quote.getSymbol());
    }

    setupSearchViews();


    ImageView icon = (ImageView)root.findViewById(android.R.id.icon);
    int iconResId = ThemeAttrs.getResourceId(getContext(), R.attr.alert_icon);
    icon.setImageResource(iconResId);
    icon.setVisibility(View.VISIBLE);

    // Volume values change by 100 per step.
    valuePicker.setStepAmount(100);

    // Registered before loadExistingAlerts, which may fill the spinner immediately.
    alertTypesSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    loadExistingAlerts();

    okButton = root.findViewById(R.id.bar_ok_button);
    okButton.setOnClickListener(new OkClickListener(this));
    Button cancel = root.findViewById(R.id.bar_cancel_button);
    cancel.setOnClickListener(new CancelClickListener(this, dialog));

    // Without a quote, the search field is shown so the user can pick a symbol. With a quote, the
    // field is hidden and a stale quote starts a stream.
    if (quote == null) {
      searchEditText.setVisibility(View.VISIBLE);
    }

    else {
      searchEditText.setVisibility(View.GONE);
      if (!quote.isFresh()) {
        requestQuote();
      }
    }

    updateViewState();

    return dialog;
  }

  /**
   * Fetches alerts with the session token after a failed create; AlertFetchCallback uses the count
   * to choose between the max alerts dialog and the generic error.
   */
  public final void fetchAlerts() {
    AlertFetcher alertsFetcher = new AlertFetcher(this);
    alertsFetcher.setListener(new AlertFetchCallback());
    alertsFetcher.onMessage(
        TSA.session.getAuthToken()
    );
  }

  /**
   * Rebuilds the operator list for the selected alert type each time it is called.
   */
  public final void populateOperatorSpinner() {
    Object shown = operatorSpinner.getSelectedItem();
    ArrayAdapter<Operator> adapter = new ArrayAdapter<>(getActivity(),
        R.layout.simple_spinner_item, getOperatorsForSelectedType());
    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    operatorSpinner.setAdapter(adapter);

    if (!operatorInitialized) {
      if (isEditing() && adapter.getCount() > 1) {
        // With at least two operators, position 0 is chosen for LessThanOrEqualTo and position 1
        // for anything else, and the flag is set so this happens only once. A single-operator list
        // leaves the flag false.
        operatorSpinner.setSelection(alertToEdit.getOperator().equals(Operator.LessThanOrEqualTo) ? 0 : 1);
        operatorInitialized = true;
      }
    }
    // The new adapter starts at its first operator; the one shown before stays where the type offers it.
    else if (adapter.getPosition((Operator) shown) > 0) {
      operatorSpinner.setSelection(adapter.getPosition((Operator) shown));
    }
  }

  /**
   * Creates a new alert from the current quote's symbol, the selected type id, the picker value
   * and the operator, passing null as UserAlert's first argument. AlertCreator is then started
   * with the session user name and token, and results arrive in onCreateSuccess or
   * onCreateFailure.
   */
  public final void submitAlert() {
    AlertCreator creator = new AlertCreator(this);
    // Indexing the array by spinner position works because populateOperatorSpinner built the
    // adapter from the same array.
    Operator selectedOperator = getOperatorsForSelectedType()[operatorSpinner.getSelectedItemPosition()];
    String selectedField = getSelectedAlertTypeName();
    UserAlert alert = new UserAlert(null, quote.getSymbol(), selectedField,
        getValueForAlertType(selectedField), selectedOperator);
    creator.create(this, alert, TSA.session.getUserName());
    creator.onMessage(TSA.session.getAuthToken());
  }

  /**
   * Edits alertToEdit in place, re-enables it and sends it through AlertUpdater, whose results
   * arrive in onSuccess and onFailure. The value comes from whichever picker refreshDisplay left
   * visible, e.g. 500 from the volume picker or a price string from pricePicker.
   */
  public final void submitAlertForm() {
    String value = valuePicker.getVisibility() == View.VISIBLE ?
        String.valueOf(valuePicker.getValue()) : pricePicker.getValue();

    Operator selectedOperator = getOperatorsForSelectedType()[operatorSpinner.getSelectedItemPosition()];
    String selectedField = getSelectedAlertTypeName();
    alertToEdit.setValue(value);
    alertToEdit.setOperator(selectedOperator);
    alertToEdit.setField(selectedField);
    alertToEdit.setEnabled(true);
    AlertUpdater updater = new AlertUpdater(this);
    updater.configure(this, alertToEdit);
    updater.onMessage(TSA.session.getAuthToken());
  }

  /**
   * Chooses the picker by field id rather than by visibility: Volume reads the integer picker, and
   * every other field reads the price picker.
   */
  public final String getValueForAlertType(String selectedField) {
    Alert.OrderField field = Alert.OrderField.fromId(selectedField);
    return field == Alert.OrderField.Volume ? String.valueOf(valuePicker.getValue()) : pricePicker.getValue();
  }

  /**
   * Returns the id of the alert type at the spinner's current position, relying on alertTypes and
   * the spinner adapter sharing the same order.
   */
  public final String getSelectedAlertTypeName() {
    return alertTypes.get(alertTypesSpinner.getSelectedItemPosition()).id;
  }

  public final Operator[] getOperatorsForSelectedType() {
    return Operator.forField(
        Alert.OrderField.fromId(getSelectedAlertTypeName()));
  }

  /**
   * Shows quote.entitlement as the error text, hides the form and suggestions, and disables OK.
   */
  public final void showErrorState() {
    errorTextView.setVisibility(View.VISIBLE);
    errorTextView.setText(quote.entitlement);
    progress.setVisibility(View.GONE);
    form.setVisibility(View.INVISIBLE);
    suggestionList.setVisibility(View.INVISIBLE);
    okButton.setEnabled(false);
  }

  /**
   * Shows the form for the current quote, refreshing the picker values first, and enables OK.
   */
  public final void showNewAlertForm() {
    title.setText(getString(R.string.new_alert_) + " " + quote.getSymbol());
    errorTextView.setVisibility(View.INVISIBLE);
    progress.setVisibility(View.GONE);
    refreshDisplay();
    form.setVisibility(View.VISIBLE);
    suggestionList.setVisibility(View.INVISIBLE);
    okButton.setEnabled(true);
  }

  public final void showEditAlertForm() {
    title.setText(getString(R.string.edit_alert_) + " " + alertToEdit.getSymbol());
    errorTextView.setVisibility(View.INVISIBLE);
    progress.setVisibility(View.GONE);
    refreshDisplay();
    form.setVisibility(View.VISIBLE);
    suggestionList.setVisibility(View.INVISIBLE);
    okButton.setEnabled(true);
    // A value with a decimal point, e.g. "12.50", goes to the price picker; one without, e.g.
    // "500", is parsed as an int for the volume picker.
    pricePicker.setValue(alertToEdit.getValue());
    if (alertToEdit.getValue().contains(".")) {
      pricePicker.setValue(alertToEdit.getValue());
    }
    else {
      valuePicker.setValue(Integer.parseInt(alertToEdit.getValue()));
    }
  }

  /**
   * The title shows either the edit text, the new alert text with the quote symbol, or the plain
   * new alert text. Only the progress bar stays visible, and OK is disabled.
   */
  public final void showLoadingState() {
    if (isEditing()) {
      title.setText(getString(R.string.edit_alert_) + " " + quote.getSymbol());
    }
    else if (quote != null) {
      title.setText(getString(R.string.new_alert_) + " " + quote.getSymbol());
    } else {
      title.setText(getString(R.string.new_alert_));
    }
    progress.setVisibility(View.VISIBLE);
    errorTextView.setVisibility(View.INVISIBLE);
    form.setVisibility(View.INVISIBLE);
    suggestionList.setVisibility(View.INVISIBLE);
    okButton.setEnabled(false);
  }

  /**
   * Search screen: the form is hidden and OK is disabled, and the suggestion list appears only
   * when the adapter holds items.
   */
  public final void showEmptyState() {
    title.setText(getString(R.string.new_alert_));
    errorTextView.setVisibility(View.INVISIBLE);
    progress.setVisibility(View.GONE);
    form.setVisibility(View.INVISIBLE);
    if (suggestAdapter.isEmpty()) {
      suggestionList.setVisibility(View.INVISIBLE);
    }
    else {
      suggestionList.setVisibility(View.VISIBLE);
    }
    okButton.setEnabled(false);
  }

  /**
   * Fills the visible picker from the fresh quote according to the selected order field; a missing
   * or stale quote leaves the pickers as they are.
   */
  public final void refreshDisplay() {
    if (quote == null || !quote.isFresh()) {
      return;
    }

    Alert.OrderField field = Alert.OrderField.fromId(getSelectedAlertTypeName());

    switch (field) {
      case Last:
      case VWAP:
        refreshPriceDisplay(quote.lastPrice.toString());
        break;

      case Bid:
        refreshPriceDisplay(quote.bidPrice.toString());
        break;

      case Ask:
        refreshPriceDisplay(quote.askPrice.toString());
        break;

      // Volume switches to the integer picker with the quote's traded volume.
      case Volume:
        showVolumeValue(quote.tradeVolume.intValue());
        break;

      case Open:
        refreshPriceDisplay(quote.openPrice.toString());
        break;

      case High:
        refreshPriceDisplay(quote.highPrice.toString());
        break;

      case Low:
        refreshPriceDisplay(quote.lowPrice.toString());
        break;

      case Close:
        refreshPriceDisplay(quote.closePrice.toString());
        break;

      // NetChange and NetChangePercent pass editable as true; every other price field passes
      // false.
      case NetChange:
        refreshPriceFields(quote.netChange, true);
        break;

      case NetChangePercent:
        // Percent change uses fixed display settings, precision 3 and increment "1.0", instead of
        // the quote's own, with the value formatted to 2 places.
        showDisplayValue(PercentFormatter.formatRounded(quote.netChangePercent, 2),
            3, "1.0", true);
        break;

      // Fields not listed leave the pickers unchanged.
      default:
        break;
    }
  }

  public final void refreshPriceDisplay(String price) {
    refreshPriceFields(price, false);
  }

  /**
   * Takes the quote's precision code and minimum move, so this path needs a non-null quote.
   */
  public final void refreshPriceFields(String value, boolean editable) {
    showDisplayValue(value, quote.precisionCode, quote.minMove, editable);
  }

  public final void showVolumeValue(int value) {
    pricePicker.setVisibility(View.INVISIBLE);
    valuePicker.setVisibility(View.VISIBLE);
    valuePicker.setValue(value);
  }

  /**
   * Shows the price picker and hides the volume picker; submitAlertForm reads whichever picker is
   * visible on submit.
   */
  public final void showDisplayValue(
      String value, int precision, String increment, boolean editable) {
    pricePicker.setVisibility(View.VISIBLE);
    valuePicker.setVisibility(View.INVISIBLE);
    pricePicker.setDisplayType(precision, increment, editable);
    pricePicker.setValue(value);
  }

  /**
   * On a successful create, an AlertEditEvent is posted on the shared event bus and a confirmation
   * dialog is shown; alertDialog is dismissed before dismiss() runs.
   */
  @Override
  public void onCreateSuccess(String response) {
    EventBus.getDefault().post(new AlertEditEvent());
    Analytics.logEvent("Alert Manager: Alert Created");
    AlertDialogs.builder(getString(R.string.alert_created), getString(R.string.alert_created_success_message))
        .setPositiveText(getString(R.string.ok)).build().show(getParentFragmentManager(), "");
    alertDialog.dismiss();
    dismiss();
  }

  @Override
  public void onCreateFailure(StreamErrors.ErrorCode errCode, @Nullable String errMessage) {
    Analytics.logEvent("Alert Manager: Alert Created Failure");
    fetchAlerts();
  }

  /**
   * Posted after a successful create, while AlertEditFinishedEvent marks a successful update, so
   * subscribers can tell the two apart.
   */
  public class AlertEditEvent {

    public AlertEditEvent() {
    }
  }

  /**
   * Edit mode: stores the alert under the key that onCreateDialog checks first.
   */
  public static AlertEditDialog newInstanceForEdit(UserAlert alert) {
    AlertEditDialog f = AlertEditDialog.newInstance();
    Bundle bundle = new Bundle();
    bundle.putParcelable("args_alert_to_edit", alert);
    f.setArguments(bundle);
    return f;
  }

  /**
   * Create mode for a known quote: onCreateDialog reads it under args_quote when no alert is stored.
   */
  public static AlertEditDialog newInstance(Instrument quote) {
    AlertEditDialog f = new AlertEditDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable("args_quote", quote);
    f.setArguments(bundle);
    return f;
  }

  public final boolean isEditing() {
    return alertToEdit != null;
  }

  @Override
  public void onDestroy() {
    handler.removeCallbacks(refreshTask);
    cancelQuoteLoadInternal();
    super.onDestroy();
  }

  /**
   * On a successful update, this logs, dismisses alertDialog, runs dismiss() and posts
   * AlertEditFinishedEvent.
   */
  @Override
  public void onSuccess(UserAlert alert) {
    Analytics.logEvent("Alert Manager: Alert Replaced");
    alertDialog.dismiss();
    dismiss();
    EventBus.getDefault().post(new AlertEditFinishedEvent());
  }

  public class AlertEditFinishedEvent {

    public AlertEditFinishedEvent() {
    }
  }

  @Override
  public void onFailure(StreamErrors.ErrorCode errCode, @Nullable String errMessage) {
    Analytics.logEvent("Alert Manager: Alert Replaced Failure");
    alertDialog.dismiss();
    showError(StringUtils.isEmpty(errMessage) ? getString(R.string.network_error) : errMessage);
  }

  /**
   * Handles the alert list fetched after a failed create; alertDialog is dismissed in both
   * outcomes.
   */
  private class AlertFetchCallback implements AlertFetcher.FetchListener {
    @Override
    public void onSuccess(List<UserAlert> alerts) {
      alertDialog.dismiss();

      // At 250 or more alerts the limit dialog is shown, flagged when any alert is disabled; e.g.
      // 250 alerts with one disabled gives hasFilledAlerts true. With fewer alerts, the generic
      // create error appears instead.
      if (alerts.size() >= 250) {
        // to get "filled" alerts.
        boolean hasFilledAlerts = false;
        for (UserAlert alert : alerts) {
          if (!alert.isEnabled()) {
            hasFilledAlerts = true;
            break;
          }
        }
        MaxAlertsDialog.Companion.newInstance(hasFilledAlerts)
            .show(getParentFragmentManager(), "");
        dismiss();
      }

      else {
        showCreateError();
      }
    }

    @Override
    public void onError(StreamErrors.ErrorCode errCode, @Nullable String errMessage) {
      alertDialog.dismiss();
      showCreateError();
    }

  }

  /** Shows the generic create error dialog. */
  public final void showCreateError() {
    showError(getString(R.string.problem_creating_alert));
  }

  /**
   * Returns without showing anything when the state is already saved; otherwise shows the message
   * in an error dialog.
   */
  private void showError(String message) {
    if (isStateSaved()) {
      return;
    }
    AlertDialogs.builder(getString(R.string.error), message)
        .setPositiveText(getString(R.string.ok)).build().show(getParentFragmentManager(), "");
  }
}
