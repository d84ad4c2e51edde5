/*
 * Declares no members, so implementing it adds no behavior.
 */
package cc.ads

public interface TaskMarker {
}
