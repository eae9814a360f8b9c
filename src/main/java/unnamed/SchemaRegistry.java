/*
 * Holds two shared Transformer instances: a lite one built directly and a full one loaded by
 * reflection.
 */
package unnamed;

public final class SchemaRegistry {

  /**  Singleton instances of various Schemas.  */
  public static final Transformer FULL_SCHEMA = loadFullSchema();
  public static final Transformer LITE_SCHEMA = new Message3Transformer();

  public static Transformer getFullSchema() {
    return FULL_SCHEMA;
  }

  public static Transformer getLiteSchema() {
    return LITE_SCHEMA;
  }

  /**
   * Any failure to find or construct the full class, such as its absence from the classpath, is
   * swallowed and yields null, so getFullSchema may return null.
   */
  public static Transformer loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      return (Transformer) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
