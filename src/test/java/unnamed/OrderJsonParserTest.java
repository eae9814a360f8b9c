/*
 * Feeds the server's order list JSON to OrderJsonParser and checks the Order2 it builds: status,
 * type, action, routing, duration with its date, asset type and option legs. It also checks the
 * static mappings from single server codes to the app's enums, including what unknown codes give.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

/** The order list as the server sends it (one object per order, its legs under "Legs"), read into Order2. */
@RunWith(RobolectricTestRunner.class)
public class OrderJsonParserTest {

    /**
     * Builds one leg object. Every leg shares the same prices, base symbol MSFT and expiry. Only
     * the symbol, action text, quantity, put/call and strike vary.
     */
    private static String leg(String symbol, String type, int quantity, String putOrCall, String strike) {
        return "{\"OrderType\":\"Limit\",\"LimitPrice\":\"2.15\",\"StopPrice\":\"\",\"ExecPrice\":\"2.10\",\"OpenOrClose\":\"\","
                + "\"Symbol\":\"" + symbol + "\",\"Quantity\":" + quantity + ",\"Type\":\"" + type + "\",\"Side\":\"Buy\","
                + "\"Bid\":\"2.05\",\"Ask\":\"2.20\",\"BaseSymbol\":\"MSFT\",\"PutOrCall\":\"" + putOrCall + "\","
                + "\"StrikePrice\":\"" + strike + "\",\"ExpireDate\":\"2026-12-18\"}";
    }

    @Test
    public void optionSpreadOrderReadFromServerCodes() throws Exception {
        // The order's own Quantity is 2 while each leg carries 4. That difference drives the ratio
        // checked below.
        String json = "[{\"Legs\":[" + leg("MSFT 261218C400", "Buy To Open", 4, "Call", "400") + ","
                + leg("MSFT 261218C420", "Sell To Open", 4, "Call", "420") + "],"
                + "\"AccountID\":\"11111111\",\"AssetType\":\"OP\",\"CommissionFee\":\"0\",\"ContractExpireDate\":\"2026-12-18\","
                + "\"ConversionRate\":\"1\",\"Country\":\"US\",\"Denomination\":\"USD\",\"Duration\":\"GTD - 12/31/2026\","
                + "\"ExecuteQuantity\":4,\"FilledCanceled\":\"\",\"FilledPriceText\":\"2.10\",\"GroupName\":\"\",\"LimitPriceText\":\"2.15\","
                + "\"OrderID\":\"7001\",\"Originator\":\"11111111\",\"Quantity\":2,\"QuantityLeft\":0,\"RejectReason\":\"\","
                + "\"Routing\":\"Intelligent\",\"Spread\":\"Spread\",\"Status\":\"FLL\",\"StatusDescription\":\"Filled\","
                + "\"StopPriceText\":\"\",\"Symbol\":\"MSFT 261218C400\",\"TimeStamp\":\"1797000000\",\"Type\":\"Buy To Open\","
                + "\"UnbundledRouteFee\":\"0\",\"AdvancedOptions\":\"\",\"TriggeredBy\":\"\",\"DisplayType\":0}]";

        List<Order2> orders = new OrderJsonParser().parse(json);

        assertEquals(1, orders.size());
        Order2 order = orders.get(0);
        assertEquals("7001", order.getOrderId());
        assertEquals(OrderStatus.Filled, order.getStatus());
        assertEquals(OrderType.Limit, order.getOrderType());
        assertEquals(OrderAction.BuyToOpen, order.getSide());
        assertEquals(Route.Intelligent, order.getRouting());
        // "GTD - 12/31/2026" splits into the GTD duration and the date string that follows the
        // dash.
        assertEquals(Duration.GTD, order.getDuration());
        assertEquals("12/31/2026", order.getDate());
        // The asset code "OP" reads as a stock option.
        assertEquals(AssetType.StockOption, order.getAssetType());
        // MSFT is both the legs' BaseSymbol and the root of the order's symbol.
        assertEquals("MSFT", order.getUnderlyingSymbol());
        // Both legs become option legs; each leg's ratio is its quantity over the order's.
        assertEquals(2, order.getOptionLegs().length);
        // The second leg keeps its own action, "Sell To Open", rather than the order's "Buy To
        // Open".
        assertEquals(OrderAction.SellToOpen, order.getOptionLegs()[1].getType());
        assertEquals(0, new BigDecimal("420").compareTo(order.getOptionLegs()[1].strikePrice));
        // The ratio is 4 / 2 = 2: the leg quantity over the order quantity.
        assertEquals(2, order.getOptionLegs()[1].ratio);
        // The list gives only AccountID, and no account object is filled here.
        assertNull(order.getAccount());
    }

    @Test
    public void serverCodesMapToStatusesAndActions() {
        // The code "fpr" matches in lower case. An unknown code like "XYZ" falls to
        // UnspecifiedCancelled instead of null.
        assertEquals(OrderStatus.PartiallyFilled, OrderJsonParser.parseStatus("fpr"));
        assertEquals(OrderStatus.UnspecifiedCancelled, OrderJsonParser.parseStatus("XYZ"));
        assertEquals(OrderAction.SellShort, OrderJsonParser.parseAction("Short"));
        // "3 min" and "NYSE Arca" show that free-text server labels map to the enum constants MIN3
        // and NYOP.
        assertEquals(Duration.MIN3, OrderJsonParser.parseDuration("3 min"));
        assertEquals(Route.NYOP, OrderJsonParser.parseRouting("NYSE Arca"));
        // A type the parser does not know gives null rather than a default.
        assertNull(OrderJsonParser.parseOrderType("Market On Close"));
    }
}
