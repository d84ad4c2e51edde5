package com.obrevel.sdk.screenshot_task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.R;
import com.obrevel.sdk.webview.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CommonDialog;

/**
 * A screenshot task from the home list: grabbing it opens its task page, a screenshot is picked,
 * the upload is refused while the game account is empty, then sent; the stand-in marks the task
 * submitted and the success dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskDetailsActivityTest extends ObrevelStandInCase {

    @Test
    public void grabPickFillAndUpload() throws Exception {
        ScreenshotTaskDetailsActivity detail = openScreenshotTask();

        // Grabbing sets status 1 and opens the task page in MyWebview.
        detail.downloadButton.performClick();
        waitFor("task grabbed and page opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(1, backend.tasks.get("s1").status);
        assertEquals(MyWebview.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, detail.uploadButton.getVisibility());

        pickImage(detail, detail.uploadItems.get(0).chosenImage, false);
        // (1/1) means one screenshot picked for one slot.
        assertEquals("上传提交(1/1)", detail.uploadButton.getText().toString());
        detail.uploadButton.performClick();
        // The refused upload sends nothing, so the status stays 1.
        waitFor("empty account refused", () -> "请输入完整信息后继续操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.tasks.get("s1").status);

        detail.gameAccountEdit.setText("player-42");
        detail.uploadButton.performClick();
        // A filled form first asks for confirmation. Only its confirm button sends the upload.
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        confirm.confirmButton.performClick();
        // Status 2 marks the task submitted, with the account among the sent fields.
        waitFor("submitted", () -> backend.tasks.get("s1").status == 2);
        assertEquals("player-42", backend.tasks.get("s1").submitted.get("gameAccount"));
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
    }
}
