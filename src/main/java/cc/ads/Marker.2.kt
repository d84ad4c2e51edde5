/*
 * Declares an empty internal marker interface with no members.
 */
package cc.ads

internal interface Marker
