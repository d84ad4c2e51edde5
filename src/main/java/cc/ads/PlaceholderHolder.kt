/*
 * Class with no members, state or behavior; instances carry no data.
 */
package cc.ads

class PlaceholderHolder
