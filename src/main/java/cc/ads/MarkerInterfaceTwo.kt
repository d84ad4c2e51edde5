/*
 * Empty interface, declaring no members and giving implementers no behavior.
 */
package cc.ads

interface MarkerInterfaceTwo
