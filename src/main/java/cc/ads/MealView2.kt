/*
 * Screen contract that is notified when a MealBean has finished loading.
 */
package cc.ads

import com.seltalia.beans.b.mvp.model.MealBean

interface MealView2:BaseView {
    fun onMealBeanLoaded(mealBean: MealBean)

}
