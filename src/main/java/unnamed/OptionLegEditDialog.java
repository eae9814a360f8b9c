/*
 * Edits one leg of an options spread in a dialog. newInstance packs the leg, underlying symbol,
 * spread type and expiration list into arguments, and onCreateDialog unpacks them, inflates the
 * form and fills the expiration spinner, strike picker, ratio picker and call/put group from the
 * leg. Helper objects built with this dialog (strike adapter, expiration listener, chain listener,
 * save callback) reach its state through the static accessors below. loadOptionChain greys the
 * form while an ExpiryDatesLoader runs, and enableControls undoes that. OK rebuilds the leg from
 * the controls and requests a quote for it, while Delete posts an OptionLegDeleteEvent on the bus.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.DiscretePicker;
import com.ralnobex.components.NumberPicker;
import com.ralnobex.components.TSButton;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OptionLegEditDialog extends BaseDialogFragment {

    public static final String TAG = LogHelper.makeTag(OptionLegEditDialog.class);

    public ViewGroup formLayout;

    public ProgressBar progressBar;

    public Button okButton;

    public DiscretePicker strikePricePicker;

    public TextView ratioLabel;

    public NumberPicker ratioPicker;

    public Spinner expirationSpinner;

    public RadioButton callRadioButton;

    public RadioGroup typeGroup;

    /**
     * The leg being edited, read from the arguments in onCreateDialog; saves start from a copy of
     * it, and Delete posts it unchanged.
     */
    public OptionContract optionLeg;

    /**
     * Static accessors give collaborating classes that hold a dialog reference access to its
     * fields, and to loadOptionChain and enableControls.
     */
    public static ArrayList<BigDecimal> getStrikePrices(OptionLegEditDialog dialog) {
        return dialog.strikePrices;
    }

    public static int getSelectedIndex(OptionLegEditDialog dialog) {
        return dialog.selectedIndex;
    }

    public static int getRedColor(OptionLegEditDialog dialog) {
        return dialog.redColor;
    }

    public static int getBlackColor(OptionLegEditDialog dialog) {
        return dialog.blackColor;
    }

    /**
     * Same as calling loadOptionChain, so the form stays disabled until restoreControls runs
     * enableControls.
     */
    public static void requestOptionChain(OptionLegEditDialog dialog) {
        dialog.loadOptionChain();
    }

    public static OptionContract getOptionLeg(OptionLegEditDialog dialog) {
        return dialog.optionLeg;
    }

    public static DiscretePicker getStrikePricePicker(OptionLegEditDialog dialog) {
        return dialog.strikePricePicker;
    }

    public static void restoreControls(OptionLegEditDialog dialog) {
        dialog.enableControls();
    }

    public static ExpiryDatesLoader getChainRequest(OptionLegEditDialog dialog) {
        return dialog.chainRequest;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Stores the index and returns it, so a caller can assign and use the value in one expression.
     */
    public static int setSelectedIndex(OptionLegEditDialog dialog, int selectedIndex) {
        dialog.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    /**
     * Only has an effect if called before onCreateDialog, because the Delete button's visibility
     * is decided there and nowhere else.
     */
    public void setDeleteAllowed(boolean deleteAllowed) {
        this.deleteAllowed = deleteAllowed;
    }

    /**
     * The call/put choice comes from the call radio button alone, so any state with call unchecked
     * counts as PUT; both loadOptionChain and saveOptionLeg depend on it.
     */
    public final boolean isCallSelected() {
        return callRadioButton.isChecked();
    }

    /**
     * Most recent chain loader; each loadOptionChain call replaces it with a new instance.
     */
    public ExpiryDatesLoader chainRequest;

    public String underlyingSymbol;

    /**
     * Expirations shown in the spinner, in the order given to newInstance; spinner positions are
     * indexes into this list.
     */
    public ArrayList<Date> expirationList;

    public SpreadType spreadType;

    /**
     * The list object is final and shared through getStrikePrices, so its contents can only change
     * in place, never by replacing the list.
     */
    public final ArrayList<BigDecimal> strikePrices = new ArrayList<>(51);

    /**
     * Resolved from resources in onCreateDialog; both colour fields hold zero until then.
     */
    public int redColor;

    public int blackColor;

    public boolean deleteAllowed = true;

    /**
     * Disables the form and OK first so nothing can be edited or saved while the request is out.
     * The chain is requested for the underlying symbol, the current call/put choice and the
     * spinner's selected expiration. Results go to the single chainListener created with the
     * dialog.
     */
    public final void loadOptionChain() {
        showLoadingState();
        Date expiration = (Date)expirationSpinner.getSelectedItem();
        chainRequest = new ExpiryDatesLoader(this);
        chainRequest.load(underlyingSymbol, isCallSelected(), expiration, 50, chainListener);
        chainRequest.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Does nothing if the picker was not found. The adapter is given this dialog rather than a
     * copy of the strike list.
     */
    public final void setupStrikeAdapter() {
        if (strikePricePicker == null) {
            return;
        }
        StrikePriceAdapter adapter = new StrikePriceAdapter(this);
        strikePricePicker.setAdapter(adapter);
    }

    /**
     * Reverses showLoadingState: hides the progress bar, then re-enables every form descendant and
     * OK.
     */
    public final void enableControls() {
        progressBar.setVisibility(View.GONE);
        setEnabledRecursive(true, formLayout);
        okButton.setEnabled(true);
    }

    public final void showLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
        setEnabledRecursive(false, formLayout);
        okButton.setEnabled(false);
    }

    /**
     * Immutable holder of two contracts and a pinned flag, all fixed in the constructor.
     */
    public static class LegPair {

        public final OptionContract firstLeg;

        public final OptionContract secondLeg;

        public final boolean pinned;

        public LegPair(OptionContract firstLeg, OptionContract secondLeg, boolean pinned) {
            this.firstLeg = firstLeg;
            this.secondLeg = secondLeg;
            this.pinned = pinned;
        }

    }

    /**
     * Starts from a builder copy of the existing leg so fields the dialog does not edit carry
     * over, then overwrites expiration, type, quantity and strike from the controls. The dialog is
     * not dismissed here; the built contract is handed, with the quote request, to
     * OptionSaveCallback.
     */
    public final void saveOptionLeg() {
        OptionContract.OptionContractBuilder builder = OptionContract.toBuilder(optionLeg);

        builder.setExpiration((Date)expirationSpinner.getSelectedItem());
        builder.setOptionType( (isCallSelected()? OptionType.CALL : OptionType.PUT) );
        builder.setQuantity(ratioPicker.getValue());
        builder.setStrikePrice((BigDecimal)strikePricePicker.getSelectedItem());

        final OptionContract contract = builder.build();
        final QuoteRequest quoteRequest =  new QuoteRequest(this);
        quoteRequest.setSymbol(contract.getSymbol(), new OptionSaveCallback(this, contract, quoteRequest));
        quoteRequest.requestQuote(TSA.session.getAuthToken());
    }

    /**
     * Carries the leg as it was when the dialog opened, not an edited copy.
     */
    public static class OptionLegDeleteEvent {

        public final OptionContract leg;

        public OptionLegDeleteEvent(OptionContract leg) {
            this.leg = leg;
        }

    }

    /**
     * Stays -1 until a collaborator stores a position through setSelectedIndex.
     */
    public int selectedIndex = -1;

    /**
     * Built once per dialog instance and passed to every chain load.
     */
    public final ExpiryDatesLoader.ExpiryDatesListener chainListener = new ExpiryDatesHandler(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Colours are resolved before any view or adapter below is created, so they are already
        // set when helpers read them.
        redColor = ColorResolver.getColor(getContext(), R.color.red);
        blackColor = ColorResolver.getColor(getContext(), android.R.color.black);

        final View view = View.inflate(getContext(), R.layout.dialog_edit_option_pill, null);
        builder.setView(view);
        // Created here so the cancel handler can capture this exact dialog instance.
        final Dialog dialog = builder.create();

        TextView titleTextView = (TextView) view.findViewById(android.R.id.title);
        formLayout = (ViewGroup) view.findViewById(R.id.form);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        okButton = (Button) view.findViewById(R.id.bar_ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.bar_cancel_button);
        Button deleteButton = (TSButton) view.findViewById(R.id.options_leg_edit_delete_button);
        strikePricePicker = (DiscretePicker) view.findViewById(R.id.options_leg_edit_strike_price);
        ratioLabel = (TextView) view.findViewById(R.id.options_leg_edit_ratio_label);
        ratioPicker = (NumberPicker) view.findViewById(R.id.options_leg_edit_ratio);
        expirationSpinner = (Spinner) view.findViewById(R.id.options_leg_edit_expiration);
        callRadioButton = (RadioButton) view.findViewById(R.id.options_leg_edit_type_call);
        typeGroup = (RadioGroup) view.findViewById(R.id.options_leg_edit_type_group);

        // The spread type travels as an ordinal, so it is turned back into a constant by index
        // into SpreadType.values().
        if (this.getArguments() != null) {
            optionLeg = this.getArguments().getParcelable(ARGS_OPTION_LEG);
            underlyingSymbol = this.getArguments().getString(ARGS_UNDERLYING_SYMBOL);
            spreadType = SpreadType.values()[this.getArguments().getInt(ARGS_SPREAD_TYPE)];
            expirationList = (ArrayList<Date>)this.getArguments().getSerializable(ARGS_EXPIRATION_LIST);
        }

        HashMap<String, String> sdkProperties = new HashMap<>();
        sdkProperties.put("Name", optionLeg.getSymbol());
        Analytics.logEvent("Edit Option: Page View", sdkProperties, true);

        titleTextView.setText(R.string.options_leg_edit_title);

        // OK only starts the save and leaves the dialog open; it then logs a page-view event and a
        // saved event with the leg's symbol.
        okButton.setOnClickListener(v -> {
            OptionLegEditDialog.this.saveOptionLeg();

            HashMap<String, String> properties = new HashMap<>();
            properties.put("Name", optionLeg.getSymbol());
            Analytics.logEvent("Edit Option: Page View", properties);
            Analytics.logEvent("Edit Option: Option Saved", properties);
        });

        cancelButton.setOnClickListener(v -> {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Name", optionLeg.getSymbol());
            Analytics.logEvent("Edit Option: Page View", properties);
            Analytics.logEvent("Edit Option: Cancel Editing", properties);
            dialog.dismiss();
        });

        // Posts the original leg and then dismisses through getDialog().
        deleteButton.setOnClickListener(v -> {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Name", optionLeg.getSymbol());
            Analytics.logEvent("Edit Option: Page View", properties);
            Analytics.logEvent("Edit Option: Option Removed", properties);

            EventBus.getDefault().post(new OptionLegDeleteEvent(optionLeg));
            getDialog().dismiss();
        });

        // Each setup step returns early when the leg or its view is null.
        setupExpirationSpinner(optionLeg);

        setupStrikeAdapter();
        configurePickers(optionLeg);
        checkOptionType(optionLeg);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (deleteAllowed) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }

        return dialog;
    }

    /**
     * Selects the first expiration on the same calendar day as the leg's; for example, a match
     * with the third list entry selects position 2. With no match the spinner keeps its default
     * selection. The selection listener is attached only after setSelection is called.
     */
    public final void setupExpirationSpinner(OptionContract optionLeg) {
        if (optionLeg == null || expirationSpinner == null) {
            return;
        }

        // The pattern shows the full month name, an unpadded day and a four-digit year.
        DateSpinnerAdapter adapter = new DateSpinnerAdapter(
                OptionLegEditDialog.this.getActivity(),
                expirationList,
                new SimpleDateFormat("MMMM d, yyyy"));
        expirationSpinner.setAdapter(adapter);

        for (int i = 0; i < expirationList.size(); i++) {
            if (DateFormats.isSameDate(optionLeg.getExpiration(), expirationList.get(i))) {
                expirationSpinner.setSelection(i);
                break;
            }
        }

        expirationSpinner.setOnItemSelectedListener(new ExpirationSelectionListener(this));
    }

    private static final String ARGS_OPTION_LEG = "args_option_leg";

    private static final String ARGS_UNDERLYING_SYMBOL = "args_underlying_symbol";

    private static final String ARGS_SPREAD_TYPE = "args_spread_type";

    private static final String ARGS_EXPIRATION_LIST = "args_expiration_list";

    /**
     * Logs the edit-leg analytics event on every call, even if the dialog is never shown.
     */
    public static OptionLegEditDialog newInstance(OptionContract optionLeg, String underlyingSymbol,
                                                  SpreadType type, ArrayList<Date> expirationList) {
        OptionLegEditDialog dialog = new OptionLegEditDialog();

        HashMap<String, String> properties = new HashMap<>();
        properties.put("SourceView", "OptionPill");
        Analytics.logEvent("Option Chain: Edit Leg", properties);

        Bundle args = new Bundle();
        args.putParcelable(ARGS_OPTION_LEG, optionLeg);
        args.putString(ARGS_UNDERLYING_SYMBOL, underlyingSymbol);
        // Stored as an ordinal, so the order of SpreadType constants must not change between
        // saving and restoring the arguments.
        args.putInt(ARGS_SPREAD_TYPE, type.ordinal());
        args.putSerializable(ARGS_EXPIRATION_LIST, expirationList);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Checks the radio button matching the leg's type; any other type leaves the group as it was
     * inflated.
     */
    public final void checkOptionType(final OptionContract optionLeg) {
        if (optionLeg == null || typeGroup == null) {
            return;
        }
        switch (optionLeg.getOptionType()) {
            case CALL:
                typeGroup.check(R.id.options_leg_edit_type_call);
                break;
            case PUT:
                typeGroup.check(R.id.options_leg_edit_type_put);
                break;
            default:
        }
    }

    /**
     * Quantity 0 is shown as 1, while a leg with quantity 3 shows 3. The null check is on the
     * parameter but the quantity is read from the field, which is what onCreateDialog passes in.
     * When the spread type has no ratio, the label and picker are hidden, yet saveOptionLeg still
     * reads the hidden picker's value.
     */
    public final void configurePickers(OptionContract optionLeg) {
        if (optionLeg == null || ratioPicker == null) {
            return;
        }
        ratioPicker.enableNegativeAndZeroSkip();
        ratioPicker.setStepAmount(1);
        ratioPicker.lockTextInput();
        ratioPicker.setValue(this.optionLeg.getQuantity() != 0 ? this.optionLeg.getQuantity() : 1);

        if (!spreadType.supportsRatio()) {
            ratioLabel.setVisibility(View.GONE);
            ratioPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first; only descendants are toggled, never the group passed in.
     */
    public final void setEnabledRecursive(final boolean enabled, final ViewGroup viewGroup) {
        // enable or disable every child and recurse into nested containers
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledRecursive(enabled, (ViewGroup)child);
            }
        }
    }

    /**
     * Answers false to BaseDialogFragment's retention query.
     */
    @Override
    public boolean shouldRetainState() {
        return false;
    }

}
