package cc.ads

/**
 * Empty marker interface with no members.
 */
interface Marker3
