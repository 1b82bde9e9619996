package events;

/** The ad event reporter under the name some callers use: see event.EventDispatcher. */
public class EventDispatcher extends event.EventDispatcher {
}
