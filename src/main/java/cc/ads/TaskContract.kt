/*
 * Empty interface with no members; it declares nothing to implement.
 */
package cc.ads

interface TaskContract
