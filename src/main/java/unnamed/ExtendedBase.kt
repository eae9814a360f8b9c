package unnamed

// --- ExtendedBase ---
 open class ExtendedBase : BaseMarker() {
}
