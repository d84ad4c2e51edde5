/*
 * Declares an empty marker interface with no members.
 */
package cc.ads

interface TaskMarker2
