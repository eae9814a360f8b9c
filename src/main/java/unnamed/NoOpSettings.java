/*
 * Implements every UserSettings method without keeping any state. Setters, save, clear and
 * reload discard their input, and getters return fixed constants no matter what was called before.
 * A value written through a setter is never read back, so callers cannot round-trip state through
 * this object.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.TSNetwork;

import java.util.List;
import java.util.Set;

/**
 * A no-op settings object that stores nothing and just returns safe default values.
 */
public class NoOpSettings implements UserSettings {
	/**
	 * Returns a new instance on every call; instances have no fields, so any two behave the same.
	 */
	public static NoOpSettings create(){
		return new NoOpSettings();
	}
	
	@Override
	public void setMarketType(TSA.MarketType type) {
		
	}

	@Override
	public void setSoundEnabled(boolean on) {
		
	}

	@Override
	public void setVibrationEnabled(boolean on) {
		
	}

	@Override
	public void setFirstLaunch(boolean on) {
		
	}

	@Override
	public void setDeviceToken(String token) {
		
	}

	@Override
	public void setToken(String token) {
		
	}

	@Override
	public void setAccountId(String token) {
		
	}

	@Override
	public void setPinEnabled(boolean on) {
		
	}

	@Override
	public void setRememberUsername(Boolean on) {
		
	}

	@Override
	public void setShowDisclaimer(Boolean on) {
		
	}

	@Override
	public void setStreamingEnabled(Boolean on) {
		
	}

	@Override
	public void save() {
		
	}

	@Override
	public void clear() {
		
	}

	@Override
	public String getUsername() {
		// Returns an empty string rather than null, as do getEmail, getAccountId, getDeviceToken
		// and getToken, so those results can be used without a null check.
		return "";
	}

	@Override
	public TSA.MarketType getMarketType() {
		return TSA.MarketType.UNKNOWN;
	}

	@Override
	public TSNetwork.Target getDefaultTarget() {
		return TSNetwork.Target.Production;
	}

	@Override
	public boolean isTouchIdEnabled() {
		return false;
	}

	@Override
	public boolean isDemoMode() {
		return false;
	}

	@Override
	public CredentialStore getCredentialStore() {
		// Returns null, unlike the string getters, so callers reaching the credential store
		// through this object must handle a missing store.
		return null;
	}

	@Override
	public void setCredentialStore(CredentialStore store) {
		
	}

	@Override
	public int getSelectedIndex() {
		// -1 marks no selected position, since 0 would name the first entry.
		return -1;
	}

	@Override
	public String getEmail() {
		return "";
	}

	@Override
	public long getLastActiveTime() {
		return 0;
	}

	@Override
	public Set<String> getPortfolios() {
		// Returns null, not an empty set, so iterating the result directly throws
		// NullPointerException.
		return null;
	}

	@Override
	public void setPortfolios(Set<String> portfolioSet) {
	}

	@Override
	public void setDefaultTarget(TSNetwork.Target target) {
		
	}

	@Override
	public void setTarget(TSNetwork.Target target) {
		
	}

	@Override
	public String getPassword() {
		// Returns null, while getUsername and getEmail return empty strings, so password handling
		// needs its own null check.
		return null;
	}

	@Override
	public void setPassword(String pwd) {
		
	}

	@Override
	public void reload() {
		
	}

	@Override
	public TSNetwork.Target getTarget() {
		return TSNetwork.Target.Production;
	}

	@Override
	public void setLastActiveTime(long timeMillis) {
		
	}

	@Override
	public void setEmail(String email) {
		
	}

	@Override
	public void setPasscode(String pwd) {
		
	}

	@Override
	public void setMarketTypeForKey(String magicWord, TSA.MarketType marketType) {
		
	}

	@Override
	public String getAccountId() {
		return "";
	}

	@Override
	public String getDeviceToken() {
		return "";
	}

	@Override
	public void setMarketTopics(List<MarketTopic> list) {
		
	}

	@Override
	public List<MarketTopic> getMarketTopics() {
		// Returns null rather than an empty list, matching getPortfolios.
		return null;
	}

	@Override
	public Boolean getRememberUsername() {
		// The literal false is autoboxed to Boolean.FALSE, so this Boolean-typed getter never
		// yields null here.
		return false;
	}

	@Override
	public boolean hasAcceptedTerms() {
		return false;
	}

	@Override
	public boolean isFirstLaunch() {
		// Reports a first launch on every call, because setFirstLaunch discards its argument.
		return true;
	}

	@Override
	public boolean isPinEnabled() {
		return false;
	}

	@Override
	public boolean isVibrationEnabled() {
		return false;
	}

	@Override
	public String getToken() {
		return "";
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public LoginResult getLoginResult() {
		return null;
	}

	@Override
	public void setLoginResult(LoginResult result) {
		
	}

	@Override
	public boolean isSoundEnabled() {
		return false;
	}

}
