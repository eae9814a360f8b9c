/*
 * Static helpers that compare quote lists, find symbols across watch lists, build watch lists from
 * stored quotes and supply a default index quote.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuoteListUtils {

  /**
   * Relies on List.equals, so element order and each QuoteStub's equals decide the result.
   */
  public static boolean areQuoteListsEqual(List<QuoteStub> oldQuotes, List<QuoteStub> newQuotes) {
    return oldQuotes.equals(newQuotes);
  }

  /**
   * Compares symbols as sets, ignoring order and duplicates but not case. For example, [A, B, A]
   * equals [B, A], but [a] does not equal [A].
   */
  public static boolean areQuoteSymbolSetsEqual(List<QuoteStub> oldQuotes, List<QuoteStub> newQuotes) {
    Set<String> existingSymbolsSet = new HashSet<>();
    for(QuoteStub quoteStub : oldQuotes) {
      existingSymbolsSet.add(quoteStub.getSymbol());
    }

    Set<String> incomingSymbolsSet = new HashSet<>();
    for(QuoteStub quoteStub : newQuotes) {
      incomingSymbolsSet.add(quoteStub.getSymbol());
    }

    return existingSymbolsSet.equals(incomingSymbolsSet);
  }

  public static boolean hasSymbol(Quote quote, String symbol){
    return containsSymbol(quote.getSymbols(), symbol);
  }

  /**
   * Unlike the set comparison above, this match ignores case.
   */
  public static boolean containsSymbol(List<QuoteStub> stubs, String symbol){
    for (QuoteStub stub : stubs) {
      if (stub.getSymbol().equalsIgnoreCase(symbol))
        return true;
    }
    return false;
  }

  /**
   * Builds one WatchList per stored quote from its id, name, place in the stored order (its sort position) and symbols. It
   * returns an empty list when no quotes are stored.
   */
  public static List<WatchList> getAccounts(){
    ArrayList<Quote> quotes = TSA.preferences.getQuoteListNames();
    List<WatchList> list = new ArrayList<WatchList>();
    if (quotes == null)
      return list;

    for (Quote quote : quotes) {
      WatchList watchList = new WatchList(quote.getId(), quote.getName(), quote.getSymbols(), quote.getRevision());
      watchList.setSortPosition(quotes.indexOf(quote));
      list.add(watchList);
    }
    return list;
  }

  public static int countAccountsWithSymbol(List<WatchList> accounts, String symbol){
    int count = 0;
    // Each WatchList is used as a Quote, so hasSymbol applies to it directly. An empty list gives
    // 0.
    for (Quote q : accounts){
      if (hasSymbol(q, symbol))
        count++;
    }
    return count;
  }

  public static ArrayList<QuoteStub> makeDefaultQuoteList(){
    ArrayList<QuoteStub> list = new ArrayList<QuoteStub>();

    // Always returns exactly one stub: SPY when that preference is set, otherwise $INDU when the
    // Dow flag is on, otherwise $SPX.X. The preference wins over the flag.
    if(TSA.globalPreferences.isSpyIndex()){
        list.add(new QuoteStub(AssetType.Index, "SPY", ""));
    }else if(FeatureFlags.isIndexDow()){
        list.add(new QuoteStub(AssetType.Index, "$INDU", ""));
    }else {
        list.add(new QuoteStub(AssetType.Index, "$SPX.X", ""));
    }
    return list;
  }

  public static List<WatchList> copyAccounts(List<WatchList> accounts) {
    List<WatchList> newAccounts = new ArrayList<WatchList>();
    if (accounts == null)
      return newAccounts;
    for (WatchList account : accounts) {
      // Each copy gets an empty id but keeps the name, stubs and symbols. A null list yields an
      // empty list.
      newAccounts.add(new WatchList("", account.getName(), account.getSymbols(), account.getRevision()));
    }
    return newAccounts;
  }

  /**
   * Returns true at the first delayed instrument; an empty list gives false.
   */
  public static Boolean hasFlaggedItem(ArrayList<Instrument> quotes) {
    for (Instrument q : quotes) {
      if (q.delayed) return true;
    }
    return false;
  }
}
