/*
 * Empty final class with no members, so it carries no slot data itself.
 */
package ad.slot;

public final class AdSlotToken {
}
