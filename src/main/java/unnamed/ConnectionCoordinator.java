/*
 * Holds the settings for one API client connection: account, requested scopes, optional APIs with
 * their extra scopes, a popup view, package names, attribution, sign-in flag and popup gravity.
 * Everything except sessionId is fixed at construction, where the union of all scopes is computed
 * once. Builder collects the values, and build passes them straight to the constructor.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConnectionCoordinator {
   public final Account account;
   public final Set<Scope> requestedScopes;
   public final Set<Scope> allRequestedScopes;
   public final Map<ApiOptions<?>, OptionalApi> optionalApis;
   public final View view;
   public final String clientPackageName;
   public final String realClientPackageName;
   public final ClientCapabilities attributionInfo;
   public final boolean signInEnabled;
   public final int gravityForPopups;
   /**
    * The only mutable field, null until setSessionId is called.
    */
   public Integer sessionId;

   public ConnectionCoordinator(Account account, Set<Scope> scopes, Map<ApiOptions<?>, OptionalApi> optionalApis, int gravityForPopups, View view, String clientPackageName, String realClientPackageName, ClientCapabilities attributionInfo, boolean signInEnabled) {
      this.account = account;
      // Null becomes an empty set; otherwise the caller's set is wrapped, not copied, so later
      // changes to it show through here.
      this.requestedScopes = (scopes == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(scopes));
      // The map is kept as passed, with no copy or read-only wrapper.
      this.optionalApis = (optionalApis == null ? Collections.EMPTY_MAP : optionalApis);
      this.view = view;
      this.gravityForPopups = gravityForPopups;
      this.clientPackageName = clientPackageName;
      this.realClientPackageName = realClientPackageName;
      this.attributionInfo = attributionInfo;
      this.signInEnabled = signInEnabled;
      Set<Scope> allScopes = new HashSet<>(this.requestedScopes);
      // Every OptionalApi must have non-null scopes, because addAll on null throws. Requested {A}
      // plus one optional API with {B} yields {A, B}.
      for (OptionalApi optionalApi : this.optionalApis.values()) {
         allScopes.addAll(optionalApi.scopes);
      }
      // Built from a private copy, so this union does not follow later changes to the requested
      // set.
      this.allRequestedScopes = Collections.unmodifiableSet(allScopes);
   }

   public final Account getAccount() {
      return this.account;
   }

   @Deprecated
   public final String getAccountName() {
      if (account != null) {
         return this.account.name;
      }
      return null;
   }

   public final Account getAccountOrDefault() {
      if (account != null) {
         return this.account;
      }
      // With no account set, each call creates a new placeholder account of type com.google.
      return new Account("<<default account>>", "com.google");
   }

   public final Set<Scope> getAllRequestedScopes() {
      return this.allRequestedScopes;
   }

   public final Integer getSessionId() {
      return this.sessionId;
   }

   public final Map<ApiOptions<?>, OptionalApi> getOptionalApis() {
      return this.optionalApis;
   }

   public final String getRealClientPackageName() {
      return this.realClientPackageName;
   }

   public final String getClientPackageName() {
      return this.clientPackageName;
   }

   public final Set<Scope> getRequestedScopes() {
      return this.requestedScopes;
   }

   public final ClientCapabilities getAttributionInfo() {
      return this.attributionInfo;
   }

   public final boolean isSignInEnabled() {
      return this.signInEnabled;
   }

   public final void setSessionId(Integer sessionId) {
      this.sessionId = sessionId;
   }

   public final Set<Scope> getScopesFor(ApiOptions<?> api) {
      OptionalApi optionalApi = this.optionalApis.get(api);
      // An API with extra scopes gets a new mutable set of the requested scopes plus its own, so
      // {A} and {B} give {A, B}; otherwise the read-only requested set itself is returned.
      if ((optionalApi != null) && (!optionalApi.scopes.isEmpty())) {
         Set<Scope> localSet = new HashSet<>(this.requestedScopes);
         localSet.addAll(optionalApi.scopes);
         return localSet;
      }
      return this.requestedScopes;
   }

   public static final class OptionalApi {
      public Set<Scope> scopes;
   }

   public static final class Builder {
      public Account account;
      public boolean signInEnabled;
      public CompactSet<Scope> scopes;
      /**
       * Gravity 0 and ClientCapabilities.DEFAULT apply unless these fields are reassigned.
       */
      public int gravityForPopups = 0;
      public ClientCapabilities attributionInfo = ClientCapabilities.DEFAULT;
      public Map<ApiOptions<?>, ConnectionCoordinator.OptionalApi> optionalApis;
      public String realClientPackageName;
      public View view;
      public String clientPackageName;

      public final Builder setAccount(Account account) {
         this.account = account;
         return this;
      }

      public final Builder setClientPackageName(String packageName) {
         this.clientPackageName = packageName;
         return this;
      }

      public final Builder addScopes(Collection<Scope> scopes) {
         // The set is created on first use, so repeated calls accumulate; if this is never called,
         // scopes stays null and the coordinator gets an empty set.
         if (this.scopes == null) {
            this.scopes = new CompactSet<>();
         }
         this.scopes.addAll(scopes);
         return this;
      }

      public final Builder setRealClientPackageName(String packageName) {
         this.realClientPackageName = packageName;
         return this;
      }

      public final ConnectionCoordinator build() {
         // The builder's scope set is passed without a copy, so adding scopes after build changes
         // the built requestedScopes but not its allRequestedScopes.
         return new ConnectionCoordinator(this.account, this.scopes, this.optionalApis, this.gravityForPopups, this.view, this.clientPackageName, this.realClientPackageName, this.attributionInfo, this.signInEnabled);
      }
   }
}
