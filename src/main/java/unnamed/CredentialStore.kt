/*
 * Three-way choice of credential store, one of them None.
 */
package unnamed

// --- CredentialStore ---
enum class CredentialStore {
    None,
    SmartLock,
    Local
}
