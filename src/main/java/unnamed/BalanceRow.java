/*
 * Holds one balance row in final fields: a name, a description, a code, a display text, a
 * ValueFormat and a list of QuoteDisplay items. Getters are provided only for the display text and
 * the items. equals and hashCode both use all six fields and treat two nulls as equal, so equal
 * rows always hash alike. ValueFormat converts a label string to a format and falls back to
 * Default for anything it does not recognise.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class BalanceRow {
    private final String name;
    private final String description;
    private final String code;
    private final String displayText;
    private final ValueFormat format;
    private final ArrayList<QuoteDisplay> items;

    public BalanceRow(String name, String description, String code, String displayText, ValueFormat format, ArrayList<QuoteDisplay> items) {

        this.name = name;
        this.description = description;
        this.code = code;
        this.displayText = displayText;
        this.format = format;
        this.items = items;
    }

    public String getDisplayText() {
        return displayText;
    }

    public ArrayList<QuoteDisplay> getItems() {
        return items;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // BalanceRow.
        if (o == null || BalanceRow.class != o.getClass()) return false;

        BalanceRow that = (BalanceRow) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (displayText != null ? !displayText.equals(that.displayText) : that.displayText != null)
            return false;
        // Enum constants are singletons, so comparing references is enough here.
        if (format != that.format) return false;
        return items != null ? items.equals(that.items) : that.items == null;

    }

    @Override
    public int hashCode() {
        // Combines the same six fields with the usual multiplier of 31, counting a null field as
        // 0, which keeps hashCode consistent with equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (displayText != null ? displayText.hashCode() : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    public enum ValueFormat {
        Integer("Integer"),
        Decimal2("Decimal2"),
        Decimal4("Decimal4"),
        Currency("Currency"),
        Percent("Percent"),
        Default("Default");

        private final String label;

        ValueFormat(String label) {
            this.label = label;
        }

        /**
         * Matches labels case-sensitively. A null label, an unknown label such as "decimal2", and
         * "Default" itself all return Default.
         */
        public static ValueFormat fromLabel(@Nullable String label) {
            if (label == null) {
                return Default;
            } else if (label.equals(Integer.label)) {
                return Integer;
            } else if (label.equals(Decimal2.label)) {
                return Decimal2;
            } else if (label.equals(Decimal4.label)) {
                return Decimal4;
            } else if (label.equals(Currency.label)) {
                return Currency;
            } else if (label.equals(Percent.label)) {
                return Percent;
            } else if (label.equals(Default.label)) {
                return Default;
            }

            return Default;
        }
    }

}
