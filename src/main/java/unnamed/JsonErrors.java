/*
 * A parser from response text to T; a body it can't read is reported as a ParseError.
 */
package unnamed;

public interface JsonErrors<T> {
    T parse(String json) throws ParseError;

    class ParseError extends Exception {
        public ParseError(String message) {
            super(message);
        }

        public ParseError(Throwable cause) {
            super(cause);
        }

        public ParseError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
