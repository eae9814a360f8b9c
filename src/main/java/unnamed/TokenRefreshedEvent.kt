package unnamed

/**
 * Event carrying a refreshed auth token.
 */
data class TokenRefreshedEvent(val authToken: String)
