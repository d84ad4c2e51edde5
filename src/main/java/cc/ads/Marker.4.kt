/*
 * Declares an interface with no members.
 */
package cc.ads

interface Marker
