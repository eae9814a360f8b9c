/*
 * Lists the order-routing destinations shown in a spinner, each tied to a string resource for its
 * label. getRoutings builds the list offered for an asset type. That list always starts with
 * Intelligent, and its order is the display order.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import java.util.LinkedList

/**
 * stringResId is a resource id, not text; getLabelRes hands it to the SpinnerItem consumer.
 */
enum class Route(private val stringResId: Int) : SpinnerItem {
    Intelligent(R.string.order_routing_intelligent),
    AMEX(R.string.order_routing_amex),
    ARCX(R.string.order_routing_arcx),
    AUTO(R.string.order_routing_auto),
    BATS(R.string.order_routing_bats),
    BYX(R.string.order_routing_byx),
    CDRG(R.string.order_routing_cdrg),
    CSFB(R.string.order_routing_csfb),
    EDGA(R.string.order_routing_edga),
    EDGX(R.string.order_routing_edgx),
    KCG(R.string.kcg),
    NITE(R.string.order_routing_nite),
    NQBX(R.string.order_routing_nqbx),
    NSDQ(R.string.order_routing_nsdq),
    NYSE(R.string.order_routing_nyse),
    AMOP(R.string.order_routing_amop),
    BOX(R.string.order_routing_box),
    CBOE(R.string.order_routing_cboe),
    ISE(R.string.order_routing_ise),
    NYOP(R.string.order_routing_nyop),
    PHLX(R.string.order_routing_phlx),
    XNDQ(R.string.order_routing_xndq),
    IEXG(R.string.order_routing_iexg),
    POV(R.string.order_routing_pov),
    TWAP(R.string.order_routing_twap),
    VWAP(R.string.order_routing_vwap),
    WEXB(R.string.order_routing_wexb_options),
    WEXS(R.string.order_routing_wexs_options),
    WEEB(R.string.order_routing_weeb_equities),
    WEES(R.string.order_routing_wees_equities),
    MPRL(R.string.order_routing_mprl),
    MIAX(R.string.order_routing_miax),
    EMLD(R.string.order_routing_emld);

    override val labelRes: Int get() = stringResId

    companion object {

        /**
         * Returns a fresh LinkedList on each call, so callers may change it without touching other
         * results. Options get Intelligent plus 12 routes (13 in all), Equity gets Intelligent
         * plus 17 (18), and null or any other type gets the 10-entry default.
         */
        fun getRoutings(assetType: AssetType?): List<Route> {
            val routings = LinkedList<Route>()
            routings.add(Intelligent)

            // A null assetType skips the when and takes the default list.
            if (assetType != null) {
                when (assetType) {
                    // Stock and index options share one list; this branch returns early, so the
                    // default entries below are never appended.
                    AssetType.StockOption, AssetType.IndexOption -> {
                        routings.add(AMOP)
                        routings.add(BOX)
                        routings.add(CBOE)
                        routings.add(ISE)
                        routings.add(NYOP)
                        routings.add(PHLX)
                        routings.add(WEXS)
                        routings.add(WEXB)
                        routings.add(XNDQ)
                        routings.add(MIAX)
                        routings.add(EMLD)
                        routings.add(MPRL)
                        return routings
                    }
                    // Equity adds routes the default lacks, such as CSFB, IEXG and KCG and the
                    // POV, TWAP and VWAP entries, then returns.
                    AssetType.Equity -> {
                        routings.add(AMEX)
                        routings.add(ARCX)
                        routings.add(BATS)
                        routings.add(BYX)
                        routings.add(CSFB)
                        routings.add(EDGA)
                        routings.add(EDGX)
                        routings.add(IEXG)
                        routings.add(KCG)
                        routings.add(NQBX)
                        routings.add(NSDQ)
                        routings.add(NYSE)
                        routings.add(POV)
                        routings.add(WEES)
                        routings.add(WEEB)
                        routings.add(TWAP)
                        routings.add(VWAP)
                        return routings
                    }
                    else -> {
                    }
                }
            }

            // Reached for null and for types that are neither equity nor option: nine common
            // equity routes, so getRoutings(null) gives Intelligent, AMEX through NYSE.
            routings.add(AMEX)
            routings.add(ARCX)
            routings.add(BATS)
            routings.add(BYX)
            routings.add(EDGA)
            routings.add(EDGX)
            routings.add(NQBX)
            routings.add(NSDQ)
            routings.add(NYSE)
            return routings
        }

    }

}
