/*
 * Asks the API for symbols matching a typed query and returns them to a callback as QuoteStub
 * entries. setRequest stores the query and callback, and onMessage requests <v2
 * base>/data/symbols/suggest/{trimmed query}, limited to twenty US or FX results. The handler
 * passes the reply through toQuoteStubs. When the exchange-suffix flag is on, that method first
 * reorders or filters suggestions by base symbol and preferred exchange; it then converts them and
 * usually puts a stub for the raw query first. A 404 counts as success with only that raw-query
 * stub.
 */
package com.ralnobex.network;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.ralnobex.network.response.QuoteStub;

import java.util.LinkedList;
import java.util.List;

import unnamed.AssetType;
import unnamed.AssetTypeException;
import unnamed.BaseRequest2;
import unnamed.FeatureFlags;
import unnamed.LogHelper;
import unnamed.OrderFormatter;
import unnamed.ErrorMapper;
import unnamed.StreamErrors;
import unnamed.SuggestRequest;
import unnamed.SuggestionListTypeToken;

public class SymbolSuggestTask extends BaseRequest2 {
    public static final String LOG_TAG = LogHelper.makeTag(SymbolSuggestTask.class);

    public interface SymbolSuggestCallback {
        void onSuccess(String query, List<QuoteStub> suggestions);
        void onError(StreamErrors.ErrorCode error, String message);
    }

    public static class Suggestion {
        @SerializedName("Name") public String Name;
        @SerializedName("Category") public String Category;
        @SerializedName("Description") public String Description;
        @SerializedName("Country") public String Country;
        @SerializedName("Currency") public String Currency;
        @SerializedName("Exchange") public String Exchange;
        @SerializedName("ExchangeID") public String ExchangeID;
        @SerializedName("IsPreferredExchange") public String IsPreferredExchange;
        public String mDisplayName;

        public String getDisplayName() {
            if(mDisplayName == null) {
                // Computed on the first call and cached in mDisplayName, so later calls return the
                // same string.
                mDisplayName = OrderFormatter.formatDisplayName(Name);
            }
            return mDisplayName;
        }

        public boolean getIsPreferredExchange() {
            // Boolean.valueOf gives true only for the text "true" in any letter case; null or any
            // other value counts as not preferred.
            return Boolean.valueOf(IsPreferredExchange);
        }

        private String getBaseSymbolName() {
            String symbolName = getDisplayName();
            if(FeatureFlags.isExchangeSuffixEnabled()) {
                // With the flag on, the base name is the text before the first dash, so "ABC-XN"
                // gives "ABC". A name made only of dashes splits to an empty array and keeps its
                // full display name.
                String symbolBase[] = symbolName.split("-");
                if(symbolBase.length > 0) {
                    symbolName = symbolBase[0];
                }
            }
            return symbolName;
        }
    }

    public String query;
    public SymbolSuggestCallback callback;
    public boolean includeUnknown = false;

    private class SymbolSuggestResponseHandler implements Response.Listener<LinkedList<Suggestion>>, Response.ErrorListener {
        @Override
        public void onResponse(LinkedList<Suggestion> suggestions) {
            // Converts with the query as stored, untrimmed, even though the request path used the
            // trimmed text.
            List<QuoteStub> quotes = toQuoteStubs(query, suggestions, includeUnknown);
            callback.onSuccess(query, quotes);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A 404 is answered as success with one Unknown stub for the upper-cased query,
            // whatever includeUnknown is set to.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 404) {
                LinkedList<QuoteStub> emptyQuotes = new LinkedList<>();
                emptyQuotes.addFirst(new QuoteStub(AssetType.Unknown, query.toUpperCase(), null));
                callback.onSuccess(query, emptyQuotes);
            }
            else {
                StreamErrors.ErrorCode errorCode = StreamErrors.ErrorCode.fromType(ErrorMapper.map(volleyError.networkResponse));
                callback.onError(errorCode, volleyError.getMessage());
            }
        }
    }

    public SymbolSuggestTask(Object tag) {
        super(tag);
    }

    public void setRequest(String query, SymbolSuggestCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onMessage(String accessToken) {
        Uri.Builder targetBuilder = TSNetwork.getApiV2Builder()
            .appendPath("data")
            .appendPath("symbols")
            .appendPath("suggest")
            .appendPath(query.trim());

        appendQueryParams(targetBuilder);

        Uri target = targetBuilder.build();

        SymbolSuggestResponseHandler handler = new SymbolSuggestResponseHandler();
        SuggestRequest request = new SuggestRequest(target.toString(), (new SuggestionListTypeToken(this)).getType(), TSNetwork.buildHeaders(accessToken), handler, handler);
        enqueue(request);
    }

    public final Uri.Builder appendQueryParams(Uri.Builder builder) {
        builder.appendQueryParameter("$filter", getDefaultFilter());
        // $top caps the reply at twenty suggestions.
        builder.appendQueryParameter("$top", "20");
        return builder;
    }

    public static LinkedList<Suggestion> rankSuggestions(String query, LinkedList<Suggestion> symbols, boolean includeUnknown) {
        for (Suggestion suggestion : symbols) {
            // Base names are compared to the query case-sensitively. A single exact match sends
            // the whole list, unfiltered, to groupByBaseSymbol; otherwise only preferred-exchange
            // entries survive.
            if (query.equals(suggestion.getBaseSymbolName())) {
                return groupByBaseSymbol(symbols);
            }
        }
        return filterByPreference(symbols, includeUnknown);
    }

    public static LinkedList<Suggestion> filterByPreference(LinkedList<Suggestion> symbols, boolean includeUnknown) {
        LinkedList<Suggestion> suggestions = new LinkedList<>();
        for(Suggestion suggestion : symbols) {
            // includeUnknown keeps every suggestion; otherwise only those whose
            // IsPreferredExchange reads "true" pass.
            if(suggestion.getIsPreferredExchange() || includeUnknown) {
                suggestions.add(suggestion);
            }
        }
        return suggestions;
    }

    public static LinkedList<QuoteStub> toQuoteStubs(String query, LinkedList<Suggestion> symbols, boolean includeUnknown) {
        if(FeatureFlags.isExchangeSuffixEnabled()) {
            symbols = rankSuggestions(query, symbols, includeUnknown);
        }

        LinkedList<QuoteStub> quotes = new LinkedList<>();
        for (Suggestion suggestion : symbols) {
            try {
                AssetType assetType = AssetType.fromCategory(suggestion.Category);
                // Without the suffix flag, each case-insensitive exact name match is moved to the
                // front; when there are several, the last one ends up first.
                if (suggestion.Name.equalsIgnoreCase(query) && !FeatureFlags.isExchangeSuffixEnabled()) {
                    quotes.addFirst(new QuoteStub(assetType, suggestion.Name, suggestion.Description));
                } else {
                    quotes.add(new QuoteStub(assetType, suggestion.Name, suggestion.Description));
                }
            }
            catch (AssetTypeException error) {
                Log.e(LOG_TAG, error.toString());
            }
        }

        // Present the query itself as an "Unknown" option so the API call can still be made
        // when no suggestion leads with the typed symbol.
        if(!includeUnknown && (quotes.isEmpty() || !query.equalsIgnoreCase(quotes.getFirst().getSymbolDisplay()))) {
            // For example, query "abc" with no leading stub displayed as "ABC" gets an Unknown
            // "ABC" stub placed on top.
            String symbol = query.toUpperCase();
            quotes.addFirst(new QuoteStub(AssetType.Unknown, symbol, null));
        }
        return quotes;
    }

    public static LinkedList<Suggestion> groupByBaseSymbol(LinkedList<Suggestion> symbols) {
        LinkedList<Suggestion> sorted = new LinkedList<>();
        for(Suggestion suggestion : symbols) {
            // A preferred entry is inserted before the first entry already placed with the same
            // base name; one with no such entry falls through and is appended like any other.
            // Example: [ABC-X not preferred, ABC-Y preferred] becomes [ABC-Y, ABC-X].
            boolean isPreferredExchange = suggestion.getIsPreferredExchange();
            if(isPreferredExchange) {
                String baseSymbolName = suggestion.getBaseSymbolName();
                int index = indexOfBaseSymbol(baseSymbolName, sorted);
                if (index < 0) {
                    isPreferredExchange = false;
                } else {
                    sorted.add(index, suggestion);
                }
            }

            if(!isPreferredExchange) {
                sorted.add(suggestion);
            }
        }
        return sorted;
    }

    public static int indexOfBaseSymbol(String baseSymbol, LinkedList<Suggestion> symbols) {
        for(Suggestion suggestion : symbols) {
            if (baseSymbol.equals(suggestion.getBaseSymbolName())) {
                // indexOf finds the entry by equality. Suggestion keeps Object's identity
                // equality, so this is the position of the same entry the loop matched; with no
                // match the method returns -1.
                return symbols.indexOf(suggestion);
            }
        }
        return -1;
    }

    public static String getDefaultFilter() {
        // Joined with " or ", the filter reads "Country eq 'United States' or Country eq 'FX'".
        String filters[] = new String[] {
            "Country eq 'United States'",
            "Country eq 'FX'",
        };
        StringBuilder filtersBuilder = new StringBuilder();
        for (String filter : filters) {
            if (filtersBuilder.length() > 0) {
                filtersBuilder.append(" or ");
            }
            filtersBuilder.append(filter);
        }
        return filtersBuilder.toString();
    }
}
