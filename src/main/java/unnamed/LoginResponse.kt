/*
 * Holds the login reply as Gson maps it from JSON keys such as "Accounts" and "Session", with
 * nested Harmony, Session and Account2 models. Property setters are private, so values arrive only
 * through deserialization, which writes the fields directly, and callers read them afterwards. The
 * nullable Boolean flags stay private and are read through getters that turn an absent flag into
 * false. equals and hashCode go through the same fields in the same order and handle nulls, so two
 * responses parsed from matching JSON compare equal.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class LoginResponse {
    /**
     * Null when the reply has no "Accounts" key; equals compares it element by element.
     */
    @SerializedName("Accounts")
    var accounts: Array<Account2>? = null
        private set

    /**
     * Kept nullable so a missing key can be told apart from false; callers read it through
     * isMonexUser().
     */
    @SerializedName("IsMonexUser")
    private var isMonexUser: Boolean? = null

    @SerializedName("IsNisaAccount")
    private var isNisaAccount: Boolean? = null

    @SerializedName("HasPendingKtmAgreements")
    private var hasPendingKtmAgreements: Boolean? = null

    @SerializedName("Notices")
    var notices: Array<TSNotice>? = null
        private set

    /**
     * Watch-list storage settings; null when the reply carries no "Harmony" object.
     */
    @SerializedName("Harmony")
    var harmony: Harmony? = null
        private set

    @SerializedName("Session")
    var session: Session? = null
        private set

    /**
     * An ArrayList, unlike the arrays here, so toString prints it directly rather than through
     * Arrays.toString.
     */
    @SerializedName("CryptoSymbols")
    var cryptoSymbols: ArrayList<String>? = null
        private set

    @SerializedName("NotificationTopics")
    var notificationTopics: Array<MarketTopic>? = null
        private set

    /**
     * An absent or null "HasPendingKtmAgreements" counts as false; isMonexUser and isNisaAccount
     * use the same default.
     */
    fun hasPendingKtmAgreements(): Boolean {
        return hasPendingKtmAgreements ?: false
    }

    fun isMonexUser(): Boolean {
        return isMonexUser ?: false
    }

    fun isNisaAccount(): Boolean {
        return isNisaAccount ?: false
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a LoginResponse.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as LoginResponse
        // Arrays.equals compares lengths and then each Account2 through its own equals, and treats
        // two null arrays as equal; == on arrays would compare only references.
        if (!Arrays.equals(accounts, that.accounts)) return false
        // Null-aware check: if this side is null the other side must be null too, otherwise the
        // values must be equal; e.g. null against false fails.
        if (if (isMonexUser != null) isMonexUser != that.isMonexUser else that.isMonexUser != null) return false
        if (if (isNisaAccount != null) isNisaAccount != that.isNisaAccount else that.isNisaAccount != null) return false
        if (if (hasPendingKtmAgreements != null) hasPendingKtmAgreements != that.hasPendingKtmAgreements else that.hasPendingKtmAgreements != null) return false
        if (!Arrays.equals(notices, that.notices)) return false
        // Harmony and Session are compared through their own equals, so responses whose nested
        // values match are equal even when the nested objects are separate instances.
        return if (if (harmony != null) harmony != that.harmony else that.harmony != null) false else !if (session != null) session != that.session else that.session != null
    }

    /**
     * Multiplies by 31 before adding each field, with null adding 0. If every field is null the
     * result stays 0, and it uses only fields that equals also compares.
     */
    override fun hashCode(): Int {
        var result = if (accounts != null) Arrays.hashCode(accounts) else 0
        result = 31 * result + if (isMonexUser != null) isMonexUser.hashCode() else 0
        result = 31 * result + if (isNisaAccount != null) isNisaAccount.hashCode() else 0
        result = 31 * result + if (hasPendingKtmAgreements != null) hasPendingKtmAgreements.hashCode() else 0
        result = 31 * result + if (notices != null) Arrays.hashCode(notices) else 0
        result = 31 * result + if (harmony != null) harmony.hashCode() else 0
        result = 31 * result + if (session != null) session.hashCode() else 0
        return result
    }

    /**
     * Arrays go through Arrays.toString so element contents print instead of array identity; the
     * flags print as true, false or null.
     */
    override fun toString(): String {
        return "LightspeedLogin(" +
                "accounts=" + Arrays.toString(accounts) +
                ", _isMonexUser=" + isMonexUser +
                ", _isNisaAccount=" + isNisaAccount +
                ", _hasPendingKtmAgreements=" + hasPendingKtmAgreements +
                ", notices=" + Arrays.toString(notices) +
                ", harmony=" + harmony +
                ", session=" + session +
                ", cryptoSymbols=" + cryptoSymbols +
                ", notificationTopics=" + Arrays.toString(notificationTopics) +
                ')'
    }

    /**
     * Watch-list settings from the "Harmony" object: a raw mode string and a migration number,
     * exposed through properties that supply defaults.
     */
    class Harmony {
        @SerializedName("WatchListStorageMode")
        private var watchListStorageMode: String? = null

        @SerializedName("WatchListMigrationNumber")
        private var watchListMigrationNumber: Int? = null
        /**
         * Defaults to 0 when "WatchListMigrationNumber" is missing.
         */
        val migrationNumber: Int
            get() = watchListMigrationNumber ?: 0

        // A missing or unrecognized mode falls back to server storage
        val storageMode: StorageLocation
            get() = when (watchListStorageMode?.lowercase()) {
                "migrateonly" -> StorageLocation.MigrateOnly
                "local" -> StorageLocation.Local
                else -> StorageLocation.Server
            }

        /**
         * Compares the raw mode string, so "Local" and "local" differ here even though storageMode
         * maps both to Local.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Harmony) return false
            return if (watchListStorageMode != other.watchListStorageMode) false else watchListMigrationNumber == other.watchListMigrationNumber
        }

        override fun hashCode(): Int {
            var result = if (watchListStorageMode != null) watchListStorageMode.hashCode() else 0
            result = 31 * result + if (watchListMigrationNumber != null) watchListMigrationNumber.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Harmony(_watchlistStorageMode=" + watchListStorageMode +
                    ", _watchListMigrationNumber=" + watchListMigrationNumber +
                    ')'
        }
    }

    /**
     * Session details from the reply; only "AppType" is mapped.
     */
    class Session {
        @SerializedName("AppType")
        private var appType: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Session) return false
            // Equal when both appType values are null or both are equal strings.
            return !if (appType != null) appType != other.appType else other.appType != null
        }

        override fun hashCode(): Int {
            return if (appType != null) appType.hashCode() else 0
        }

        override fun toString(): String {
            return "Session(appType=" + appType + ')'
        }
    }

    /**
     * One entry of the "Accounts" array. key, name and type are readable, and the three nullable
     * flags are read through getters that default to false.
     */
    class Account2 {
        @SerializedName("Key")
        var key: String? = null
            private set

        @SerializedName("Name")
        var name: String? = null
            private set

        @SerializedName("Type")
        var type: String? = null
            private set

        @SerializedName("EnrolledInRegTProgram")
        private var enrolledInRegTProgram: Boolean? = null

        @SerializedName("CryptoEnabled")
        private var cryptoEnabled: Boolean? = null

        @SerializedName("RequiresBuyingPowerWarning")
        private var requiresBuyingPowerWarning: Boolean? = null

        fun isCryptoEnabled(): Boolean {
            return cryptoEnabled ?: false
        }

        fun isEnrolledInRegTProgram(): Boolean {
            return enrolledInRegTProgram ?: false
        }

        fun isRequiresBuyingPowerWarning(): Boolean {
            return requiresBuyingPowerWarning ?: false
        }

        /**
         * Null-aware comparison of all six properties, one field after another; any other type,
         * including LoginResponse, is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Account2) return false
            if (if (key != null) key != other.key else other.key != null) return false
            if (if (name != null) name != other.name else other.name != null) return false
            if (if (type != null) type != other.type else other.type != null) return false
            if (if (enrolledInRegTProgram != null) enrolledInRegTProgram != other.enrolledInRegTProgram else other.enrolledInRegTProgram != null) return false
            return if (if (cryptoEnabled != null) cryptoEnabled != other.cryptoEnabled else other.cryptoEnabled != null) false else !if (requiresBuyingPowerWarning != null) requiresBuyingPowerWarning != other.requiresBuyingPowerWarning else other.requiresBuyingPowerWarning != null
        }

        override fun hashCode(): Int {
            var result = if (key != null) key.hashCode() else 0
            result = 31 * result + if (name != null) name.hashCode() else 0
            result = 31 * result + if (type != null) type.hashCode() else 0
            result = 31 * result + if (enrolledInRegTProgram != null) enrolledInRegTProgram.hashCode() else 0
            result = 31 * result + if (cryptoEnabled != null) cryptoEnabled.hashCode() else 0
            result = 31 * result + if (requiresBuyingPowerWarning != null) requiresBuyingPowerWarning.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Account(key=" + key +
                    ", name=" + name +
                    ", type=" + type +
                    ", _enrolledInRegTProgram=" + enrolledInRegTProgram +
                    ", _cryptoEnabled=" + cryptoEnabled +
                    ", _requiresBuyingPowerWarning=" + requiresBuyingPowerWarning +
                    ')'
        }
    }

    /**
     * Values that Harmony.storageMode produces from the lower-cased mode string: "migrateonly",
     * "local", or Server for anything else.
     */
    enum class StorageLocation {
        Server, Local, MigrateOnly
    }
}
