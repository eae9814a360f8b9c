/*
 * A thread-safe FIFO of distinct strings, with every operation synchronized on the backing list.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class StringQueue {

   public final List<String> queue;

   public StringQueue() {
      this.queue = new LinkedList<>();
   }

   // Adds the value unless already queued; returns true only if the queue was empty before
   public boolean enqueue(String value) {
      List<String> lock = this.queue;
      boolean wasEmpty = false;
      synchronized(lock) {
         boolean empty = this.queue.isEmpty();
         if(empty) {
            wasEmpty = true;
            this.queue.add(value);
         } else {
            // Duplicates are dropped: enqueueing "a" on an empty queue returns true, "a" again
            // adds nothing, and "b" is appended and returns false.
            boolean present = this.queue.contains(value);
            if(!present) {
               this.queue.add(value);
            }
         }
         return wasEmpty;
      }
   }

   public String dequeue() {
      List<String> lock = this.queue;
      synchronized(lock) {
         boolean empty = this.queue.isEmpty();
         String head;
         // Returns null when empty, otherwise removes and returns the oldest entry.
         if(empty) {
            head = null;
         } else {
            head = this.queue.remove(0);
         }

         return head;
      }
   }
}
