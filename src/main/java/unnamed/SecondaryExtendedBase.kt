package unnamed

// --- SecondaryExtendedBase ---
open class SecondaryExtendedBase : ExtendedBase() {
}
