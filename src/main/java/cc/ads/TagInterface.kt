/*
 * Marker interface that declares no members.
 */
package cc.ads

interface TagInterface
