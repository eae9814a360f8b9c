package unnamed

/**
 * Represents an app version: major, minor, and patch.
 *
 * @param major  The major version. 0-255.
 * @param minor  The minor version. 0-255.
 * @param patch  The patch version. 0-255.
 */
class AppVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<AppVersion> {

    /** An integer representing this [AppVersion] as <major>.<minor>.<patch>.  */
    val code: Int = encode(major, minor, patch)

    /** Encodes a version with major, minor, and patch values to an integer.  */
    fun encode(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }

        return major shl 16 or (minor shl 8) or patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherVersion = other as? AppVersion ?: return false
        return code == otherVersion.code
    }

    override fun hashCode() = code

    override fun compareTo(other: AppVersion) = code - other.code

    override fun toString() = "$major.$minor.$patch"

    companion object {

        @JvmField
        val MINIMUM = AppVersion(1, 3, 30)
    }
}
