/*
 * Plain mutable holder for a coral name, title and description, all nullable.
 */
package com.seltalia.beans.ad

class CoralItem {
    var coralName: String? = null
    var coralTitle: String? = null
    var coralDesc: String? = null
}
