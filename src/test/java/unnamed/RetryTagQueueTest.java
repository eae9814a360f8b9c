package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J13: one retry prompt per burst of failed requests, each failed tag retried once, in order. */
public class RetryTagQueueTest {
    @Test
    public void firstFailureAsksForAPromptAndRetryHandsBackEachTagOnce() {
        RetryTagQueue queue = new RetryTagQueue();
        assertTrue(queue.offer("quotes"));
        assertFalse(queue.offer("time_range"));
        assertFalse(queue.offer("quotes"));
        assertEquals("quotes", queue.poll());
        assertEquals("time_range", queue.poll());
        assertNull(queue.poll());
        assertTrue(queue.offer("alerts"));
    }
}
