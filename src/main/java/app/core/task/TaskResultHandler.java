/*
 * Main-thread handler for the quota check result that TaskStatusFetcher packs into a Bundle. It
 * first dismisses the loading dialog, then branches on the ISSUCCESS code string.
 */
package app.core.task;

import android.os.Bundle;

import app.util.StringUtils;

// 处理任务名额查询结果
public class TaskResultHandler implements Runnable{
            public final Bundle bundle;
            public final TaskStatusFetcher fetcher;

            public TaskResultHandler(TaskStatusFetcher f,Bundle b){
                fetcher = f;
                bundle = b;
            }
            @Override
            public void run() {
                fetcher.activity.dismissLoadingDialog();
                String isSuccess = bundle.getString("ISSUCCESS");
                // Code 407 means the task timed out and 401 or 402 mean all places are taken; each
                // shows an HTML dialog and stops.
                if("407".equals(isSuccess)){
                    fetcher.activity.showHtmlDialog("任务已超时");
                    return;
                }
                // 任务已被抢完
                if("401".equals(isSuccess) || "402".equals(isSuccess)){
                    fetcher.activity.showHtmlDialog("任务已被抢完");
                    return;
                }

                // On 200 the task is set to going, then the download button is clicked
                // programmatically to carry on.
                if("200".equals(isSuccess)){// 正常状态
                    fetcher.activity.presenter.stateHelper.task.setStatusToGoing();
                    fetcher.activity.downloadBtn.performClick();
                }else{
                    // Any other code, including a missing one, shows MSG as a toast, or a network
                    // error message when MSG is empty.
                    String msg = bundle.getString("MSG");
                    if(StringUtils.isEmpty(msg)){
                        msg = "网络异常！";
                    }
                    StringUtils.showToast(msg);
                }
            }
        }
