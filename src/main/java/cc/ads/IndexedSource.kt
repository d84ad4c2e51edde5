/*
 * Declares a Source that can also return a Source of the same element type for a given page index.
 */
package cc.ads

interface IndexedSource<T> : Source<T> {
    fun getPage(index: Int): Source<T>
}
