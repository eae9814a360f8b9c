/* A log message; LogLevelSwitchMap numbers its level. */
package unnamed;

public class LogMessage {
    public enum Level {
        Fatal
    }
}
