/*
 * Click handler that checks the feedback form and starts the upload. It needs a non-empty account,
 * a selected option mapped to index 0, 1 or 2, and a chosen screenshot; each failed check shows a
 * toast and returns. On success it shows the presenter's loading view and runs
 * FeedbackUploadRunnable on the shared executor.
 */
package app.core.task;

import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;
import app.util.StringUtils;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackValidator implements View.OnClickListener {
        public final CplFeedbackActivity activity;

        public FeedbackValidator(CplFeedbackActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            String account = activity.accountEdit.getText().toString();
            // The remark is optional and is passed on unchecked, even when empty.
            String hint = activity.remarkEdit.getText().toString();
            if(StringUtils.isEmpty(account)){
                AppHelper.showToast("请填写游戏ID或游戏注册账号", 1);
                return;
            }
            // Stays -1 when no option is selected; options are tested in order, so the earliest
            // selected wins, e.g. second and third both selected gives 1.
            int checkIndex =-1;
            if(activity.firstOption.isSelected() ){
                checkIndex = 0;
            }else if(activity.secondOption.isSelected() ){
                checkIndex = 1;
            }else if(activity.thirdOption.isSelected() ){
                checkIndex = 2;
            }
            if(checkIndex<0 ){
                AppHelper.showToast("请选择不同步内容", 1);
                return;
            }

            // 截图选择完成后才提交
            if(activity.isScreenshotSelected()){// 提交数据
                FeedbackPresenter presenter = activity.presenter;
                // Loading is shown on the click thread before the upload is queued on the
                // executor.
                presenter.view.showLoading();
                ((AppConfig) AppHelper.instance).getExecutor().execute(new FeedbackUploadRunnable(presenter, account, checkIndex, hint));
            }
            else {
                AppHelper.showToast("请选择完截图后再上传", 1);
            }
        }
    }
