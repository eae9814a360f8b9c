/*
 * Holds one instrument's reference data and quote values as a Parcelable built through the nested
 * InstrumentBuilder, with nearly every field final. Instances come from build(), from copy(), from
 * a QuoteStub, from create() or from a Parcel, and copy, fromQuoteStub and create clear the fresh
 * flag that the constructor sets. Formatting helpers derive a divisor, a precision and a display
 * formatter from precisionCode, formatSpec and minMove, and getKey caches a key made of the symbol
 * plus the normalized spec. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.network.response.QuoteStub;

import java.math.BigDecimal;
import java.util.Objects;

public class Instrument implements Parcelable {
  public final BigDecimal tickIncrement;
  public final String name;
  public final String symbol;
  public final BigDecimal minTick;
  public final BigDecimal askPrice;
  public final BigDecimal pointValue;
  public final BigDecimal bidPrice;
  public final String exchange;
  public final String description;
  public final String contractName;
  public final BigDecimal highPrice;
  public final BigDecimal tradeVolume;
  public final BigDecimal settlePrice;
  public final String contractCode;
  /**
   * openPrice, closePrice, highLimit and lowLimit are held as text while most other prices are
   * BigDecimal, and computePips parses openPrice and highLimit with new BigDecimal, so they must
   * hold numeric text when they are non-empty.
   */
  public final String openPrice;
  public final VenueType venueType;
  public final MarketStatus marketStatus;
  public final int cacheRank;
  public final String currency;
  public final String closePrice;
  public final BigDecimal lastPrice;
  public final BigDecimal lowPrice;
  public final String lowLimit;
  public final ListingType listingType;
  public final String highLimit;
  public final boolean delayed;
  public final String altName;
  public final String subtype;
  /**
   * This field is not final because getKey fills it on first use, and the Parcel constructor
   * restores it so an unparceled instance keeps the sender's key.
   */
  public String cachedKey;
  public final String minMove;
  public final String entitlement;
  public final String hint;
  public final String formatSpec;
  public final String status;
  public final String tradeCode;
  /**
   * This drives getDivisor and the DisplayTypeFormatter, and it is 0 when never set, which
   * getDivisor maps to 100.
   */
  public final int precisionCode;
  public final SessionType sessionType;
  public final String sourceCode;
  public final Integer multiplier;
  public final AssetType assetType;
  public final int rank;
  public final String feedCode;
  public final int statusCode;
  /**
   * This field is not final so the factory methods can clear it after build(), and it takes part
   * in equals and hashCode.
   */
  public boolean fresh;
  // Quote values read by QuoteParser2.
  public final String nameExt;
  public final String netChange;
  public final BigDecimal netChangePercent;
  public final String underlying;
  public final String askSize;
  public final String bidSize;
  public final BigDecimal low52Week;
  public final BigDecimal high52Week;
  public final String symbolRoot;
  public final BigDecimal strikePrice;
  public final Integer dailyOpenInterest;
  public final String error;
  public final TradingRestriction restriction;
  public final String contractExpiration;
  public final int daysToExpiration;
  public final String lastVenue;
  public final String lastSize;
  public final String optionType;
  public final TradeType tradeType;
  public final ExRightsType exRights;
  public final DelistingStatus delistingStatus;
  public final int lotSize;
  public final String maxPrice;
  public final String minPrice;
  public final int tickSizeTier;
  /**
   * Parcelable requires a public static field named CREATOR so that Parcel readers can rebuild
   * Instrument instances.
   */
  public static final Parcelable.Creator<Instrument> CREATOR = new InstrumentCreator();

  /**
   * Copies every builder field one to one and marks the result fresh. cachedKey stays null, so
   * getKey derives it later from this instance's symbol and formatSpec. Builder fields that were
   * never set arrive as null, false or 0.
   */
  public Instrument(Instrument.InstrumentBuilder builder) {
    this.symbol = builder.symbol;
    this.name = builder.name;
    this.assetType = builder.assetType;
    this.description = builder.description;
    this.sourceCode = builder.sourceCode;
    this.delayed = builder.delayed;
    this.formatSpec = builder.formatSpec;
    this.precisionCode = builder.precisionCode;
    this.minMove = builder.minMove;
    this.minTick = builder.minTick;
    this.currency = builder.currency;
    this.tickIncrement = builder.tickIncrement;
    this.highLimit = builder.highLimit;
    this.lowLimit = builder.lowLimit;
    this.openPrice = builder.openPrice;
    this.closePrice = builder.closePrice;
    this.bidPrice = builder.bidPrice;
    this.askPrice = builder.askPrice;
    this.lastPrice = builder.lastPrice;
    this.highPrice = builder.highPrice;
    this.lowPrice = builder.lowPrice;
    this.settlePrice = builder.settlePrice;
    this.exchange = builder.exchange;
    this.multiplier = builder.multiplier;
    this.entitlement = builder.entitlement;
    this.subtype = builder.subtype;
    this.pointValue = builder.pointValue;
    this.marketStatus = builder.marketStatus;
    this.tradeVolume = builder.tradeVolume;
    this.sessionType = builder.sessionType;
    this.listingType = builder.listingType;
    this.venueType = builder.venueType;
    this.cacheRank = builder.cacheRank;
    this.contractCode = builder.contractCode;
    this.contractName = builder.contractName;
    this.rank = builder.rank;
    this.tradeCode = builder.tradeCode;
    this.statusCode = builder.statusCode;
    this.feedCode = builder.feedCode;
    this.hint = builder.hint;
    this.altName = builder.altName;
    this.status = builder.status;
    this.nameExt = builder.nameExt;
    this.netChange = builder.netChange;
    this.netChangePercent = builder.netChangePercent;
    this.underlying = builder.underlying;
    this.askSize = builder.askSize;
    this.bidSize = builder.bidSize;
    this.low52Week = builder.low52Week;
    this.high52Week = builder.high52Week;
    this.symbolRoot = builder.symbolRoot;
    this.strikePrice = builder.strikePrice;
    this.dailyOpenInterest = builder.dailyOpenInterest;
    this.error = builder.error;
    this.restriction = builder.restriction;
    this.contractExpiration = builder.contractExpiration;
    this.daysToExpiration = builder.daysToExpiration;
    this.lastVenue = builder.lastVenue;
    this.lastSize = builder.lastSize;
    this.optionType = builder.optionType;
    this.tradeType = builder.tradeType;
    this.exRights = builder.exRights;
    this.delistingStatus = builder.delistingStatus;
    this.lotSize = builder.lotSize;
    this.maxPrice = builder.maxPrice;
    this.minPrice = builder.minPrice;
    this.tickSizeTier = builder.tickSizeTier;
    this.fresh = true;
  }

  // Strips blanks and trailing zero parts; an empty spec yields "".
  public static String normalizeSpec(String formatSpec) {
    if (formatSpec == null) {
      return "";
    } else {
      // Only the space character is removed, not tabs, so "(2, 0)" becomes "(2,0)" here.
      String localString = formatSpec.replaceAll("[ ]", "");
      if (StringUtils.isEmpty(localString)) {
        return "";
      } else {
        // Each replace is literal and hits every occurrence. "(2,0)" becomes "(2)", "(0)" becomes
        // "()", and "(2,0,0)" loses only its last part to become "(2,0)".
        String str2 = localString.replace(",0)", ")").replace("(0)", "()");
        // A spec that reduces to bare parentheses adds nothing to a key, so it yields the same
        // empty result as a blank spec.
        if (str2.equals("()")) {
          return "";
        }
        return str2;
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && Instrument.class == obj.getClass()) {
      Instrument object = (Instrument)obj;
      // The BigDecimal fields compare with equals, which includes scale, so a bidPrice of 1.5 and
      // one of 1.50 make two instruments unequal.
      return this.delayed == object.delayed
              && this.precisionCode == object.precisionCode
              && this.fresh == object.fresh
              && this.cacheRank == object.cacheRank
              && this.rank == object.rank
              && this.statusCode == object.statusCode
              && this.symbol.equals(object.symbol)
              && this.assetType == object.assetType
              && Objects.equals(this.description, object.description)
              && Objects.equals(this.name, object.name)
              && Objects.equals(this.minMove, object.minMove)
              && Objects.equals(this.minTick, object.minTick)
              && Objects.equals(this.currency, object.currency)
              && Objects.equals(this.tickIncrement, object.tickIncrement)
              && Objects.equals(this.highLimit, object.highLimit)
              && Objects.equals(this.lowLimit, object.lowLimit)
              && Objects.equals(this.openPrice, object.openPrice)
              && Objects.equals(this.closePrice, object.closePrice)
              && Objects.equals(this.hint, object.hint)
              && Objects.equals(this.altName, object.altName)
              && Objects.equals(this.bidPrice, object.bidPrice)
              && Objects.equals(this.askPrice, object.askPrice)
              && Objects.equals(this.lastPrice, object.lastPrice)
              && Objects.equals(this.highPrice, object.highPrice)
              && Objects.equals(this.lowPrice, object.lowPrice)
              && Objects.equals(this.settlePrice, object.settlePrice)
              && Objects.equals(this.exchange, object.exchange)
              && Objects.equals(this.subtype, object.subtype)
              && Objects.equals(this.pointValue, object.pointValue)
              && Objects.equals(this.multiplier, object.multiplier)
              && Objects.equals(this.formatSpec, object.formatSpec)
              && Objects.equals(this.entitlement, object.entitlement)
              && Objects.equals(this.sourceCode, object.sourceCode)
              && Objects.equals(this.tradeVolume, object.tradeVolume)
              && this.marketStatus == object.marketStatus
              && this.sessionType == object.sessionType
              && this.listingType == object.listingType
              && this.venueType == object.venueType
              && Objects.equals(this.contractCode, object.contractCode)
              && Objects.equals(this.contractName, object.contractName)
              && Objects.equals(this.tradeCode, object.tradeCode)
              && Objects.equals(this.status, object.status)
              && Objects.equals(this.feedCode, object.feedCode);
    } else {
      return false;
    }
  }

  public String getSymbol() {
    return this.symbol;
  }

  @Override
  public int hashCode() {
    return Objects.hash(
        this.symbol,
        this.assetType,
        this.description,
        this.name,
        this.delayed,
        this.precisionCode,
        this.minMove,
        this.minTick,
        this.currency,
        this.tickIncrement,
        this.highLimit,
        this.lowLimit,
        this.openPrice,
        this.closePrice,
        this.hint,
        this.altName,
        this.bidPrice,
        this.askPrice,
        this.lastPrice,
        this.highPrice,
        this.lowPrice,
        this.settlePrice,
        this.exchange,
        this.subtype,
        this.pointValue,
        this.multiplier,
        this.formatSpec,
        this.entitlement,
        this.sourceCode,
        this.tradeVolume,
        this.marketStatus,
        this.sessionType,
        this.listingType,
        this.venueType,
        this.fresh,
        this.cacheRank,
        this.contractCode,
        this.contractName,
        this.rank,
        this.tradeCode,
        this.statusCode,
        this.feedCode,
        this.status);
  }

  /**
   * Round-trips through InstrumentBuilder, so every field except cachedKey and fresh carries over.
   * The copy rebuilds its key lazily and is marked not fresh.
   */
  public Instrument copy() {
    Instrument instrument = new InstrumentBuilder(this).build();
    instrument.fresh = false;
    return instrument;
  }

  // Forex only: high limit minus open price, scaled by a power of ten taken from the divisor.
  public String computePips() {
    // Returns null unless the asset is Forex and both openPrice and highLimit are non-empty. When
    // they are, both strings must parse as BigDecimal, or the constructors throw
    // NumberFormatException.
    if (this.assetType == AssetType.Forex
        && !StringUtils.isEmpty(this.openPrice)
        && !StringUtils.isEmpty(this.highLimit)) {
      BigDecimal openPrice = new BigDecimal(this.openPrice);
      BigDecimal highLimit = new BigDecimal(this.highLimit).subtract(openPrice);
      // With precisionCode 6 the divisor is 100000, log10 gives 5 and pipKey is 4. If openPrice is
      // "1.1000" and highLimit is "1.1050", the difference 0.0050 times 10^4 gives "50.0000"
      // before formatting. Divisors below 10 (codes 1, 8, 9 and 10) give pipKey -1, which
      // BigDecimal.pow rejects with ArithmeticException. A divisor of 32 truncates log10 1.5 to 1,
      // which gives pipKey 0.
      int pipKey = (int) Math.log10((double)this.getDivisor()) - 1;
      return NumberFormatter.formatString(BigDecimal.TEN.pow(pipKey).multiply(highLimit).toPlainString());
    } else {
      return null;
    }
  }

  /**
   * Always asks createFormatter to apply minMove, so it returns null whenever minMove is null or
   * empty.
   */
  public DisplayTypeFormatter getFormatter() {
    return this.createFormatter(true);
  }

  public String getSourceCode() {
    return this.sourceCode;
  }

  /**
   * Takes the last comma-separated number in formatSpec after removing parentheses and spaces.
   * "(2, 4)" strips to "2,4" and yields 4, and "(3)" yields 3. A null spec, "()" or a non-numeric
   * last part yields 0.
   */
  public int getPrecisionFromFormat() {
    if (this.formatSpec == null) return 0;

    String digitPortion = this.formatSpec.replaceAll("[() ]", "");

    if (StringUtils.isEmpty(digitPortion)) {
      return 0;
    } else {
      String[] args = digitPortion.split(",");
      try{
        // String.split drops trailing empty strings, so "2," splits to just "2" and still yields
        // 2.
        return Integer.parseInt(args[args.length - 1]);
      }catch (NumberFormatException nfe){
        return 0;
      }
    }
  }

  /**
   * Maps precisionCode to a unit count. Code 1 gives 1, codes 2 and 16 give 10, codes 4 to 6 give
   * 1000 to 100000, and code 23 gives 1000000. Codes 8 to 15 are powers of two from 2 to 256,
   * codes 17 to 20 give 32, and codes 21 and 22 give 64. Codes 3 and 7 and every other value,
   * including the builder default 0, give 100.
   */
  public final int getDivisor() {
    switch(this.precisionCode) {
      case 1:
        return 1;
      case 2:
        return 10;
      case 3:
      case 7:
      default:
        return 100;
      case 4:
        return 1000;
      case 5:
        return 10000;
      case 6:
        return 100000;
      case 8:
        return 2;
      case 9:
        return 4;
      case 10:
        return 8;
      case 11:
        return 16;
      case 12:
        return 32;
      case 13:
        return 64;
      case 14:
        return 128;
      case 15:
        return 256;
      case 16:
        return 10;
      case 17:
      case 18:
      case 19:
      case 20:
        return 32;
      case 21:
      case 22:
        return 64;
      case 23:
        return 1000000;
    }
  }

  /**
   * Carries only assetType, symbol and description, the same three fields that fromQuoteStub reads
   * back, so a round trip through a stub keeps nothing else.
   */
  public QuoteStub toQuoteStub() {
    return new QuoteStub(this.assetType, this.symbol, this.description);
  }

  // Lazily built from the symbol and the normalized format spec.
  public String getKey() {
    // The key is built once per instance. With symbol "ES" and formatSpec "(2, 0)" the key is
    // "ES(2)", and a null or empty spec leaves the key equal to the symbol.
    if (this.cachedKey == null) {
      String symbol = this.symbol;
      OrderFormatter.checkNotNull(symbol);
      this.cachedKey = symbol;
      this.cachedKey = this.cachedKey + normalizeSpec(this.formatSpec);
    }

    return this.cachedKey;
  }

  public int getRank() {
    return this.rank;
  }

  public boolean hasStatusText() {
    // Treats null, empty and the literal text "null" in any letter case as having no entitlement
    // text.
    return !StringUtils.isEmpty(this.entitlement) && !this.entitlement.equalsIgnoreCase("null");
  }

  public boolean isNotEntitled() {
    // The match is exact and case-sensitive. hasStatusText runs first, so a null entitlement gives
    // false instead of reaching equals.
    return this.hasStatusText() ? this.entitlement.equals("FAILED, NOT ENTITLED") : false;
  }

  public boolean isNotEntitledField() {
    // Checks the same marker text against description instead of entitlement.
    return this.description != null ? this.description.equals("FAILED, NOT ENTITLED") : false;
  }

  public boolean isFresh() {
    return this.fresh;
  }

  public boolean isTradable2() {
    // Builds a throwaway stub on each call, so the answer depends only on assetType, symbol and
    // description.
    return this.toQuoteStub().isTradable();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.symbol);
    dest.writeInt(this.assetType == null ? -1 : this.assetType.ordinal());
    dest.writeString(this.description);
    dest.writeString(this.cachedKey);
    dest.writeString(this.name);
    dest.writeByte(this.delayed ? (byte) 1 : (byte) 0);
    dest.writeInt(this.precisionCode);
    dest.writeString(this.minMove);
    dest.writeSerializable(this.minTick);
    dest.writeString(this.currency);
    dest.writeSerializable(this.tickIncrement);
    dest.writeString(this.highLimit);
    dest.writeString(this.lowLimit);
    dest.writeString(this.openPrice);
    dest.writeString(this.closePrice);
    dest.writeSerializable(this.bidPrice);
    dest.writeSerializable(this.askPrice);
    dest.writeSerializable(this.lastPrice);
    dest.writeSerializable(this.highPrice);
    dest.writeSerializable(this.lowPrice);
    dest.writeSerializable(this.settlePrice);
    dest.writeString(this.exchange);
    dest.writeString(this.subtype);
    dest.writeSerializable(this.pointValue);
    // writeValue tags the type, so a null multiplier survives, which writeInt could not carry.
    dest.writeValue(this.multiplier);
    dest.writeString(this.formatSpec);
    dest.writeString(this.entitlement);
    dest.writeString(this.sourceCode);
    dest.writeSerializable(this.tradeVolume);
    dest.writeInt(this.marketStatus == null ? -1 : this.marketStatus.ordinal());
    dest.writeInt(this.sessionType == null ? -1 : this.sessionType.ordinal());
    dest.writeInt(this.listingType == null ? -1 : this.listingType.ordinal());
    dest.writeInt(this.venueType == null ? -1 : this.venueType.ordinal());
    dest.writeByte(this.fresh ? (byte) 1 : (byte) 0);
    dest.writeInt(this.cacheRank);
    dest.writeString(this.contractCode);
    dest.writeString(this.contractName);
    dest.writeInt(this.rank);
    dest.writeString(this.tradeCode);
    dest.writeInt(this.statusCode);
    dest.writeString(this.feedCode);
    dest.writeString(this.hint);
    dest.writeString(this.altName);
    dest.writeString(this.status);
    dest.writeString(this.nameExt);
    dest.writeString(this.netChange);
    dest.writeSerializable(this.netChangePercent);
    dest.writeString(this.underlying);
    dest.writeString(this.askSize);
    dest.writeString(this.bidSize);
    dest.writeSerializable(this.low52Week);
    dest.writeSerializable(this.high52Week);
    dest.writeString(this.symbolRoot);
    dest.writeSerializable(this.strikePrice);
    dest.writeValue(this.dailyOpenInterest);
    dest.writeString(this.error);
    dest.writeInt(this.restriction == null ? -1 : this.restriction.ordinal());
    dest.writeString(this.contractExpiration);
    dest.writeInt(this.daysToExpiration);
    dest.writeString(this.lastVenue);
    dest.writeString(this.lastSize);
    dest.writeString(this.optionType);
    dest.writeInt(this.tradeType == null ? -1 : this.tradeType.ordinal());
    dest.writeInt(this.exRights == null ? -1 : this.exRights.ordinal());
    dest.writeInt(this.delistingStatus == null ? -1 : this.delistingStatus.ordinal());
    dest.writeInt(this.lotSize);
    dest.writeString(this.maxPrice);
    dest.writeString(this.minPrice);
    dest.writeInt(this.tickSizeTier);
  }

  /**
   * With useMinMove false the formatter depends only on precisionCode. With true, minMove must be
   * non-empty text that Decimal accepts, and otherwise the method returns null.
   */
  public DisplayTypeFormatter createFormatter(boolean useMinMove) {
    if (useMinMove && StringUtils.isEmpty(this.minMove)) return null;

    DisplayTypeFormatter displayTypeFormatter = new DisplayTypeFormatter(this.precisionCode);
    if (useMinMove) {
      displayTypeFormatter.SetMinMove(new Decimal(this.minMove));
    }

    return displayTypeFormatter;
  }

  /**
   * Sets only assetType, symbol and description, leaves every other field at its builder default
   * and clears fresh.
   */
  public static Instrument fromQuoteStub(QuoteStub quoteStub) {
    Instrument instrument = new InstrumentBuilder(quoteStub).build();
    instrument.fresh = false;
    return instrument;
  }

  /**
   * Works like fromQuoteStub but adds an entitlement, which hasStatusText and isNotEntitled read.
   */
  public static Instrument create(AssetType assetType, String symbol, String description, String entitlement) {
    InstrumentBuilder instrumentBuilder = new InstrumentBuilder(assetType, symbol, description);
    instrumentBuilder.setEntitlement(entitlement);
    Instrument instrument = instrumentBuilder.build();
    instrument.fresh = false;
    return instrument;
  }

  /**
   * Reads in exactly the order that writeToParcel writes. An ordinal of -1 becomes null, and any
   * other ordinal indexes the enum's values().
   */
  public Instrument(Parcel in) {
    this.symbol = in.readString();
    int assetTypeIndex = in.readInt();
    this.assetType = assetTypeIndex == -1 ? null : AssetType.values()[assetTypeIndex];
    this.description = in.readString();
    this.cachedKey = in.readString();
    this.name = in.readString();
    this.delayed = in.readByte() != 0;
    this.precisionCode = in.readInt();
    this.minMove = in.readString();
    this.minTick = (BigDecimal) in.readSerializable();
    this.currency = in.readString();
    this.tickIncrement = (BigDecimal) in.readSerializable();
    this.highLimit = in.readString();
    this.lowLimit = in.readString();
    this.openPrice = in.readString();
    this.closePrice = in.readString();
    this.bidPrice = (BigDecimal) in.readSerializable();
    this.askPrice = (BigDecimal) in.readSerializable();
    this.lastPrice = (BigDecimal) in.readSerializable();
    this.highPrice = (BigDecimal) in.readSerializable();
    this.lowPrice = (BigDecimal) in.readSerializable();
    this.settlePrice = (BigDecimal) in.readSerializable();
    this.exchange = in.readString();
    this.subtype = in.readString();
    this.pointValue = (BigDecimal) in.readSerializable();
    // Reads back the tagged value that writeValue stored, so a null multiplier stays null.
    this.multiplier = (Integer) in.readValue(Integer.class.getClassLoader());
    this.formatSpec = in.readString();
    this.entitlement = in.readString();
    this.sourceCode = in.readString();
    this.tradeVolume = (BigDecimal) in.readSerializable();
    int marketStatusIndex = in.readInt();
    this.marketStatus = marketStatusIndex == -1 ? null : MarketStatus.values()[marketStatusIndex];
    int sessionTypeIndex = in.readInt();
    this.sessionType = sessionTypeIndex == -1 ? null : SessionType.values()[sessionTypeIndex];
    int listingTypeIndex = in.readInt();
    this.listingType = listingTypeIndex == -1 ? null : ListingType.values()[listingTypeIndex];
    int venueTypeIndex = in.readInt();
    this.venueType = venueTypeIndex == -1 ? null : VenueType.values()[venueTypeIndex];
    // fresh is taken from the sender and not reset, unlike in the factory methods.
    this.fresh = in.readByte() != 0;
    this.cacheRank = in.readInt();
    this.contractCode = in.readString();
    this.contractName = in.readString();
    this.rank = in.readInt();
    this.tradeCode = in.readString();
    this.statusCode = in.readInt();
    this.feedCode = in.readString();
    this.hint = in.readString();
    this.altName = in.readString();
    this.status = in.readString();
    this.nameExt = in.readString();
    this.netChange = in.readString();
    this.netChangePercent = (BigDecimal) in.readSerializable();
    this.underlying = in.readString();
    this.askSize = in.readString();
    this.bidSize = in.readString();
    this.low52Week = (BigDecimal) in.readSerializable();
    this.high52Week = (BigDecimal) in.readSerializable();
    this.symbolRoot = in.readString();
    this.strikePrice = (BigDecimal) in.readSerializable();
    this.dailyOpenInterest = (Integer) in.readValue(Integer.class.getClassLoader());
    this.error = in.readString();
    int restrictionIndex = in.readInt();
    this.restriction = restrictionIndex == -1 ? null : TradingRestriction.values()[restrictionIndex];
    this.contractExpiration = in.readString();
    this.daysToExpiration = in.readInt();
    this.lastVenue = in.readString();
    this.lastSize = in.readString();
    this.optionType = in.readString();
    int tradeTypeIndex = in.readInt();
    this.tradeType = tradeTypeIndex == -1 ? null : TradeType.values()[tradeTypeIndex];
    int exRightsIndex = in.readInt();
    this.exRights = exRightsIndex == -1 ? null : ExRightsType.values()[exRightsIndex];
    int delistingStatusIndex = in.readInt();
    this.delistingStatus = delistingStatusIndex == -1 ? null : DelistingStatus.values()[delistingStatusIndex];
    this.lotSize = in.readInt();
    this.maxPrice = in.readString();
    this.minPrice = in.readString();
    this.tickSizeTier = in.readInt();
  }

  /**
   * A mutable staging area for Instrument in which every field except symbol can change and each
   * setter returns this for chaining. Several setters write a field other than the one their name
   * suggests, and some pairs of setters share a field, so when both setters of a pair are called
   * the later one wins.
   */
  public static class InstrumentBuilder {
    public String description;
    public final String symbol;
    public String name;
    public AssetType assetType;
    public boolean delayed;
    public int precisionCode;
    public BigDecimal tickIncrement;
    public String minMove;
    public BigDecimal minTick;
    public String currency;
    public String highLimit;
    public String lowLimit;
    public String openPrice;
    public String closePrice;
    public BigDecimal bidPrice;
    public BigDecimal askPrice;
    public BigDecimal lastPrice;
    public BigDecimal highPrice;
    public BigDecimal lowPrice;
    public BigDecimal settlePrice;
    public String exchange;
    public Integer multiplier;
    public String formatSpec;
    public BigDecimal pointValue;
    public String contractCode;
    public String tradeCode;
    public String entitlement;
    public String contractName;
    public String sourceCode;
    public BigDecimal tradeVolume;
    public VenueType venueType;
    public MarketStatus marketStatus;
    public SessionType sessionType;
    public ListingType listingType;
    public int cacheRank;
    public String subtype;
    public int rank;
    public String feedCode;
    public int statusCode;
    public String hint;
    public String altName;
    public String status;
    public String nameExt;
    public String netChange;
    public BigDecimal netChangePercent;
    public String underlying;
    public String askSize;
    public String bidSize;
    public BigDecimal low52Week;
    public BigDecimal high52Week;
    public String symbolRoot;
    public BigDecimal strikePrice;
    public Integer dailyOpenInterest;
    public String error;
    public TradingRestriction restriction;
    public String contractExpiration;
    public int daysToExpiration;
    public String lastVenue;
    public String lastSize;
    public String optionType;
    public TradeType tradeType;
    public ExRightsType exRights;
    public DelistingStatus delistingStatus;
    public int lotSize;
    public String maxPrice;
    public String minPrice;
    public int tickSizeTier;

    /**
     * Starts from the stub's three fields, which is all that fromQuoteStub needs.
     */
    public InstrumentBuilder(QuoteStub quoteStub) {
      this(quoteStub.getAssetType(), quoteStub.getSymbol(), quoteStub.getDescription());
    }

    /**
     * Copies every Instrument field except cachedKey and fresh, which the builder does not hold.
     */
    public InstrumentBuilder(Instrument instrument) {
      this.symbol = instrument.symbol;
      this.name = instrument.name;
      this.assetType = instrument.assetType;
      this.description = instrument.description;
      this.delayed = instrument.delayed;
      this.precisionCode = instrument.precisionCode;
      this.minMove = instrument.minMove;
      this.minTick = instrument.minTick;
      this.currency = instrument.currency;
      this.tickIncrement = instrument.tickIncrement;
      this.highLimit = instrument.highLimit;
      this.lowLimit = instrument.lowLimit;
      this.openPrice = instrument.openPrice;
      this.closePrice = instrument.closePrice;
      this.bidPrice = instrument.bidPrice;
      this.askPrice = instrument.askPrice;
      this.lastPrice = instrument.lastPrice;
      this.highPrice = instrument.highPrice;
      this.lowPrice = instrument.lowPrice;
      this.settlePrice = instrument.settlePrice;
      this.exchange = instrument.exchange;
      this.entitlement = instrument.entitlement;
      this.subtype = instrument.subtype;
      this.pointValue = instrument.pointValue;
      this.multiplier = instrument.multiplier;
      this.formatSpec = instrument.formatSpec;
      this.sourceCode = instrument.sourceCode;
      this.tradeVolume = instrument.tradeVolume;
      this.marketStatus = instrument.marketStatus;
      this.sessionType = instrument.sessionType;
      this.listingType = instrument.listingType;
      this.venueType = instrument.venueType;
      this.cacheRank = instrument.cacheRank;
      this.contractCode = instrument.contractCode;
      this.contractName = instrument.contractName;
      this.rank = instrument.rank;
      this.tradeCode = instrument.tradeCode;
      this.statusCode = instrument.statusCode;
      this.feedCode = instrument.feedCode;
      this.hint = instrument.hint;
      this.altName = instrument.altName;
      this.status = instrument.status;
      this.nameExt = instrument.nameExt;
      this.netChange = instrument.netChange;
      this.netChangePercent = instrument.netChangePercent;
      this.underlying = instrument.underlying;
      this.askSize = instrument.askSize;
      this.bidSize = instrument.bidSize;
      this.low52Week = instrument.low52Week;
      this.high52Week = instrument.high52Week;
      this.symbolRoot = instrument.symbolRoot;
      this.strikePrice = instrument.strikePrice;
      this.dailyOpenInterest = instrument.dailyOpenInterest;
      this.error = instrument.error;
      this.restriction = instrument.restriction;
      this.contractExpiration = instrument.contractExpiration;
      this.daysToExpiration = instrument.daysToExpiration;
      this.lastVenue = instrument.lastVenue;
      this.lastSize = instrument.lastSize;
      this.optionType = instrument.optionType;
      this.tradeType = instrument.tradeType;
      this.exRights = instrument.exRights;
      this.delistingStatus = instrument.delistingStatus;
      this.lotSize = instrument.lotSize;
      this.maxPrice = instrument.maxPrice;
      this.minPrice = instrument.minPrice;
      this.tickSizeTier = instrument.tickSizeTier;
    }

    /**
     * The minimal form, in which every other field stays null, false or 0 until it is set.
     */
    public InstrumentBuilder(AssetType assetType, String symbol, String description) {
      this.assetType = assetType;
      this.symbol = symbol;
      this.description = description;
    }

    /**
     * Writes highLimit, the upper value that computePips reads, and no other setter writes that
     * field.
     */
    public Instrument.InstrumentBuilder setMarket(String openPrice) {
      this.highLimit = openPrice;
      return this;
    }

    /**
     * Shares precisionCode with setDisplayType, and the later call wins.
     */
    public Instrument.InstrumentBuilder setPrecision(int precisionCode) {
      this.precisionCode = precisionCode;
      return this;
    }

    public Instrument.InstrumentBuilder setMinMove(String minMove) {
      this.minMove = minMove;
      return this;
    }

    public Instrument.InstrumentBuilder setMinTick(BigDecimal minTick) {
      this.minTick = minTick;
      return this;
    }

    public Instrument.InstrumentBuilder setExchange(String exchange) {
      this.exchange = exchange;
      return this;
    }

    public Instrument.InstrumentBuilder setTickIncrement(BigDecimal tickIncrement) {
      this.tickIncrement = tickIncrement;
      return this;
    }

    public Instrument.InstrumentBuilder setEntitlement(String entitlement) {
      this.entitlement = entitlement;
      return this;
    }

    public Instrument.InstrumentBuilder setSubtype(String subtype) {
      this.subtype = subtype;
      return this;
    }

    public Instrument.InstrumentBuilder setPointValue(BigDecimal pointValue) {
      this.pointValue = pointValue;
      return this;
    }

    public Instrument.InstrumentBuilder setSourceCode(String sourceCode) {
      this.sourceCode = sourceCode;
      return this;
    }

    /**
     * Writes contractCode, which setContractCode does not touch.
     */
    public Instrument.InstrumentBuilder setProvider(String code) {
      this.contractCode = code;
      return this;
    }

    /**
     * The spec is stored raw, and normalizeSpec, getPrecisionFromFormat and getKey interpret it
     * later.
     */
    public Instrument.InstrumentBuilder setFormatText(String formatSpec) {
      this.formatSpec = formatSpec;
      return this;
    }

    public Instrument.InstrumentBuilder setCurrency(String currency) {
      this.currency = currency;
      return this;
    }

    public Instrument.InstrumentBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public Instrument.InstrumentBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    public Instrument.InstrumentBuilder setAssetType(AssetType assetType) {
      this.assetType = assetType;
      return this;
    }

    /**
     * Writes openPrice, the same field that setOpen fills from a BigDecimal, and the later call
     * wins. The int overload of setVenue writes cacheRank instead.
     */
    public Instrument.InstrumentBuilder setVenue(String openPrice) {
      this.openPrice = openPrice;
      return this;
    }

    /**
     * Writes contractName, which setContractName does not touch because that setter writes
     * tradeCode.
     */
    public Instrument.InstrumentBuilder setDate(String date) {
      this.contractName = date;
      return this;
    }

    public Instrument.InstrumentBuilder setMultiplier(Integer multiplier) {
      this.multiplier = multiplier;
      return this;
    }

    public Instrument.InstrumentBuilder setDelayed(boolean delayed) {
      this.delayed = delayed;
      return this;
    }

    /**
     * Writes lowPrice, which it shares with setLow, while lowLimit comes from setOpenPrice.
     */
    public Instrument.InstrumentBuilder setLowLimit(BigDecimal low) {
      this.lowPrice = low;
      return this;
    }

    /**
     * Writes lowLimit, not openPrice, so openPrice has to come from setVenue(String) or setOpen.
     */
    public Instrument.InstrumentBuilder setOpenPrice(String last) {
      this.lowLimit = last;
      return this;
    }

    public Instrument.InstrumentBuilder setSettlePrice(BigDecimal percentChange) {
      this.settlePrice = percentChange;
      return this;
    }

    public Instrument.InstrumentBuilder setMarketStatus(MarketStatus marketStatus) {
      this.marketStatus = marketStatus;
      return this;
    }

    /**
     * Shares tradeVolume with setVolume(String), and the later call wins.
     */
    public Instrument.InstrumentBuilder setVolume(BigDecimal openInterest) {
      this.tradeVolume = openInterest;
      return this;
    }

    /**
     * Writes lastPrice, which it shares with setLast.
     */
    public Instrument.InstrumentBuilder setHighPrice(BigDecimal high) {
      this.lastPrice = high;
      return this;
    }

    /**
     * Writes highPrice, which it shares with setHigh, while highLimit itself comes from setMarket.
     */
    public Instrument.InstrumentBuilder setHighLimit(BigDecimal highPrice) {
      this.highPrice = highPrice;
      return this;
    }

    /**
     * Writes askPrice, which it shares with setAsk.
     */
    public Instrument.InstrumentBuilder setLastPrice(BigDecimal highPrice) {
      this.askPrice = highPrice;
      return this;
    }

    /**
     * Shares bidPrice with setBid, and the later call wins.
     */
    public Instrument.InstrumentBuilder setBidPrice(BigDecimal marketCap) {
      this.bidPrice = marketCap;
      return this;
    }

    public Instrument.InstrumentBuilder setStatus(String openInterest) {
      this.status = openInterest;
      return this;
    }

    /**
     * Writes rank, which getRank returns.
     */
    public Instrument.InstrumentBuilder setSession(int closePrice) {
      this.rank = closePrice;
      return this;
    }

    /**
     * Writes statusCode, while cacheRank is set by setVenue(int).
     */
    public Instrument.InstrumentBuilder setCacheRank(int cacheRank) {
      this.statusCode = cacheRank;
      return this;
    }

    /**
     * Writes feedCode.
     */
    public Instrument.InstrumentBuilder setCodeName(String codeText) {
      this.feedCode = codeText;
      return this;
    }

    public Instrument.InstrumentBuilder setVenue(int venue) {
      this.cacheRank = venue;
      return this;
    }

    public Instrument.InstrumentBuilder setContractCode(String contractCode) {
      // Writes closePrice, which it shares with setClose.
      this.closePrice = contractCode;
      return this;
    }

    public Instrument.InstrumentBuilder setVenueType(VenueType venueType) {
      this.venueType = venueType;
      return this;
    }

    public Instrument.InstrumentBuilder setListingType(ListingType listingType) {
      this.listingType = listingType;
      return this;
    }

    /**
     * Writes hint, not multiplier, which only setMultiplier sets.
     */
    public Instrument.InstrumentBuilder setMultiplierText(String multiplierText) {
      this.hint = multiplierText;
      return this;
    }

    /**
     * Writes altName.
     */
    public Instrument.InstrumentBuilder setIsin(String newIsin) {
      this.altName = newIsin;
      return this;
    }

    public Instrument.InstrumentBuilder setSessionType(SessionType sessionType) {
      this.sessionType = sessionType;
      return this;
    }

    /**
     * Writes tradeCode, while contractName comes from setDate.
     */
    public Instrument.InstrumentBuilder setContractName(String contractName) {
      this.tradeCode = contractName;
      return this;
    }

    /**
     * This setter and the ones after it through setTickSizeTier fill quote values that equals and
     * hashCode ignore, so changing only these never changes how an instrument compares or hashes.
     */
    public Instrument.InstrumentBuilder setNameExt(String nameExt) {
      this.nameExt = nameExt;
      return this;
    }

    public Instrument.InstrumentBuilder setNetChange(String netChange) {
      this.netChange = netChange;
      return this;
    }

    public Instrument.InstrumentBuilder setNetChangePercent(BigDecimal netChangePercent) {
      this.netChangePercent = netChangePercent;
      return this;
    }

    public Instrument.InstrumentBuilder setUnderlying(String underlying) {
      this.underlying = underlying;
      return this;
    }

    public Instrument.InstrumentBuilder setAskSize(String askSize) {
      this.askSize = askSize;
      return this;
    }

    public Instrument.InstrumentBuilder setBidSize(String bidSize) {
      this.bidSize = bidSize;
      return this;
    }

    public Instrument.InstrumentBuilder setLow52Week(BigDecimal low52Week) {
      this.low52Week = low52Week;
      return this;
    }

    public Instrument.InstrumentBuilder setHigh52Week(BigDecimal high52Week) {
      this.high52Week = high52Week;
      return this;
    }

    public Instrument.InstrumentBuilder setRoot(String symbolRoot) {
      this.symbolRoot = symbolRoot;
      return this;
    }

    public Instrument.InstrumentBuilder setStrikePrice(BigDecimal strikePrice) {
      this.strikePrice = strikePrice;
      return this;
    }

    public Instrument.InstrumentBuilder setDailyOpenInterest(Integer dailyOpenInterest) {
      this.dailyOpenInterest = dailyOpenInterest;
      return this;
    }

    public Instrument.InstrumentBuilder setError(String error) {
      this.error = error;
      return this;
    }

    public Instrument.InstrumentBuilder setRestriction(TradingRestriction restriction) {
      this.restriction = restriction;
      return this;
    }

    public Instrument.InstrumentBuilder setContractExpiration(String contractExpiration) {
      this.contractExpiration = contractExpiration;
      return this;
    }

    public Instrument.InstrumentBuilder setDaysToExpiration(int daysToExpiration) {
      this.daysToExpiration = daysToExpiration;
      return this;
    }

    public Instrument.InstrumentBuilder setLastVenue(String lastVenue) {
      this.lastVenue = lastVenue;
      return this;
    }

    public Instrument.InstrumentBuilder setLastSize(String lastSize) {
      this.lastSize = lastSize;
      return this;
    }

    public Instrument.InstrumentBuilder setOptionType(String optionType) {
      this.optionType = optionType;
      return this;
    }

    public Instrument.InstrumentBuilder setTradeType(TradeType tradeType) {
      this.tradeType = tradeType;
      return this;
    }

    public Instrument.InstrumentBuilder setExRights(ExRightsType exRights) {
      this.exRights = exRights;
      return this;
    }

    public Instrument.InstrumentBuilder setDelistingStatus(DelistingStatus delistingStatus) {
      this.delistingStatus = delistingStatus;
      return this;
    }

    public Instrument.InstrumentBuilder setLotSize(int lotSize) {
      this.lotSize = lotSize;
      return this;
    }

    public Instrument.InstrumentBuilder setMaxPrice(String maxPrice) {
      this.maxPrice = maxPrice;
      return this;
    }

    public Instrument.InstrumentBuilder setMinPrice(String minPrice) {
      this.minPrice = minPrice;
      return this;
    }

    public Instrument.InstrumentBuilder setTickSizeTier(int tickSizeTier) {
      this.tickSizeTier = tickSizeTier;
      return this;
    }

    // Prices the quote stream sends under their own names.
    public Instrument.InstrumentBuilder setLast(BigDecimal last) {
      this.lastPrice = last;
      return this;
    }

    public Instrument.InstrumentBuilder setHigh(BigDecimal high) {
      this.highPrice = high;
      return this;
    }

    public Instrument.InstrumentBuilder setLow(BigDecimal low) {
      this.lowPrice = low;
      return this;
    }

    public Instrument.InstrumentBuilder setOpen(BigDecimal open) {
      // Stored as plain text because openPrice is a String. new BigDecimal("1E+3") is stored as
      // "1000", and null stays null.
      this.openPrice = open == null ? null : open.toPlainString();
      return this;
    }

    public Instrument.InstrumentBuilder setClose(BigDecimal close) {
      // Applies the same plain-text conversion to closePrice, which it shares with
      // setContractCode.
      this.closePrice = close == null ? null : close.toPlainString();
      return this;
    }

    /** Bid and ask come as text; text that is not a number leaves the price unset. */
    public Instrument.InstrumentBuilder setBid(String bid) {
      this.bidPrice = parseDecimal(bid);
      return this;
    }

    public Instrument.InstrumentBuilder setAsk(String ask) {
      this.askPrice = parseDecimal(ask);
      return this;
    }

    public Instrument.InstrumentBuilder setVolume(String volume) {
      this.tradeVolume = parseDecimal(volume);
      return this;
    }

    /** The quote's display type is the precision code the formatters take. */
    public Instrument.InstrumentBuilder setDisplayType(int displayType) {
      this.precisionCode = displayType;
      return this;
    }

    /**
     * Trims before parsing, so " 12.5 " gives 12.5. Null, empty or blank text and non-numeric text
     * such as "N/A" all give null.
     */
    private static BigDecimal parseDecimal(String text) {
      if (text == null) {
        return null;
      }
      try {
        return new BigDecimal(text.trim());
      } catch (NumberFormatException e) {
        return null;
      }
    }

    public Instrument build() {
      // Each call makes a new, fresh Instrument from the builder's current values. The builder
      // stays usable, and later changes to it do not reach instruments already built.
      return new Instrument(this);
    }
  }
}
