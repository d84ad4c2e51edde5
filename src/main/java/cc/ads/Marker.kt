/*
 * Declares an empty interface with no members that types can implement.
 */
package cc.ads

interface Marker
