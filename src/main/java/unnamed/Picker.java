/*
 * Declares only a nested set of start, stop, resume and pause callbacks, with no methods of its
 * own.
 */
package unnamed;

public interface Picker {

    public interface Callbacks {

        public void onStart();

        public void onStop();

        public void onResume();

        public void onPause();

    }

}
