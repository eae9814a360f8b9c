/*
 * The settings a user session keeps (market type, sounds, tokens, account, credentials, targets,
 * login result, topics), as NoOpSettings implements them without keeping anything.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.TSNetwork;

import java.util.List;
import java.util.Set;

/**
 * Each getter here that returns a boxed Boolean may give null, and unboxing null into a boolean
 * throws NullPointerException. The same holds for the setters that take a Boolean, which accept
 * null where the primitive setters cannot.
 */
public interface UserSettings {
    void setMarketType(TSA.MarketType type);
    void setSoundEnabled(boolean on);
    void setVibrationEnabled(boolean on);
    void setFirstLaunch(boolean on);
    void setDeviceToken(String token);
    void setToken(String token);
    void setAccountId(String token);
    void setPinEnabled(boolean on);
    void setRememberUsername(Boolean on);
    void setShowDisclaimer(Boolean on);
    void setStreamingEnabled(Boolean on);
    void save();
    void clear();
    String getUsername();
    TSA.MarketType getMarketType();
    TSNetwork.Target getDefaultTarget();
    boolean isTouchIdEnabled();
    boolean isDemoMode();
    CredentialStore getCredentialStore();
    void setCredentialStore(CredentialStore store);
    int getSelectedIndex();
    String getEmail();
    /**
     * The time is a long, read back in the same unit that setLastActiveTime receives, which is
     * milliseconds by its parameter name.
     */
    long getLastActiveTime();
    /**
     * The portfolios are kept as a Set, so a name passed twice to setPortfolios is stored once,
     * and the order of the names is not part of the contract.
     */
    Set<String> getPortfolios();
    void setPortfolios(Set<String> portfolioSet);
    void setDefaultTarget(TSNetwork.Target target);
    void setTarget(TSNetwork.Target target);
    String getPassword();
    void setPassword(String pwd);
    void reload();
    TSNetwork.Target getTarget();
    void setLastActiveTime(long timeMillis);
    void setEmail(String email);
    void setPasscode(String pwd);
    void setMarketTypeForKey(String magicWord, TSA.MarketType marketType);
    String getAccountId();
    String getDeviceToken();
    void setMarketTopics(List<MarketTopic> list);
    List<MarketTopic> getMarketTopics();
    /**
     * This getter pairs with setRememberUsername and can return null, so callers should compare it
     * with Boolean.TRUE rather than unbox it.
     */
    Boolean getRememberUsername();
    boolean hasAcceptedTerms();
    boolean isFirstLaunch();
    boolean isPinEnabled();
    boolean isVibrationEnabled();
    String getToken();
    boolean isLoggedIn();
    LoginResult getLoginResult();
    void setLoginResult(LoginResult result);
    boolean isSoundEnabled();
}
