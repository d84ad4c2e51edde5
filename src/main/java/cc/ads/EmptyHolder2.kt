package cc.ads

/**
 * Empty class with no members.
 */
class EmptyHolder2
