package cc.ads

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Adapter over a fixed list of prebuilt views. Page positions are indexes into views.
 */
class ViewListPagerAdapter(private val views: List<View>) : PagerAdapter(){

    override fun getCount(): Int  = views.size
    override fun isViewFromObject(view: View, `object`: Any): Boolean  {
        // instantiateItem returns the view itself as the page key, so comparing by identity is
        // enough.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        // Each view is added to the container when its page is created and removed in destroyItem.
        // A view can have only one parent, so the same view must not be in the list twice.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
