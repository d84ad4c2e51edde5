/*
 * Declares TaskMarker3, an empty interface with no members.
 */
package cc.ads

interface TaskMarker3
