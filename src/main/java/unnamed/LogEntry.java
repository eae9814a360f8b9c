/* A log entry; SeverityMapping numbers its severity. */
package unnamed;

public class LogEntry {
    public enum Severity {
        Fatal
    }
}
