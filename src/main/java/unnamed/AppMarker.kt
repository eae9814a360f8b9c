package unnamed

// --- AppMarker ---
interface AppMarker {
}
