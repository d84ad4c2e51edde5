/*
 * Fetches the user's task lists from one endpoint and keeps the parsed model in myTaskModel, where
 * TaskResultRunnable reads it once the fetch is done.
 */
package app.mytask.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskModelBean;

import java.util.HashMap;

public class MyTaskRepository {

    public MyTaskModelBean myTaskModel;

    public MyTaskRepository() {

    }

    public HttpResponseBean fetchMyTasks() {
        HttpResponseBean response = AppHelper.request("/app/channel/myTask",
                new HashMap<String, String>(),
                MyTaskModelBean.class);
        if (response.success()) {
            myTaskModel = (MyTaskModelBean) response.getDataBean();

            // With disableSection 1, task_list is cleared; with 2, cpl_list and recommend_list are
            // cleared; any other value keeps every list. On a failed response myTaskModel keeps
            // its previous value.
            if (((AppConfig)AppHelper.instance).getDisableSection() == 1) {
                myTaskModel.task_list = null;
            } else if (((AppConfig)AppHelper.instance).getDisableSection() == 2) {
                myTaskModel.cpl_list = null;
                myTaskModel.recommend_list = null;
            }
        }
        return response;
    }
}
