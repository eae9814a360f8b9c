/*
 * One quote of an option spread from the spread quote stream: bid, ask and their mid, and the
 * contract name when the stream gives one.
 */
package unnamed;

import java.math.BigDecimal;

public class SpreadQuote {
    public final BigDecimal bidPrice;
    public final BigDecimal askPrice;
    public final BigDecimal midPrice;
    public final String contractName;

    public SpreadQuote(Builder builder) {
        this.bidPrice = builder.bid;
        this.askPrice = builder.ask;
        this.midPrice = builder.mid;
        this.contractName = builder.contractName;
    }

    public static class Builder {
        private BigDecimal bid;
        private BigDecimal ask;
        private BigDecimal mid;
        private String contractName;

        public Builder setBid(BigDecimal bid) {
            this.bid = bid;
            return this;
        }

        public Builder setAsk(BigDecimal ask) {
            this.ask = ask;
            return this;
        }

        public Builder setMid(BigDecimal mid) {
            this.mid = mid;
            return this;
        }

        public Builder setContractName(String contractName) {
            this.contractName = contractName;
            return this;
        }

        public SpreadQuote build() {
            return new SpreadQuote(this);
        }
    }
}
