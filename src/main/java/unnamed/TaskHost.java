/* The target whose task ViewRunnable runs. */
package unnamed;

public interface TaskHost {
    void runTask();
}
