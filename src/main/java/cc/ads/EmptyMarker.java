/*
 * Class with no members; it carries no state or behaviour.
 */
package cc.ads;

public class EmptyMarker {
}
