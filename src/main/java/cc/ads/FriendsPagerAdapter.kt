/*
 * Gives a ViewPager one prebuilt RecyclerView per title. instantiateItem attaches the list at a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * pages to keys by identity, and destroyItem detaches them.
 */
package cc.ads

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class FriendsPagerAdapter(
        private val titltStr: List<String>,
        private val recyList: List<RecyclerView>
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The titles set the page count, so recyList needs at least as many entries.
     */
    override fun getCount(): Int = titltStr.size

    override fun getPageTitle(position: Int): CharSequence? = titltStr[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = recyList[position]
        container.addView(recyList[position])
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page counts as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
