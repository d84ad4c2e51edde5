package cc.ads

/**
 * The context a Continuation runs in.
 */
interface ServiceLocator
