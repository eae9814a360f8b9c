package unnamed;

/** Base of the quote, trading and symbol screens: a titled page showing one instrument. */
public abstract class BaseTradeFragment extends BaseFragment2 {
    private Instrument quote;

    /** The page title (tab label). */
    public String getTitle() {
        return getLogTag();
    }

    public Instrument getQuote() {
        return quote;
    }

    public void setQuote(Instrument quote) {
        this.quote = quote;
    }
}
