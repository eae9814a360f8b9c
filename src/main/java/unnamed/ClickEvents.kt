/*
 * The plain events that PostEventClickListener and PostEventClickListenerAlt post on a click.
 */
package unnamed

class ClickEvents {
    class Event

    class AltEvent
}
