/*
 * Declares Marker, an interface with no members to implement.
 */
package cc.ads

interface Marker
