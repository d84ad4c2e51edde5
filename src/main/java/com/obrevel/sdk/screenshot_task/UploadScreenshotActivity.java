/*
 * Lets a user attach one local image per sample row of a screenshot task, then confirms the
 * submission and exposes the newly chosen files. onCreate reads the task settings from the
 * launching Intent, reveals any required text fields, and builds one ScreenshotItem view per
 * sample into a LinkedHashMap keyed by row index. Tapping an empty row stores it in pendingItem
 * and opens an image picker. onActivityResult turns the returned Uri into a file path and loads it
 * into that row. Submit checks the text fields and that every row is filled before a confirm
 * dialog; the callback methods handle progress, errors, success and the id-to-path map.
 */
package com.obrevel.sdk.screenshot_task;

import app.core.AppConfig;
import app.core.AppHelper;
import app.base.BaseActivity2;
import app.dialog.CommonDialog;
import app.imageload.ImageLoader;
import app.screenshot.task.CopyContentClickListener;
import app.screenshot.task.SampleImageLoader;
import app.screenshot.task.SampleImageClickListener;
import app.screenshot.task.UploadClickListener;
import app.screenshot.task.CloseClickListener;
import app.screenshot.task.UploadRequestHolder;
import app.screenshot.task.ScreenshotTaskCallback;
import app.screenshot.task.UploadedImageLoader;
import app.util.StringUtils;
import app.util.ToastMessage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own header, submit, delete and chosen-image views, so onClick
 * tells them apart by view id. It also serves as the ScreenshotTaskCallback handed to the
 * UploadRequestHolder created in onCreate.
 */
public class UploadScreenshotActivity extends BaseActivity2 implements View.OnClickListener, ScreenshotTaskCallback {

    public ViewGroup container;
    /**
     * Insertion order equals row order (keys 0..n-1). getLocalPaths, toUploadIndex and getHeaders
     * all rely on iterating rows top to bottom.
     */
    public Map<Integer, ScreenshotItem> items;
    public ArrayList<UploadScreenshotBean> samples;
    /**
     * Only shown as the denominator of the submit button counter; it is never compared with the
     * number of rows.
     */
    public int requestNumber;
    public Button submitButton;
    /**
     * The row whose picker is open. onActivityResult reads it because the picker result does not
     * say which row it belongs to.
     */
    public ScreenshotItem pendingItem;
    public int mainTaskId;
    public String taskId;
    public String subTitle;
    public String mainTitle;
    public UploadRequestHolder presenter;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.obrevel_activity_upload_screenshot_new);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // The extra key for the game id is spelled "needGameID", unlike the field name, so callers
        // must use that exact key.
        needGameAccount = getIntent().getBooleanExtra("needGameAccount", false);
        needGameId = getIntent().getBooleanExtra("needGameID", false);
        needGameOrderNumber = getIntent().getBooleanExtra("needGameOrderNumber", false);
        needMobile = getIntent().getBooleanExtra("needMobile", false);

        // The whole extra-parameter block shows only if at least one field is required. Each
        // EditText is looked up only when its flag is set, so onClick reads an input only under
        // the same flag.
        if (needGameAccount || needGameId || needGameOrderNumber || needMobile) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountInput = (EditText) findViewById(R.id.et_game_account);
            }
            if (needGameId) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdInput = (EditText) findViewById(R.id.et_game_id);
            }
            if (needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                orderNumberInput = (EditText) findViewById(R.id.et_game_order_number);
            }
            if (needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileInput = (EditText) findViewById(R.id.et_mobile_id);
            }
        }


        taskId = getIntent().getStringExtra("task_id");
        subTitle = getIntent().getStringExtra("success_dialog_sub_title");
        mainTitle = getIntent().getStringExtra("success_dialog_main_title");
        // Falls back to 0 through Bundle.getInt when these extras are absent; the value later
        // becomes the activity result code in onRetry.
        mainTaskId = getIntent().getExtras().getInt("sub_task_main_id");
        requestNumber = getIntent().getExtras().getInt("screenshot_request_number");
        samples = getIntent().getParcelableArrayListExtra("screenshot_samples");
        container = (ViewGroup) findViewById(R.id.layout_container);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // Clears the container before adding views, so the rows on screen match the samples list
        // one to one.
        container.removeAllViews();
        Map<Integer, ScreenshotItem> items = new LinkedHashMap<>();
        for (int i = 0; i < samples.size(); i++) {
            ScreenshotItem item = new ScreenshotItem();
            View view = item.bind(samples.get(i), i, this);
            container.addView(view);
            items.put(i, item);
        }
        // The map is assigned only after every row is bound, so the helpers that check for null
        // items see either nothing or the full set.
        this.items = items;
        // Runs once here so the button shows the starting count, for example "(1/3)" when one of
        // three samples already has an uploaded value.
        updateSubmitButton();
        // The presenter gets this activity as its callback.
        presenter = new UploadRequestHolder(this);
    }

    public boolean needGameAccount;
    public boolean needGameId;
    public boolean needGameOrderNumber;
    public boolean needMobile;
    public EditText gameAccountInput;
    public EditText gameIdInput;
    public EditText orderNumberInput;
    public EditText mobileInput;

    /**
     * Holds the views and selection state of one row. A guide row inflates a layout without picker
     * controls, so chosenImage, addButton, deleteButton, chooseLayout, indicatorView and copyText
     * stay null for it. Every method that touches them checks isGuide first or is reached only
     * from those controls.
     */
    public static class ScreenshotItem {
        public int position;
        public ImageView chosenImage;
        public AutoAdjustHeightImageView sampleImage;
        public TextView introText;
        public View addButton, deleteButton;
        public View chooseLayout, indicatorView;
        public TextView copyText;
        public UploadScreenshotBean bean;//载入的数据
        public Uri imageUri;//本地图片的定位符
        public String localPath;//图片的本地路径
        public boolean hasImage;//是否有本地图片
        public int requestCode;//用来区分 选择对应图片的requestCode
        //视图绑定
        public View bind(UploadScreenshotBean bean, int position, View.OnClickListener listener) {
            this.bean = bean;
            this.position = position;
            boolean isGuide = bean.isGuide();
            View view;
            if (isGuide) {//指引
                view = View.inflate(((AppConfig) AppHelper.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                view = View.inflate(((AppConfig) AppHelper.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_lay, null);
                chosenImage = (ImageView) view.findViewById(R.id.iv_chosen);
                chosenImage.setOnClickListener(listener);
                chosenImage.setTag(R.id.tag1, this);
                chooseLayout = view.findViewById(R.id.layout_choose_pic);
                indicatorView = view.findViewById(R.id.iv_customer_indicator);
                deleteButton = view.findViewById(R.id.delete_iv);
                addButton = view.findViewById(R.id.btn_add_screenshot);
                copyText = (TextView) view.findViewById(R.id.btn_copy);
                //点击复制
                copyText.setOnClickListener(new CopyContentClickListener(this, bean));

                deleteButton.setOnClickListener(listener);
                deleteButton.setTag(this);
            }
            sampleImage = (AutoAdjustHeightImageView) view.findViewById(R.id.iv_sample);
            // For a guide row chosenImage is null, so the sample view gets no linked view.
            sampleImage.linkedView = chosenImage;
            introText = (TextView) view.findViewById(R.id.tv_guide);
            view.setTag(this);

            // A null introduction shows as empty text; otherwise the HTML markup is rendered
            // through Html.fromHtml.
            introText.setText(this.bean.upload_introduce == null ? "" : Html.fromHtml(this.bean.upload_introduce));
            // The sample loader is posted to run about 500 ms later on the intro view's message
            // queue instead of running during bind.
            introText.postDelayed(new SampleImageLoader(this), 500);

            ArrayList<String> list = new ArrayList<>();
            list.add(bean.sample);
            sampleImage.setOnClickListener(new SampleImageClickListener(this, list));
            if (!isGuide) {
                //隐藏 显示
                indicatorView.setVisibility(View.GONE);
                // An empty uploaded value means the row still needs a picture: it gets the dashed
                // border and the add button. A non-empty value means a server image already
                // exists, so it is loaded with the same delay and the indicator is shown.
                if (StringUtils.isEmpty(bean.uploaded)) {
                    addButton.setVisibility(View.VISIBLE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    addButton.setVisibility(View.GONE);
                    chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    introText.postDelayed(new UploadedImageLoader(this), 500);
                    indicatorView.setVisibility(View.VISIBLE);
                }

                //隐藏，显示复制按钮
                if(StringUtils.isEmpty(bean.copyContent)){
                    copyText.setVisibility(View.GONE);
                }else {
                    copyText.setVisibility(View.VISIBLE);
                    copyText.setText("点击复制: " + bean.copyContent);
                }
            }
            // Called last, after hasImage and the uploaded state are settled, so the delete button
            // reflects the final state.
            refreshDeleteVisibility();
            return view;
        }

        //加载本地文件（用户选择的图片)
        public boolean loadLocalImage() {
            Bitmap bitmap = null;
            AppHelper.log(localPath);
            bitmap = ImageLoader.decodeBitmap(localPath, ImageLoader.targetSize,//目标尺寸
                    ImageLoader.targetSize,//目标尺寸
                    false);
            // A null bitmap resets the row through clearImage and returns false, so
            // onActivityResult skips updateSubmitButton and the counter stays as it was.
            if (bitmap == null) {//用户选取的图片无效
                clearImage();
                AppHelper.showToast("图片解析错误,请选择正确图片文件", Toast.LENGTH_LONG);
                return false;
            } else {
                // hasImage is set only after a successful decode, so the other methods count a row
                // as chosen only once its image is really shown.
                hasImage = true;
                chosenImage.setImageBitmap(bitmap);
                //显示
                chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                addButton.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                refreshDeleteVisibility();
                return true;
            }
        }

        /**
         * Guide rows have no delete button, so the method returns before touching the null field.
         */
        public void refreshDeleteVisibility() {
            if(bean.isGuide())
            {
                return;
            }
            // Visible only for a row that has a local image and no server upload. Rows with an
            // uploaded value can never be cleared from here.
            deleteButton.setVisibility(StringUtils.isEmpty(bean.uploaded) && hasImage ? View.VISIBLE : View.GONE);
        }

        //清除已选图片
        public void clearImage() {
            hasImage = false;
            chosenImage.setImageDrawable(null);
            //显示
            addButton.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            refreshDeleteVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingItem != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == pendingItem.requestCode) {
                    pendingItem.imageUri = data.getData();//用户选定图片的 Uri
                    // A missing Uri is reported with a toast and the row is left as it was.
                    if (pendingItem.imageUri == null) {
                        AppHelper.showToast("选择图片文件出错", Toast.LENGTH_LONG);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Reset first so that an unrecognized document authority or scheme leaves
                        // the path null and reaches the failure toast below.
                        pendingItem.localPath = null;
                        if (DocumentsContract.isDocumentUri(this, pendingItem.imageUri)) {
                            String docId = DocumentsContract.getDocumentId(pendingItem.imageUri);
                            if ("com.android.providers.media.documents".equals(pendingItem.imageUri.getAuthority())) {
                                // Media document ids have the form type:number, for example
                                // "image:42", which becomes the selection "_id=42" against the
                                // external images table.
                                String id = docId.split(":")[1];//解析出数字格式的id
                                String selsetion = MediaStore.Images.Media._ID + "=" + id;
                                pendingItem.localPath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selsetion);
                            } else if ("com.android.providers.downloads.documents".equals(pendingItem.imageUri.getAuthority())) {
                                // Download document ids are parsed as a long; a non-numeric id
                                // makes Long.valueOf throw, which is caught here.
                                try {
                                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                    pendingItem.localPath = queryFilePath(contentUri, null);
                                } catch (NumberFormatException e) {
                                    // localPath stays null, so the user is asked to pick again.
                                }
                            }
                        } else if ("content".equalsIgnoreCase(pendingItem.imageUri.getScheme())) {
                            // A plain content Uri is queried directly for its data column. A file
                            // Uri already carries the path.
                            pendingItem.localPath = queryFilePath(pendingItem.imageUri, null);
                        } else if ("file".equalsIgnoreCase(pendingItem.imageUri.getScheme())) {
                            pendingItem.localPath = pendingItem.imageUri.getPath();
                        }
                    } else {
                        // Before KitKat the picker returns Uris that can be queried directly.
                        pendingItem.localPath = queryFilePath(data.getData(), null);
                    }
                    // A resolved path does not mean the image can be used. loadLocalImage may
                    // still reject it, and only success updates the counter.
                    if (pendingItem.localPath != null) {
                        if (pendingItem.loadLocalImage()) {//加载图片成功
                            updateSubmitButton();
                        }
                    } else {
                        AppHelper.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    /**
     * Queries only the MediaStore DATA column and reads the first row. It returns null when the
     * resolver gives no cursor or an empty one, and it closes the cursor whenever one is returned.
     */
    public final String queryFilePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (viewId == R.id.submit_btn) {
            // Fields that are not required stay null and are passed on that way to the confirm
            // dialog.
            String gameAccount = null;
            String gameID = null;
            String gameOrderNumber = null;
            String mobile = null;
            // Checks run in the order account, id, mobile, then order number. The first failure
            // posts a toast through the main handler and stops, so only one message is shown per
            // tap.
            if (needGameAccount) {
                gameAccount = gameAccountInput.getText().toString();
                if (StringUtils.isEmpty(gameAccount)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作", Toast.LENGTH_LONG));
                    return;
                }
            }
            if (needGameId) {
                gameID = gameIdInput.getText().toString();
                if (StringUtils.isEmpty(gameID)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作", Toast.LENGTH_LONG));
                    return;
                }
            }
            if (needMobile) {
                mobile = mobileInput.getText().toString();
                // The pattern accepts exactly eleven digits that begin with 1. Ten digits, or an
                // eleven-digit string beginning with 2, fails.
                if (StringUtils.isEmpty(mobile) || !Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches()) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入正确的手机号码", Toast.LENGTH_LONG));
                    return;
                }
            }
            if (needGameOrderNumber) {
                gameOrderNumber = orderNumberInput.getText().toString();
                if (StringUtils.isEmpty(gameOrderNumber)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作", Toast.LENGTH_LONG));
                    return;
                }
            }
            // The confirm dialog appears only when every row has either a local image or an
            // uploaded value; otherwise a reminder toast is posted.
            if (isAllScreenshotsChosen()) {
                showConfirmDialog(gameAccount, gameID, gameOrderNumber, mobile);
            } else {
                ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请选择完截图后再上传", Toast.LENGTH_LONG));
            }
        } else if (viewId == R.id.delete_iv) {//删除截图
            // The delete button's plain tag holds its row, set in bind.
            ScreenshotItem item = (ScreenshotItem) v.getTag();
            item.clearImage();
            updateSubmitButton();
        } else if (viewId == R.id.iv_chosen) {//选择本地图片
            ScreenshotItem item = (ScreenshotItem) v.getTag(R.id.tag1);
            // Opens the viewer on the list of chosen local paths. toUploadIndex turns the row
            // index into that row's place in the shorter list.
            if (item.hasImage) {
                Intent intent = ImageDetailActivity.newIntent(this, getLocalPaths(), toUploadIndex(item.position), ImageDetailActivity.pathTypeNetwork);
                startActivity(intent);
            } else {
                //不存在url
                if (StringUtils.isEmpty(item.bean.uploaded)) {
                    // Must be set before the picker starts, because onActivityResult reads it to
                    // know which row receives the picture.
                    pendingItem = item;
                    /*
                     * 通过Intent.ACTION_GET_CONTENT这个动作来实现一个文件选择器，也就是说程序在启动activity之前自动弹出一个框框，把所有安装在设备上的能够满足这个请求需求的activity以列表的形式显示出来。 当用户从这个文件选择器中选择了一个文件之后，程序会相应的转入下一个activity。
                     * Intent.ACTION_GET_CONTENT是一个通用的访问已安装应用的Content
                     * Provider里内容数据的途径。也就是说Intent.ACTION_GET_CONTENT是一种间接的方式来访问Content
                     * Provider私有数据！！！
                     */
                    Intent getImageIntent = new Intent();
                    getImageIntent.setType("image/*");//注意一定要设置类型 不然查询不到图片
                    getImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(getImageIntent, item.requestCode);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(v.getTag().toString());
                    Intent intent = ImageDetailActivity.newIntent(this, list, 0, ImageDetailActivity.pathTypeLocal);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Collects localPath for every row with hasImage, in row order. Rows that are only uploaded,
     * or that were cleared, are left out.
     */
    public ArrayList<String> getLocalPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (items != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> i = items.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entity = i.next();
                ScreenshotItem item = entity.getValue();
                if (item.hasImage) {
                    paths.add(item.localPath);
                }
            }
        }
        return paths;
    }

    //把全部列表中的索引转换为已选择图片列表中的索引
    public int toUploadIndex(int index) {
        int count = index;
        if (items != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> i = items.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entity = i.next();
                ScreenshotItem item = entity.getValue();
                if (!item.hasImage) {
                    if (item.position < index) {
                        count--;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts a row as done when it has a local image or a non-empty uploaded value, then shows it
     * against requestNumber. Example: one uploaded row and one picked row out of three gives
     * "(2/3)".
     */
    public void updateSubmitButton() {
        String str;
        if (items != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> i = items.entrySet().iterator();
            int counter = 0;
            while (i.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entity = i.next();
                ScreenshotItem item = entity.getValue();
                if (item.hasImage || !StringUtils.isEmpty(item.bean.uploaded)) {
                    counter++;
                }
            }
            str = "上传提交(" + counter + "/" + requestNumber + ")";
        } else {
            str = "上传提交(0/" + requestNumber + ")";
        }
        submitButton.setText(str);
    }

    /**
     * Returns false at the first row with neither a local image nor an uploaded value. A null map
     * also gives false, while an empty map gives true because the loop never runs.
     */
    public boolean isAllScreenshotsChosen() {
        if (items != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> i = items.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entity = i.next();
                ScreenshotItem item = entity.getValue();
                if (!item.hasImage) {
                    //没图片 并且没有提交过
                    if (StringUtils.isEmpty(item.bean.uploaded)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    //确定对话框
    public void showConfirmDialog(final String gameAccount, final String gameID, final String gameOrderNumber, final String mobile) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.titleView.setText("确定提交截图?");
        dialog.subtitleView.setText(Html.fromHtml("提交后将不能再修改"));
        dialog.showCancelButton().setConfirmButton("", new UploadClickListener(this, gameAccount, gameID, gameOrderNumber, mobile)).show();
    }

    /**
     * Static accessor for the task id read from the launching Intent in onCreate.
     */
    public static String getTaskId(UploadScreenshotActivity me) {
        return me.taskId;
    }

    @Override
    public void onError(String msg) {
        //提示信息
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShow() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void onDismiss() {
        // Does nothing if onShow never ran or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // Uses mainTaskId as the result code. The caller receives it when the activity finishes.
        setResult(mainTaskId);//设置返回的结果
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog builds its own content when it
        // is first shown, which would replace a view set earlier.
        dialog.show();
        View view = View.inflate(this, R.layout.obrevel_dialog_upload_screenshot_success, null);
        TextView mainTV = (TextView) view.findViewById(R.id.tv_main);
        TextView subTV = (TextView) view.findViewById(R.id.tv_sub);
        mainTV.setText(mainTitle);
        subTV.setText(subTitle);
        // The commit button is the only way to leave this dialog, since cancel and outside touches
        // are turned off below.
        view.findViewById(R.id.btn_commit).setOnClickListener(new CloseClickListener(this));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        if (items != null) {
            Iterator<Map.Entry<Integer, ScreenshotItem>> i = items.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, ScreenshotItem> entity = i.next();
                ScreenshotItem item = entity.getValue();
                if (item.hasImage && StringUtils.isEmpty(item.bean.uploaded)) {
                    headers.put(item.bean.id, item.localPath);
                }
            }
        }
        return headers;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
