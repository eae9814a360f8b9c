/*
 * Reacts to the replace-order quantity picker's step buttons by logging an analytics event and
 * passing the adjusted quantity to the fragment's option legs. onStart steps down and onStop steps
 * up, each by the picker's step amount.
 */
package unnamed;

public class QuantityPickerListener implements Picker.Callbacks {

    public final ReplaceOrderFragment quantityPicker;

    public QuantityPickerListener(final ReplaceOrderFragment quantityPicker) {
        this.quantityPicker = quantityPicker;
    }

    @Override
    public void onStart() {
        Analytics.logEvent("Replace Order Quantity Number Picker: Decrement Value");
        int newValue = ReplaceOrderFragment.getWidgets(this.quantityPicker).quantityPicker.getValue()
                - ReplaceOrderFragment.getWidgets(this.quantityPicker).quantityPicker.getStepAmount();
        // The decrement is floored at zero: value 2 with step 5 gives -3, which becomes 0.
        if (newValue < 0) {
            newValue = 0;
        }
        ReplaceOrderFragment.updateOptionLegs(quantityPicker, newValue);
    }

    @Override
    public void onStop() {
        Analytics.logEvent("Replace Order Quantity Number Picker: Increment Value");
        // The increment has no upper bound here: value 10 with step 5 passes 15.
        ReplaceOrderFragment.updateOptionLegs(this.quantityPicker, ReplaceOrderFragment.getWidgets(this.quantityPicker)
                .quantityPicker.getValue() + ReplaceOrderFragment.getWidgets(this.quantityPicker).quantityPicker.getStepAmount());
    }

    @Override
    public void onPause() { }

    @Override
    public void onResume() { }
}
