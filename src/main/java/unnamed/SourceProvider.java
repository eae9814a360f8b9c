/*
 * Declares one method, getQuery, returning a Query over T.
 */
package unnamed;

public interface SourceProvider<T> {

  Query<T> getQuery();
}
