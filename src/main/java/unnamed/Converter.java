/*
 * Contract turning a JsonObjectWrapper into a T; ParseException2 carries message and cause.
 */
package unnamed;

public interface Converter<T> {

  T parse2(JsonObjectWrapper o) throws ParseException2;

  class ParseException2 extends Exception {
    public ParseException2(String detailMessage, Exception cause) {
      super(detailMessage, cause);
    }
  }
}
