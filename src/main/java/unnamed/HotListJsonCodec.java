/*
 * Converts a HotlistFilter to and from a flat JSON object of six string-keyed fields. These are
 * the hot list id and exchange set, codes for market cap, turnover and industry, and the result
 * count text. fromJson reads back exactly the keys toJson writes, so renaming a key on one side
 * breaks round trips. Failures are logged or printed, not thrown.
 */
package unnamed;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class HotListJsonCodec {

    public static final String TAG = LogHelper.makeTag(HotListJsonCodec.class);

    /**
     * Returns "" when the filter is null or a put fails. A null exchange, marketCap, turnover,
     * industry or resultCount throws NullPointerException instead.
     */
    public static String toJson(HotlistFilter currentHotList) {
        JSONObject res = new JSONObject();
        if (currentHotList != null) {
            try {
                res.put("HotListId", currentHotList.exchange.id);
                res.put("HotListExchangeSet", currentHotList.exchange.exchangeSet);
                res.put("MarketCapRange", currentHotList.marketCap.getCode());
                res.put("TurnOverRange", currentHotList.turnover.getCode());
                res.put("BusinessSectorValue", currentHotList.industry.getCode());
                res.put("NumberOfResults", currentHotList.resultCount.countText());
                return JSONObjectInstrumentation.toString(res);
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
        return "";
    }


    public static HotlistFilter fromJson(String json)
    {
        try {
            JSONObject object = new JSONObject(json);

            // getString throws JSONException for a missing key, so any absent field makes the
            // method return null rather than a partial filter.
            String hotListId = object.getString("HotListId");
            String hotListExchangeSet = object.getString("HotListExchangeSet");

            // The rebuilt HotList keeps both id and exchangeSet as stored, though HotList matching
            // later looks at exchangeSet only.
            Recipe.HotList hotList = new Recipe.HotList(hotListId, hotListExchangeSet);

            String marketCapCode = object.getString("MarketCapRange");
            HotlistFilter.MarketCap marketCap = HotlistFilter.MarketCap.ALL.fromCode(marketCapCode);

            String turnoverCode = object.getString("TurnOverRange");
            HotlistFilter.Turnover turnover = HotlistFilter.Turnover.ALL.fromCode(turnoverCode);

            String businessSectorValue = object.getString("BusinessSectorValue");
            HotlistFilter.Industry industry = HotlistFilter.Industry.ALL.fromCode(businessSectorValue);

            String countText = object.getString("NumberOfResults");
            HotlistFilter.ResultCount resultCount = HotlistFilter.ResultCount.Results25.fromCode(countText);


            return new HotlistFilter(hotList, marketCap, turnover, industry, resultCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
