/*
 * Describes an instrument by asset type, upper-cased symbol, description and a metadata map, all
 * held in final fields. It can be carried three ways: through Gson using the serialized names,
 * through an Android Bundle using the three string keys, and through a Parcel. Instances come from
 * the constructors, from fromBundle, or from the Builder, which can also be seeded from an
 * existing stub to copy and modify it. Every constructor except the Parcel one upper-cases the
 * symbol. The Bundle form carries no metadata, so a round trip through toBundle and fromBundle
 * returns a stub with an empty map.
 */
package com.ralnobex.network.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Objects;

import unnamed.AssetType;
import unnamed.FeatureFlags;
import unnamed.MissingKeyException;
import unnamed.QuoteStubCreator;

public class QuoteStub implements Parcelable {

    /**
     * toBundle and fromBundle share these keys; changing one stops bundles written with the old
     * key from being read.
     */
    public static final String ASSET_TYPE_KEY = "com.ralnobex.asset_type";
    public static final String SYMBOL_KEY = "com.ralnobex.symbol";
    public static final String DESCRIPTION_KEY = "com.ralnobex.descrption";

    @NonNull public final AssetType mAssetType;
    @SerializedName("Symbol") @NonNull public final String mSymbol;
    @NonNull public final String mDescription;
    @SerializedName("MetaData") @NonNull public final HashMap<String, String> mMetaData;

    /**
     * All three keys must be present, or MissingKeyException is thrown. An asset-type string that
     * is not an AssetType constant makes valueOf throw IllegalArgumentException. The result always
     * has an empty metadata map.
     */
    public static QuoteStub fromBundle(Bundle bundle) throws MissingKeyException, IllegalArgumentException {
        if (bundle.containsKey(ASSET_TYPE_KEY) &&
            bundle.containsKey(SYMBOL_KEY) &&
            bundle.containsKey(DESCRIPTION_KEY)) {
            return new QuoteStub(AssetType.valueOf(bundle.getString(ASSET_TYPE_KEY)),
                    bundle.getString(SYMBOL_KEY),
                    bundle.getString(DESCRIPTION_KEY));
        } else {
            throw new MissingKeyException("bundle does not contain the required keys");
        }
    }

    /**
     * Defaults are an empty description, AssetType.Unknown and an empty map, so only the symbol is
     * required; each setter returns the builder for chaining.
     */
    public static final class Builder {
        @NonNull public String symbol;
        @NonNull public String description = "";
        @NonNull public AssetType assetType = AssetType.Unknown;
        @NonNull public HashMap<String, String> metaData = new HashMap<>();

        public Builder(@NonNull String symbol) {
            this.symbol = symbol;
        }

        @NonNull
        public Builder assetType(@NonNull AssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        @NonNull
        public Builder description(@NonNull String description) {
            this.description = description;
            return this;
        }

        @NonNull
        public Builder metaData(@NonNull HashMap<String, String> metaData) {
            // The map is stored by reference, so the built stub and the caller share the same map.
            this.metaData = metaData;
            return this;
        }

        @NonNull
        public QuoteStub build() {
            return new QuoteStub(this);
        }

    }

    public static Builder newBuilder(String symbol) {
        return new Builder(symbol);
    }

    /**
     * Copies an existing stub's fields into a new builder; the metadata map is passed by
     * reference, so a stub built from it shares that map with the source stub.
     */
    public static Builder newBuilder(QuoteStub quoteStub) {
        final Builder builder = new Builder(quoteStub.getSymbol());
        builder.assetType(quoteStub.getAssetType());
        builder.description(quoteStub.getDescription());
        builder.metaData(quoteStub.getMetadata());

        return builder;
    }

    public QuoteStub(@NonNull AssetType assetType, @NonNull String symbol, @Nullable String description) {
        this(assetType, symbol, description, new HashMap<String, String>());
    }

    public QuoteStub(@NonNull AssetType assetType, @NonNull String symbol, @Nullable String description, @NonNull HashMap<String, String> metaData) {
        mAssetType = assetType;
        // Upper-casing here makes a lower-case and an upper-case spelling of the same symbol
        // produce equal stubs.
        mSymbol = symbol.toUpperCase();
        // A null description is stored as the empty string, so getDescription never returns null
        // for stubs built here.
        mDescription = description != null ? description : "";
        mMetaData = metaData;
    }

    public QuoteStub(@NonNull Builder builder) {
        mAssetType = builder.assetType;
        mSymbol = builder.symbol.toUpperCase();
        // Unlike the four-argument constructor, this one takes the builder's description as is,
        // with no null substitution.
        mDescription = builder.description;
        mMetaData = builder.metaData;
    }

    //region getters
    @NonNull
    public AssetType getAssetType() {
        return mAssetType;
    }

    @NonNull
    public String getSymbol() {
        return mSymbol;
    }

    @NonNull
    public String getSymbolDisplay() {
        // Both display getters return the stored symbol unchanged; getSuggestionDisplay goes
        // through this one.
        return mSymbol;
    }

    @NonNull
    public String getSuggestionDisplay() {
        return getSymbolDisplay();
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public HashMap<String, String> getMetadata() {
        return mMetaData;
    }
    //endregion

    //region object overrides
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Comparing exact classes means an instance of a subclass never equals a QuoteStub.
        if (obj == null || QuoteStub.class != obj.getClass()) return false;
        QuoteStub that = (QuoteStub) obj;
        // Equality covers all four fields, metadata included, and hashCode hashes the same four,
        // so the two stay consistent.
        return mAssetType == that.mAssetType &&
                Objects.equals(mSymbol, that.mSymbol) &&
                Objects.equals(mDescription, that.mDescription) &&
                Objects.equals(mMetaData, that.mMetaData);
    }

    @NonNull
    @Override
    public String toString() {
        // The metadata map is left out of the string form.
        return "(" + mAssetType + ":" + mSymbol + ":" + mDescription + ")";
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAssetType, mSymbol, mDescription, mMetaData);
    }
    //endregion

    @NonNull
    public Bundle toBundle() {
        // Only the asset type name, symbol and description are written; the metadata is not
        // included.
        Bundle bundle = new Bundle();
        bundle.putString(ASSET_TYPE_KEY, mAssetType.name());
        bundle.putString(SYMBOL_KEY, mSymbol);
        bundle.putString(DESCRIPTION_KEY, mDescription);

        return bundle;
    }

    /**
     * @return true if this instance can be traded; Forex additionally depends on a feature flag.
     */
    public boolean isTradable() {
        // An asset that is not cash settled is never tradable. Among cash-settled assets only
        // Forex is gated, by the feature flag read at call time.
        if (!mAssetType.isCashSettled()) {
            return false;
        }
        if (mAssetType.equals(AssetType.Forex)) {
            return FeatureFlags.isForexEnabled();
        }

        return true;
    }

    // region Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuoteStub> CREATOR = new QuoteStubCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The asset type is written as its ordinal, with -1 for null. The Parcel constructor must
        // read the fields in this same order: int, symbol, description, serializable map.
        dest.writeInt(mAssetType == null ? -1 : mAssetType.ordinal());
        dest.writeString(mSymbol);
        dest.writeString(mDescription);
        dest.writeSerializable(mMetaData);
    }

    public QuoteStub(Parcel in){
        int assetTypeOrdinal = in.readInt();
        // Ordinals follow AssetType's declaration order, so reordering that enum changes what an
        // existing parcel decodes to.
        mAssetType = assetTypeOrdinal == -1 ? null : AssetType.values()[assetTypeOrdinal];
        mSymbol = in.readString();
        mDescription = in.readString();
        // The map comes back through Java serialization and is cast, unchecked, to HashMap.
        mMetaData = (HashMap<String, String>) in.readSerializable();
    }

//endregion
}
