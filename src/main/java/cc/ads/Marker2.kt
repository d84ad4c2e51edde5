/*
 * Declares an empty interface with no members for types to implement.
 */
package cc.ads

interface Marker2
