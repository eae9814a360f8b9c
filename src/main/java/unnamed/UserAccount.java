/*
 * Represents an account read from JSON through Gson field names, and implements Account by
 * deriving its type checks from the type string. Instances are immutable, so changes go through
 * UserAccountBuilder, whose copy constructor seeds all seven fields from an existing account
 * before build makes a new one. Identity for equals, hashCode and compareTo rests only on type,
 * key, name and display name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UserAccount implements Account, Comparable<UserAccount> {

   @SerializedName("Name")
   public final String name;
   @SerializedName("DisplayName")
   public final String displayName;
   /**
    * Has no SerializedName, so Gson matches it by the field name enabled.
    */
   public final boolean enabled;
   @SerializedName("Key")
   public final String key;
   @SerializedName("AltId")
   public final String altId;
   @SerializedName("Type")
   public final String type;
   @SerializedName("Settings")
   public final AccountSettings settings;

   /**
    * Gson uses this constructor, so keys missing from the JSON leave the strings empty, altId and
    * settings null and enabled false.
    */
   public UserAccount() {
      type = "";
      key = "";
      name = "";
      displayName = "";
      altId = null;
      settings = null;
      enabled = false;
   }

   public UserAccount(UserAccountBuilder builder) {
      type = UserAccountBuilder.getType(builder);
      key = UserAccountBuilder.getKey(builder);
      name = UserAccountBuilder.getName(builder);
      displayName = UserAccountBuilder.getDisplayName(builder);
      altId = UserAccountBuilder.getAltId(builder);
      settings = UserAccountBuilder.getSettings(builder);
      enabled = UserAccountBuilder.isEnabled(builder);
   }

   /**
    * altId and settings stay null and enabled stays false, so hasAltId and isMarginSettingEnabled
    * are both false for such accounts.
    */
   public UserAccount(String type, String key, String name, String displayName) {
      this.type = type;
      this.key = key;
      this.name = name;
      this.displayName = displayName;
      altId = null;
      settings = null;
      enabled = false;
   }

   public static boolean isEnabled(UserAccount account) {
      return account.enabled;
   }

   @Override
   public boolean isForex() {
      return getAccountType() == AccountType.FOREX;
   }

   @Override
   public boolean isAccountEnabled() {
      return enabled;
   }

   @Override
   public boolean isMargin() {
      return getAccountType() == AccountType.MARGIN;
   }

   @Override
   public boolean isMarginSettingEnabled() {
      AccountSettings settings = this.settings;
      // True only for a margin account whose settings object exists and reports enabled; a cash
      // account with enabled settings still gives false.
      return isMargin() && settings != null && settings.isEnabled();
   }

   @Override
   public boolean isCash() {
      return getAccountType() == AccountType.CASH;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      // The exact class comparison means a subclass instance never equals a UserAccount.
      if (obj == null || UserAccount.class != obj.getClass()) {
         return false;
      }
      final UserAccount account = (UserAccount) obj;
      // Each comparison is null-safe: two nulls match, and null against non-null does not. altId,
      // settings and enabled are not compared.
      if (type != null ? !type.equals(account.type) : account.type != null) {
         return false;
      }
      if (key != null ? !key.equals(account.key) : account.key != null) {
         return false;
      }
      if (name != null ? !name.equals(account.name) : account.name != null) {
         return false;
      }
      return !(displayName != null ? !displayName.equals(account.displayName) : account.displayName != null);
   }

   @Override
   public String getDisplayName() {
      return displayName;
   }

   @Override
   public AccountType getAccountType() {
      // The type string is parsed on every call, so each is* check repeats that parse.
      return AccountType.fromString(type);
   }

   @Override
   public String getId() {
      // The id is the display name, so two accounts with the same display name share an id even
      // when their keys differ.
      return displayName;
   }

   @Override
   public String getKey() {
      return key;
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public boolean hasAltId() {
      // An empty altId counts as absent, the same as null.
      return altId != null && altId.length() > 0;
   }

   @Override
   public int hashCode() {
      // Hashes the same four fields as equals, combined with the 31 multiplier; if all four are
      // null the result is 0.
      int hash = (type != null ? type.hashCode() : 0);
      hash = 31 * hash + (key != null ? key.hashCode() : 0);
      hash = 31 * hash + (name != null ? name.hashCode() : 0);
      hash = 31 * hash + (displayName != null ? displayName.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean isFutures() {
      return getAccountType() == AccountType.FUTURES;
   }

   @Override
   public boolean isNotAltOrCash() {
      return !hasAltId() && !isCash();
   }

   @Override
   public String toString() {
      return displayName;
   }

   public String getAltId() {
      return altId;
   }

   @Override
   public AccountSettings getSettings() {
      return settings;
   }

   public String getType() {
      return type;
   }

   public static UserAccountBuilder builder() {
      return new UserAccountBuilder();
   }

   /**
    * Returns 0 if type, display name, key and name are all equal, otherwise orders by the first
    * of them that differs.
    */
   @Override
   public int compareTo(UserAccount into) {
      // A null field sorts before a set one.
      int result = ThemeAttrs.compareOrdered(type, into.type);
      if (result != 0) return result;
      result = ThemeAttrs.compareOrdered(displayName, into.displayName);
      if (result != 0) return result;
      result = ThemeAttrs.compareOrdered(key, into.key);
      if (result != 0) return result;
      return ThemeAttrs.compareOrdered(name, into.name);
   }

   public static class UserAccountBuilder {
      public String type;
      public String key;
      public String name;
      public String displayName;
      public boolean enabled;
      public String altId;
      public AccountSettings settings;

      /**
       * Copies every field, including enabled through the static accessor, so building from an
       * unmodified copy gives an equal account.
       */
      public UserAccountBuilder(UserAccount account) {
         type = account.getType();
         key = account.getKey();
         name = account.getName();
         displayName = account.getDisplayName();
         altId = account.getAltId();
         settings = account.getSettings();
         enabled = UserAccount.isEnabled(account);
      }

      /**
       * Leaves every field null and enabled false until setters run.
       */
      public UserAccountBuilder() {

      }

      /**
       * Setters return this so that calls chain before build.
       */
      public UserAccountBuilder setAltId(String altId) {
         this.altId = altId;
         return this;
      }

      public UserAccountBuilder setDisplayName(String displayName) {
         this.displayName = displayName;
         return this;
      }

      public UserAccountBuilder setKey(String key) {
         this.key = key;
         return this;
      }

      public UserAccountBuilder setName(String name) {
         this.name = name;
         return this;
      }

      public UserAccountBuilder setType(String type) {
         this.type = type;
         return this;
      }

      public UserAccountBuilder setSettings(AccountSettings settings) {
         this.settings = settings;
         return this;
      }

      public UserAccountBuilder setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public UserAccount build() {
         return new UserAccount(this);
      }

      /**
       * Static readers that UserAccount's builder constructor uses to pull each field.
       */
      public static String getType(UserAccountBuilder builder) {
         return builder.type;
      }

      public static String getKey(UserAccountBuilder builder) {
         return builder.key;
      }

      public static String getName(UserAccountBuilder builder) {
         return builder.name;
      }

      public static String getDisplayName(UserAccountBuilder builder) {
         return builder.displayName;
      }

      public static String getAltId(UserAccountBuilder builder) {
         return builder.altId;
      }

      public static AccountSettings getSettings(UserAccountBuilder builder) {
         return builder.settings;
      }

      public static boolean isEnabled(UserAccountBuilder builder) {
         return builder.enabled;
      }
   }
}
