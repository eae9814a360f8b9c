/*
 * Starts a streaming quote request for a multi-leg option spread. It builds a URL listing every
 * leg and passes it, together with a QuoteParser, to the inherited stream fetch.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;

public class OptionSpreadQuoteRequest extends StreamRequest<SpreadQuote>
{
	public interface Listener extends StreamRequest.StreamListener<SpreadQuote> {}

	public static final String TAG = LogHelper.makeTag(OptionSpreadQuoteRequest.class);

	public void fetchOptionSpreadQuotes(Context context, ArrayList<OptionContract> optionSpreadLegs, Listener listener)
	{
		String url = buildSpreadQuoteUrl(optionSpreadLegs);
		super.init(context, url, new QuoteParser(), listener);
	}

	public static String buildSpreadQuoteUrl(ArrayList<OptionContract> optionSpreadLegs)
	{
		Uri.Builder builder = TSNetwork.getApiV2Builder().appendEncodedPath("stream/optionspread/quote/");
		// Legs are numbered by list order. Two legs yield legs[0].Ratio, legs[0].Symbol,
		// legs[1].Ratio and legs[1].Symbol, with the brackets percent-encoded by
		// appendQueryParameter.
		int i = 0;
		for (OptionContract c : optionSpreadLegs)
		{
			builder.appendQueryParameter("legs" +'['+ i +']'+ '.' + "Ratio", "" + c.getQuantity());
			builder.appendQueryParameter("legs" + '['+ i +']'+ '.' + "Symbol", c.getSymbol());
			i++;
		}
		// heartbeat=true is always appended last, so an empty leg list still produces a URL
		// carrying that one parameter.
		builder.appendQueryParameter("heartbeat", "true");
		return builder.build().toString();
	}
}
