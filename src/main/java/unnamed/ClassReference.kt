/*
 * Wraps a Java Class for descriptor lookups, with equality and hash both going through
 * ClassMapping.objectTypeOf, so references with the same object type compare equal.
 */
package unnamed

class ClassReference(
        jClass: Class<*>
) : ClassDescriptor<Any>, ClassProvider {
    override val providedClass: Class<*> = jClass

    override fun equals(other: Any?): Boolean =
            other is ClassReference && ClassMapping.objectTypeOf(this) == ClassMapping.objectTypeOf(other)

    override fun hashCode(): Int = ClassMapping.objectTypeOf(this).hashCode()

    override fun toString(): String = "$providedClass (Kotlin reflection is not available)"
}
