/*
 * Parses a hotlist JSON response into a BalanceRow. The hotlist metadata comes from
 * Parent.Hotlist, and each entry of the top-level Results array becomes a QuoteDisplay card that
 * pairs a parsed quote with its criteria value. Gson, validation and converter failures are all
 * rethrown as JsonErrors.ParseError, with the original exception as the cause.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HotlistParser implements JsonErrors<BalanceRow> {
    @Override
    public BalanceRow parse(String json) throws JsonErrors.ParseError {
        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
            JsonObjectWrapper hotlist = jsonObjectWrapper.getObject("Parent").getObject("Hotlist");
            String id = hotlist.getString("Id");
            String name = hotlist.getString("Name");
            String exchange = hotlist.getString("ExchangeSet");
            String criteria = hotlist.getString("Criteria");
            // The single format taken from CriteriaType applies to every card.
            BalanceRow.ValueFormat format = BalanceRow.ValueFormat.fromLabel(hotlist.getString("CriteriaType"));
            QuoteParser2 quoteParser2 = new QuoteParser2();
            JsonArrayReader contracts = jsonObjectWrapper.getArray("Results");
            ArrayList<QuoteDisplay> cards = new ArrayList<>();
            int n = contracts.length();
            for (int i = 0; i < n; i++) {
                JsonObjectWrapper contract = contracts.getObject(i);
                // CriteriaValue is read as a string so that BigDecimal keeps its exact digits; for
                // example, "12.50" stays 12.50 with scale 2. Cards keep the order of Results, and
                // an empty array gives an empty card list.
                cards.add(QuoteDisplay.createWithCustomColumn(quoteParser2.parse2(contract), new BigDecimal(contract.getString("CriteriaValue")), format));
            }
            return new BalanceRow(id, name, exchange, criteria, format, cards);
        } catch (JsonParseException e) {
            throw new JsonErrors.ParseError(e);
        } catch (ValidationException e2) {
            throw new JsonErrors.ParseError(e2.getMessage(), e2);
        } catch (Converter.ParseException2 e3) {
            throw new JsonErrors.ParseError(e3.getMessage(), e3);
        }
    }
}
