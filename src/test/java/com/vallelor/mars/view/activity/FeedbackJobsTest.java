/*
 * Submits feedback through QuestionSubmitActivity. The first test writes four JPEGs to the public
 * Pictures directory, chooses report types, adds photos through ProfileJobsTest.pick and waits for
 * each upload toast. It then checks the picIds the app sent by reading its log entry for the
 * SAVE_QUESTION call. The second test opens the screen directly with a bike number the server does
 * not know, and checks the blank-note prompt and the refusal. tap() clicks a grid cell, so the
 * cell must already be laid out.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static com.vallelor.mars.view.activity.ProfileJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.vallelor.mars.R;
import com.vallelor.mars.common.network.api.ServerApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Feedback from the home screen's button: report types, photos uploaded over https, submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    private static void tap(GridView grid, int position) {
        // performItemClick needs the child view at that position, and the id is passed equal to
        // the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void feedback() throws Exception {
        loggedInRider();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int k = 0; k < 4; k++) {
            // Four small 40×30 images give the picture picker files to choose from.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "p" + k + ".jpg"));
        }
        home().sdvFeedback.performClick();
        QuestionSubmitActivity question = next(QuestionSubmitActivity.class);
        // Waits until all six type cells are laid out, since tap() reads them by position.
        waitUntil(() -> question.gridQuestionType.getChildCount() == 6);

        question.btnSubmitQuestion.performClick();
        // Submitting with no type chosen gives a toast asking for one.
        assertEquals(question.getString(R.string.please_select_question_type), ShadowToast.getTextOfLatestToast());

        // types 4 to 6 only: types 1 to 3 would put the bike out of service for the other tests
        tap(question.gridQuestionType, 3);
        tap(question.gridQuestionType, 4);
        tap(question.gridQuestionType, 4); // and off again
        // Positions 3 and 5, types 4 and 6, stay selected.
        tap(question.gridQuestionType, 5);

        tap(question.gridQuestionPic, 0); // the camera cell
        pick(0);
        waitUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast would still read 图片上传成功 from the first upload, so it is reset before
        // waiting for the second one.
        ShadowToast.reset();
        tap(question.gridQuestionPic, 1);
        pick(1); // from the pictures: three more fit
        waitUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, question.gridQuestionPic.getAdapter().getCount()); // no camera cell left
        // A copy of the private picIds, taken before the removal, from which the expected list is
        // built.
        List<Object> ids = new ArrayList<>(ReflectionHelpers.<List<?>>getField(question, "picIds"));
        assertEquals(4, ids.size());

        // the second photo removed: three left and the camera cell, and the report holds the three
        question.gridQuestionPic.getChildAt(1).findViewById(R.id.iv_remove).performClick();
        // Three photos plus the returned camera cell make 4 cells.
        assertEquals(4, question.gridQuestionPic.getAdapter().getCount());
        // Mirrors the removal of the second photo in the expected list.
        ids.remove(1);
        question.etQuestionNo.setText("10000003");
        question.etQuestionNote.setText("二维码看不清");
        question.btnSubmitQuestion.performClick();
        waitUntil(question::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        String sent = null;
        // The last log entry that names SAVE_QUESTION wins. The 18 characters skipped are the
        // marker "=======data======:", and what follows it is the JSON body.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(ServerApi.Api.SAVE_QUESTION.toString())) {
                sent = item.msg.substring(item.msg.indexOf("=======data======:") + 18);
            }
        }
        // List.toString separates items with ", " while the JSON array prints them with no spaces,
        // hence the replace.
        assertEquals(ids.toString().replace(" ", ""), new JSONObject(sent).getJSONArray("picIds").toString());
    }

    /** A blank note is asked about first; an unknown bike number is refused and the screen stays. */
    @Test
    public void feedbackWithoutNoteForUnknownBike() throws Exception {
        loggedInRider();
        QuestionSubmitActivity question = Robolectric.buildActivity(QuestionSubmitActivity.class,
                new Intent().putExtra("bicycleNo", "99999999")).setup().get();
        waitUntil(() -> question.gridQuestionType.getChildCount() == 6);
        tap(question.gridQuestionType, 5);
        question.btnSubmitQuestion.performClick();
        // The latest dialog is the blank-note prompt.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您没有填写备注，是否现在填写", ((TextView) ask.findViewById(R.id.tv_align_conten)).getText().toString());
        ask.findViewById(R.id.bg_desposit_return).performClick(); // 不填写
        // Declining sends the report anyway, and the server refuses the number.
        waitUntil(() -> "车辆编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal.
        assertFalse(question.isFinishing());
    }
}
