package app.home.guide;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.home_page.SDKHomeActivity;

/**
 * Category button: selects it and scrolls the CPL list to that category's header row.
 */
public class CplTaskClickListener implements View.OnClickListener {
    public final SDKHomeActivity activity;
    public final CplTaskBean bean;
    public final CplTaskCategoryButton button;

    public CplTaskClickListener(SDKHomeActivity activity, CplTaskBean bean, CplTaskCategoryButton button) {
        this.activity = activity;
        this.bean = bean;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Clears every category button first so that only the tapped one stays selected.
        activity.clearCategorySelection();
        button.setSelected(true);
        // indexOf relies on the bean's equals; on -1 (category not in the adapter's list) the list
        // is not moved.
        int position = activity.cplTaskAdapter.tasks.indexOf(bean);
        if (position >= 0) {
            activity.listView.setSelection(position);
        }
    }
}
