/*
 * Defines two flags in a package-scoped flag store, a boolean defaulting to false and a long
 * defaulting to 0; support is always reported true and the boolean flag is read on each call.
 */
package unnamed;

public final class ReferrerFlags implements ReferrerFlagValues {

    public static final Flag<Boolean> delayedInstallEnabled;
    public static final Flag<Long> delayedInstallId;

    static {
        // Both flags come from one builder, created once when the class is initialized.
        FlagBuilder factory = new FlagBuilder(FlagStore.forPackage("com.google.android.gms.measurement"));
        delayedInstallEnabled = factory.booleanFlag("measurement.sdk.referrer.delayed_install_referrer_api", false);
        delayedInstallId = factory.longFlag("measurement.id.sdk.referrer.delayed_install_referrer_api", 0L);
    }

    @Override
    public final boolean isDelayedInstallReferrerApiEnabled() {
        return delayedInstallEnabled.value();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
