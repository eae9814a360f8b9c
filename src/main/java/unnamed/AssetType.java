package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Lists asset classes, each with a numeric id and cash-settled and margined flags. The
 * SerializedName annotations set Gson's JSON names, and Unknown has none, so Gson uses its
 * constant name. fromName accepts several short and long spellings, ignoring case, and throws
 * UnknownAssetTypeException for anything else.
 */
public enum AssetType {
   @SerializedName(value = "Equity") Equity(0, true, true),
   @SerializedName(value = "Forex") Forex(1, true, false),
   @SerializedName(value = "Future") Future(2, true, false),
   @SerializedName(value = "Index") Index(3, false, true),
   Unknown(4, false, false),
   @SerializedName(value = "StockOption") StockOption(5, true, false),
   @SerializedName(value = "IndexOption") IndexOption(6, true, false),
   @SerializedName(value = "MutualFund") MutualFund(7, false, false);
   /**
    * Counts the declared constants, so it is 8 with the current list.
    */
   public static final int size = values().length;
   /**
    * The ids run from 0 to 7 in declaration order, so each id currently equals the constant's
    * ordinal.
    */
   public final int id;
   public final boolean cashSettled;
   public final boolean margined;

   private AssetType(int id, boolean cashSettled, boolean margined) {
      this.id = id;
      this.cashSettled = cashSettled;
      this.margined = margined;
   }

   public boolean isOption() {
      return this == StockOption || this == IndexOption;
   }

   public boolean isCashSettled() {
      return this.cashSettled;
   }

   public int getId() {
      return this.id;
   }

   /**
    * Future and Forex are the only two types grouped here.
    */
   public boolean isFutureOrForex() {
      return this == Future || this == Forex;
   }

   /**
    * Options, indexes and mutual funds have no extended-hours session, so their charts and orders
    * use the regular session alone.
    */
   public boolean isRegularSessionOnly() {
      return isOption() || this == Index || this == MutualFund;
   }

   /**
    * Indexes are quoted but not traded, and an unknown type cannot be traded.
    */
   public boolean isTradable() {
      return this != Index && this != Unknown && this != MutualFund;
   }

   /** A quote of unknown type gets no snapshot. */
   public boolean isExcluded() {
      return this == Unknown;
   }

   /** Nor does one that can't be traded. */
   public boolean isHidden() {
      return !isTradable();
   }

   /**
    * A symbol-suggest category ("Stock", "StockOption", "Future", ...) takes the same spellings
    * as fromName.
    */
   public static AssetType fromCategory(String category) throws UnknownAssetTypeException {
      return fromName(category);
   }

   public static AssetType fromName(String assetTypeName) throws UnknownAssetTypeException {
      // The input is lowercased first, so "EQ", "Eq" and "eq" all map to Equity. A null name
      // throws NullPointerException here.
      String lowerName = assetTypeName.toLowerCase();
      if (lowerName.equals("stock")) {
         return Equity;
      } else if (lowerName.equals("eq")) {
         return Equity;
      } else if (lowerName.equals("equity")) {
         return Equity;
      } else if (lowerName.equals("fx")) {
         return Forex;
      } else if (lowerName.equals("forex")) {
         return Forex;
      } else if (lowerName.equals("future")) {
         return Future;
      } else if (lowerName.equals("fu")) {
         return Future;
      } else if (lowerName.equals("index")) {
         return Index;
      } else if (lowerName.equals("idx")) {
         return Index;
      } else if (lowerName.equals("unknown")) {
         return Unknown;
      } else if (lowerName.equals("stockoption")) {
         return StockOption;
      } else if (lowerName.equals("op")) {
         // The short form "op" maps to StockOption, while IndexOption uses "io".
         return StockOption;
      } else if (lowerName.equals("indexoption")) {
         return IndexOption;
      } else if (lowerName.equals("io")) {
         return IndexOption;
      } else if (lowerName.equals("mutualfund")) {
         // MutualFund is matched only by its full name. There is no short form.
         return MutualFund;
      } else {
         // The exception carries the caller's original spelling, not the lowercased one.
         throw new UnknownAssetTypeException(assetTypeName);
      }
   }
}
