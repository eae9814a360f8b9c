/*
 * Turns one JSON quote object into an Instrument, reading each optional key only when it is
 * present and passing it to an InstrumentBuilder. A non-empty Error field stops parsing early and
 * yields an error-only instrument. Keys common to every quote are read first. The session,
 * ex-rights, delisting status, lot size, price limits and tick tier are set only when the object
 * has a TradeType key. ValidationException and AssetTypeFormatException are logged and rethrown as
 * ParseException2 with the cause kept, and the static helpers map the session text, the NameExt
 * flags and the ex-rights code to enum values.
 */
package unnamed;

import android.util.Log;

import java.math.BigDecimal;

public class QuoteParser2 implements Converter<Instrument> {

    public static final String TAG = LogHelper.makeTag(QuoteParser2.class);
    /**
     * Scales a fractional NetChangePercent to percent, e.g. 0.015 times 100 gives 1.500.
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Only tests for presence, so a TradeType key with an empty value still counts, and
     * parseTradeSession then maps that value to Sale.
     */
    public static boolean hasTradeType(JsonObjectWrapper root) {
        return root.has("TradeType");
    }

    /**
     * Matching is case-insensitive because the input is upper-cased first, e.g. "regular_eod"
     * becomes REGULAR_EOD and yields EOD. Empty input and any unrecognized text both fall back to
     * Sale, so every path returns a constant.
     */
    public static TradeType parseTradeSession(String str) {
        if (StringUtils.isEmpty(str)) {
            return TradeType.Sale;
        } else {
            String uc = str.toUpperCase();
            if (uc.equals("REGULAR_SALE")) {
                return TradeType.Sale;
            } else if (uc.equals("REGULAR_ITAYOSE")) {
                return TradeType.Itayose;
            } else if (uc.equals("REGULAR_EOD")) {
                return TradeType.EOD;
            } else if (uc.equals("REGULAR_SUSPENSION")) {
                return TradeType.Suspension;
            } else if (uc.equals("REGULAR_SUSPENSION_DONT_RECV_ORDER")) {
                return TradeType.SuspensionDontReceiveOrder;
            } else if (uc.equals("REGULAR_REMOVE_SUSPENSION")) {
                return TradeType.RemoveSuspension;
            } else if (uc.equals("REGULAR_INTERRUPTION")) {
                return TradeType.Interruption;
            } else if (uc.equals("REGULAR_REMOVE_INTERRUPTION")) {
                return TradeType.RemoveInterruption;
            } else if (uc.equals("REGULAR_IN_SYSTEM_FAILURE")) {
                return TradeType.InSystemFailure;
            } else {
                return TradeType.Sale;
            }
        }
    }

    /**
     * Removes parentheses, splits on commas and returns the status of the first recognized token,
     * ignoring any later ones, e.g. "(e,f)" gives tokens "E" and "F" and yields
     * UnderInvestigation. Tokens are not trimmed, so in "X, F" the second token is " F", which
     * matches nothing, and the result is None.
     */
    public static DelistingStatus parseStatusFlags(String str) {
        if (StringUtils.isEmpty(str)) {
            return DelistingStatus.None;
        }
        for (String s : str.toUpperCase().replace("(", "").replace(")", "").split(",")) {
            if (s.equals("F")) {
                return DelistingStatus.ScheduledDelisted;
            } else if (s.equals("E")) {
                return DelistingStatus.UnderInvestigation;
            } else if (s.equals("C")) {
                return DelistingStatus.ConfirmationStage;
            } else if (s.equals("K")) {
                return DelistingStatus.InvestigatingAndConfirming;
            } else if (s.equals("H")) {
                return DelistingStatus.SupervisedPlacedOnAlert;
            } else if (s.equals("L")) {
                return DelistingStatus.PlacedOnAlert;
            } else if (s.equals("M")) {
                return DelistingStatus.Monex;
            }
        }
        return DelistingStatus.None;
    }

    /**
     * The Error check runs before any numeric field is converted, so a quote that carries an error
     * never reaches the BigDecimal parsing below.
     */
    @Override
    public Instrument parse2(JsonObjectWrapper root) throws ParseException2 {
        try {
            boolean hasAssetType = root.has("AssetType");
            // assetType stays null when the key is absent, and it is passed on as null to both the
            // error path and the builder.
            AssetType assetType = hasAssetType ? AssetType.fromName(root.getString("AssetType")) : null;
            String symbol = root.getString("Symbol").toUpperCase();
            // nonEmptyOrNull also maps the literal text "null" to null, so a serialized null Error
            // is not treated as an error.
            String fieldError = root.has("Error") ? nonEmptyOrNull(root.getString("Error")) : null;
            String description = "";
            // When an error is present, its text replaces any Description.
            if (!StringUtils.isEmpty(fieldError)) {
                description = fieldError;
            } else if (root.has("Description")) {
                description = root.getString("Description");
            }
            if (!StringUtils.isEmpty(fieldError)) {
                return Instrument.create(assetType, symbol, description, fieldError);
            }
            JsonArrayReader jsonArrayReader = root.has("Restrictions") ? root.getArray("Restrictions") : null;
            String nameExt = root.has("NameExt") ? root.getString("NameExt") : "";

            Instrument.InstrumentBuilder instrumentBuilder = new Instrument.InstrumentBuilder(assetType, symbol, description);

            if (root.has("IsDelayed")) {
                instrumentBuilder.setDelayed(root.getBoolean("IsDelayed"));
            }
            instrumentBuilder.setNameExt(nameExt);
            if (root.has("DisplayType")) {
                instrumentBuilder.setDisplayType(root.getInt("DisplayType"));
            }
            if (root.has("MinMove")) {
                instrumentBuilder.setMinMove(root.getString("MinMove"));
            }
            if (root.has("Last")) {
                // new BigDecimal throws NumberFormatException for text that is not a decimal
                // number, and neither catch clause below handles that exception, so it propagates
                // unwrapped.
                instrumentBuilder.setLast(new BigDecimal(root.getString("Last")));
            }
            if (root.has("NetChange")) {
                instrumentBuilder.setNetChange(root.getString("NetChange"));
            }
            // NetChangePercent is read as a fraction and multiplied by 100, while NetChangePct is
            // taken as already being a percent. If both keys are present, NetChangePercent is
            // used.
            if (root.has("NetChangePercent")) {
                instrumentBuilder.setNetChangePercent(new BigDecimal(root.getString("NetChangePercent")).multiply(HUNDRED));
            } else if (root.has("NetChangePct")) {
                instrumentBuilder.setNetChangePercent(new BigDecimal(root.getString("NetChangePct")));
            }
            if (root.has("Underlying")) {
                instrumentBuilder.setUnderlying(root.getString("Underlying"));
            }
            if (root.has("Ask")) {
                instrumentBuilder.setAsk(root.getString("Ask"));
            }
            if (root.has("AskSize")) {
                instrumentBuilder.setAskSize(root.getString("AskSize"));
            }
            if (root.has("Bid")) {
                instrumentBuilder.setBid(root.getString("Bid"));
            }
            if (root.has("BidSize")) {
                instrumentBuilder.setBidSize(root.getString("BidSize"));
            }
            if (root.has("Open")) {
                instrumentBuilder.setOpen(new BigDecimal(root.getString("Open")));
            }
            if (root.has("Close")) {
                instrumentBuilder.setClose(new BigDecimal(root.getString("Close")));
            }
            if (root.has("High")) {
                instrumentBuilder.setHigh(new BigDecimal(root.getString("High")));
            }
            if (root.has("Low")) {
                instrumentBuilder.setLow(new BigDecimal(root.getString("Low")));
            }
            if (root.has("Low52Week")) {
                instrumentBuilder.setLow52Week(new BigDecimal(root.getString("Low52Week")));
            }
            if (root.has("High52Week")) {
                instrumentBuilder.setHigh52Week(new BigDecimal(root.getString("High52Week")));
            }
            if (root.has("Volume")) {
                instrumentBuilder.setVolume(root.getString("Volume"));
            }
            if (root.has("Root")) {
                instrumentBuilder.setRoot(root.getString("Root"));
            }
            // Unlike the other decimal fields, an empty StrikePrice is skipped, so the strike
            // price stays unset instead of parsing failing.
            if (root.has("StrikePrice")) {
                String strikePrice = root.getString("StrikePrice");
                if (!StringUtils.isEmpty(strikePrice)) {
                    instrumentBuilder.setStrikePrice(new BigDecimal(strikePrice));
                }
            }
            if (root.has("DailyOpenInterest")) {
                instrumentBuilder.setDailyOpenInterest(Integer.valueOf(root.getInteger("DailyOpenInterest")));
            }
            if (root.has("Exchange")) {
                instrumentBuilder.setExchange(root.getString("Exchange"));
            }
            if (root.has("PointValue")) {
                instrumentBuilder.setPointValue(new BigDecimal(root.getString("PointValue")));
            }
            instrumentBuilder.setError(fieldError);
            // A missing or empty Restrictions array passes "" to fromCode; otherwise only the
            // first element's code is used.
            instrumentBuilder.setRestriction(TradingRestriction.fromCode(jsonArrayReader == null || jsonArrayReader.length() <= 0 ? "" : String.valueOf(jsonArrayReader.get(0))));
            if (root.has("ContractExpiration")) {
                instrumentBuilder.setContractExpiration(root.getString("ContractExpiration"));
            }
            if (root.has("DaysToExpiration")) {
                instrumentBuilder.setDaysToExpiration(root.getIntOrDefault("DaysToExpiration", 0));
            }
            if (root.has("Currency")) {
                instrumentBuilder.setCurrency(root.getString("Currency"));
            }
            if (root.has("LastVenue")) {
                instrumentBuilder.setLastVenue(root.getString("LastVenue"));
            }
            if (root.has("LastSize")) {
                instrumentBuilder.setLastSize(root.getString("LastSize"));
            }
            if (root.has("OptionType")) {
                instrumentBuilder.setOptionType(root.getString("OptionType"));
            }
            // Quotes without TradeType return here, so the session, ex-rights, delisting status,
            // lot size, price limits and tick tier are never set for them. For that reason the
            // check that follows always passes.
            if (!QuoteParser2.hasTradeType(root)) {
                return instrumentBuilder.build();
            }
            if (root.has("TradeType")) {
                instrumentBuilder.setTradeType(QuoteParser2.parseTradeSession(root.getString("TradeType")));
            }
            if (root.has("ExRightsTSE")) {
                instrumentBuilder.setExRights(parseExRightsType(root.getInt("ExRightsTSE")));
            }
            // The delisting status comes from NameExt, which defaults to "" and therefore maps to
            // None when the key is absent.
            instrumentBuilder.setDelistingStatus(QuoteParser2.parseStatusFlags(nameExt));
            if (root.has("LotSize")) {
                instrumentBuilder.setLotSize(root.getInt("LotSize"));
            }
            if (root.has("MaxPrice")) {
                instrumentBuilder.setMaxPrice(root.getString("MaxPrice"));
            }
            if (root.has("MinPrice")) {
                instrumentBuilder.setMinPrice(root.getString("MinPrice"));
            }
            if (root.has("TickSizeTier")) {
                instrumentBuilder.setTickSizeTier(root.getInt("TickSizeTier"));
            }
            return instrumentBuilder.build();
        } catch (ValidationException e) {
            Log.e(TAG, "parse_exception " + e.toString());
            throw new ParseException2("parse_exception " + e.toString(), e);
        } catch (AssetTypeFormatException e2) {
            Log.e(TAG, "AssetTypeFormatException " + e2.toString());
            throw new ParseException2("AssetTypeFormatException " + e2.toString(), e2);
        }
    }

    /**
     * Examples: "" gives null, "null" gives null, and "x" gives "x".
     */
    public static String nonEmptyOrNull(String str) {
        if (StringUtils.isEmpty(str) || str.equals("null")) {
            return null;
        }
        return str;
    }

    /**
     * Each ExRightsType is reached from two codes, the pairs being 1 and 49 up to 8 and 56. Any
     * other value, including 0 and negatives, yields None.
     */
    public static ExRightsType parseExRightsType(int type) {
        switch (type) {
            case 1:
            case 49:
                return ExRightsType.ExNew;
            case 2:
            case 50:
                return ExRightsType.ExDividend;
            case 3:
            case 51:
                return ExRightsType.OtherExRight;
            case 4:
            case 52:
                return ExRightsType.NewStockExDividend;
            case 5:
            case 53:
                return ExRightsType.NewStockOtherExRight;
            case 6:
            case 54:
                return ExRightsType.DividendOtherExRight;
            case 7:
            case 55:
                return ExRightsType.NewStockDividendOtherExRight;
            case 8:
            case 56:
                return ExRightsType.RightDepositCert;
            default:
                return ExRightsType.None;
        }
    }
}
