/*
 * Deserializes Order2 and PositionItem straight from server-shaped JSON with Gson, then checks the
 * accessors the screens read. It also covers how AdvancedOptions formats a trailing stop, how
 * OrderAction reads server codes and picks closing actions, and which order tab each status is
 * grouped under.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralnobex.chartlib.swig.TradingOrderType;

import org.junit.Test;

/** The order models read from the server's codes and the order fields formatted for the screens. */
public class OrderModelsTest {

    @Test
    public void orderFieldsParseFromServerJson() {
        // The duration code "GDP" and the nested TrailingStop amount are the parts that need
        // mapping. The lower-case symbol is not checked.
        String json = "{\"OrderID\":\"1001\",\"Symbol\":\"msft\",\"OrderType\":\"Stop Market\",\"Duration\":\"GDP\","
                + "\"GTDDate\":\"12/31/2026\",\"AssetType\":\"StockOption\",\"Quantity\":5,"
                + "\"AdvancedOptions\":{\"TrailingStop\":{\"Amount\":\"0.5\"}}}";
        // Gson fills the model from the server's key names, such as OrderID and GTDDate, with no
        // parser in between.
        Order2 order = new Gson().fromJson(json, Order2.class);

        assertEquals("1001", order.getOrderId());
        assertEquals(OrderType.StopMarket, order.getOrderType());
        // "GDP" maps to GTDplus, which still counts as a GTD duration.
        assertEquals(Duration.GTDplus, order.getDuration());
        assertTrue(order.getDuration().isGtd());
        assertEquals("12/31/2026", order.getDate());
        assertEquals(AssetType.StockOption, order.getAssetType());
        assertEquals(5, order.getQuantity());
        assertTrue(order.getAdvancedOptions().hasAmount());
        // The amount shows with the decimals of the symbol's minimum move.
        assertEquals("0.50", order.getAdvancedOptions().formatTrailingStop(0, "0.01"));
    }

    @Test
    public void positionRowParsesFromServerJson() {
        String json = "{\"Key\":\"p1\",\"AccountID\":\"SIM123\",\"Symbol\":\"MSFT\",\"AssetType\":\"Equity\","
                + "\"Quantity\":-200,\"LongShort\":\"Short\",\"LastPrice\":\"412.50\",\"BidPrice\":\"412.45\","
                + "\"OpenProfitLossPercent\":\"-1.25\"}";
        PositionItem item = new Gson().fromJson(json, PositionItem.class);

        assertEquals("MSFT", item.getSymbol());
        assertEquals(AssetType.Equity, item.getAssetType());
        // The short side shows as a negative quantity of -200 together with LongShort "Short".
        assertEquals(Integer.valueOf(-200), item.getQuantity());
        assertFalse(item.isLong());
        // BigDecimal.equals compares scale too, so "412.50" must keep both decimals.
        assertEquals(new java.math.BigDecimal("412.50"), item.getLastPrice());
        assertEquals(new java.math.BigDecimal("-1.25"), item.getOpenProfitLossPercent());
    }

    @Test
    public void trailingPercentShowsAsPercentage() {
        // Only a percentage is set here, so there is no amount.
        AdvancedOptions options = new AdvancedOptions.AdvancedOptionsBuilder()
                .setTrailingPercent(new java.math.BigDecimal("1.50")).build();
        assertFalse(options.hasAmount());
        // 1.50 shows as "1.5%". The trailing zero drops, and the minimum move's decimals do not
        // apply to a percent.
        assertEquals("1.5%", options.formatTrailingStop(0, "0.01"));
    }

    @Test
    public void tradeActionReadFromServerCode() {
        // Codes match whatever their case or spaces, "short" is also accepted, and an unknown code
        // gives null.
        assertEquals(OrderAction.SellShort, OrderAction.fromCode("Sell Short"));
        assertEquals(OrderAction.SellShort, OrderAction.fromCode("short"));
        assertEquals(OrderAction.BuyToCover, OrderAction.fromCode("BUYTOCOVER"));
        assertNull(OrderAction.fromCode("hold"));
        // parse reduces an action to the chart library's two sides: any sell, closing ones
        // included, becomes Sell.
        assertEquals(TradingOrderType.Sell, OrderAction.Companion.parse("Sell To Close"));
        assertEquals(TradingOrderType.Buy, OrderAction.Companion.parse("Buy"));
    }

    @Test
    public void closingActionsFollowAssetTypeAndSide() {
        // Closing a long option is SellToClose. Buying while short on equity is BuyToCover. With
        // no side given, an equity buy is a plain Buy.
        assertEquals(OrderAction.SellToClose, OrderAction.Companion.sellFor(AssetType.StockOption, true));
        assertEquals(OrderAction.BuyToCover, OrderAction.Companion.buyFor(AssetType.Equity, false));
        assertEquals(OrderAction.Buy, OrderAction.Companion.buyFor(AssetType.Equity));
    }

    @Test
    public void statusesGroupForTheOrderTabs() {
        // A partly filled order stays under Open, a multi-fill counts as Filled, and an expired
        // order lands with Cancelled.
        assertEquals(OrderStatusGroup.Group.Open, OrderStatusGroup.groupOf(OrderStatus.PartiallyFilled));
        assertEquals(OrderStatusGroup.Group.Filled, OrderStatusGroup.groupOf(OrderStatus.MultiFill));
        assertEquals(OrderStatusGroup.Group.Cancelled, OrderStatusGroup.groupOf(OrderStatus.Expired));
    }
}
