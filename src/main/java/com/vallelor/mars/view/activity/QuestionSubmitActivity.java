/*
 * Runs the screen where a user reports a problem with a bike. It loads report categories through
 * QuestionHelper, lets the user toggle categories in one grid and attach photos in another, and
 * submits the chosen category ids, bike number, note, photo ids and stored location. Photos arrive
 * through the TakePhoto callbacks into setImgOnView, which rebuilds mSelectImage and then calls
 * upLoad to post every attached file in one multipart request. The upload's reply replaces picIds
 * and picUrls, which onRemoveClickListener trims and submit sends, so those lists and mSelectImage
 * must stay in the same order. Server results come back through the QuestionView callbacks.
 */
package com.vallelor.mars.view.activity;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.DialogHelper;
import com.dashen.utils.GsonUtils;
import com.dashen.utils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jph.takephoto.app.PictureHelper;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.michael.easydialog.EasyDialog;
import com.vallelor.mars.R;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.GETParams;
import com.vallelor.mars.common.network.NetParams;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.ImageBean;
import com.vallelor.mars.common.network.model.ReportTypeBean;
import com.vallelor.mars.common.network.model.UploadImgResult;
import com.vallelor.mars.common.network.request.UploadQuetionRequestion;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.SignUtil;
import com.vallelor.mars.common.utils.ToastUtils;
import com.vallelor.mars.presenter.QuestionHelper;
import com.vallelor.mars.presenter.viewinter.QuestionView;
import com.vallelor.mars.view.adapter.QuestionPictureAdapter;
import com.vallelor.mars.view.adapter.QuestionTypeAdapter;
import com.vallelor.mars.view.listener.ImgRemoveListener;
import com.vallelor.mars.view.ui.GridViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Problem-report screen. The user must select at least one report type before submitting. Up to 4
 * photos can be attached, and they are uploaded as soon as they are picked. Submitting sends the
 * ids returned by the most recent upload, less those of photos removed since, together with the
 * bike number, the note and the current location.
 */
public class QuestionSubmitActivity extends TakePhotoActivity implements QuestionView, AdapterView.OnItemClickListener, ImgRemoveListener {
    @BindView(R.id.grid_question_type)
    GridViewForScrollView gridQuestionType;
    @BindView(R.id.et_question_no)
    EditText etQuestionNo;
    @BindView(R.id.et_question_note)
    EditText etQuestionNote;
    @BindView(R.id.grid_question_pic)
    GridViewForScrollView gridQuestionPic;
    @BindView(R.id.btn_submit_question)
    Button btnSubmitQuestion;
    private String bicycleNo;
    private QuestionHelper questionHelper;
    private PictureHelper pictureHelper;
    /**
     * Categories as last returned by the server. Grid positions index into this list, so it is
     * replaced together with the adapter data in onTypeSuccess.
     */
    private List<ReportTypeBean> dataList;
    /**
     * Categories currently toggled on, in tap order. The submit button is styled as active and
     * made clickable only while this list is non-empty.
     */
    private List<ReportTypeBean> selectType;//选择类型
    private QuestionTypeAdapter questionTypeAdapter;
    private QuestionPictureAdapter questionPictureAdapter;
    /**
     * Photos shown in the picture grid, optionally followed by a placeholder with image id -1 that
     * opens the picker. It holds at most four entries, and the placeholder is left out once four
     * photos are attached.
     */
    private List<ImageBean> mSelectImage;//选择的图片数组
    /**
     * Every attached file is sent with this type, whatever its actual format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private OkHttpClient client;//okhttp

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_submit;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.question_submit));
        gridQuestionType.setOnItemClickListener(this);
        gridQuestionPic.setOnItemClickListener(this);
        btnSubmitQuestion.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        questionHelper = new QuestionHelper(this, this);
        pictureHelper = PictureHelper.of(this, true);
        // The launching intent must carry extras with a bicycleNo entry, because getExtras()
        // returns null when it has none. The number only prefills the editable field, and submit
        // reads the field rather than this value.
        bicycleNo = getIntent().getExtras().getString("bicycleNo");
        etQuestionNo.setText(bicycleNo);
        initNetWorkClient();
        // Created before any upload so that submit and photo removal work on empty lists.
        picIds = new ArrayList<>();
        picUrls = new ArrayList<>();
        dataList = new ArrayList<>();
        selectType = new ArrayList<>();
        questionTypeAdapter = new QuestionTypeAdapter(this, dataList);
        gridQuestionType.setAdapter(questionTypeAdapter);

        mSelectImage = new ArrayList<>();
        // Starts with only the placeholder. upLoad skips it because of its id -1, and setImgOnView
        // treats a list of size 1 as the empty state.
        mSelectImage.add(new ImageBean(-1, BitmapFactory.decodeResource(getResources(), R.mipmap.feedback_camera_normal_button), ""));
        questionPictureAdapter = new QuestionPictureAdapter(this, this);
        questionPictureAdapter.setListData(mSelectImage);
        gridQuestionPic.setAdapter(questionPictureAdapter);
        // The categories arrive asynchronously in onTypeSuccess or onTypeError.
        questionHelper.getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onTypeSuccess(ArrayList<ReportTypeBean> reportTypeBeenList) {
        // Replacing the list keeps dataList aligned with what the adapter shows, which onItemClick
        // relies on when it maps a tapped position to a category.
        dataList = reportTypeBeenList;
        questionTypeAdapter.setData(reportTypeBeenList);
    }

    @Override
    public void onTypeError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onTypeMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onQuestionSuccess(Object object) {
        ToastUtils.showToast(getApplicationContext(), "感谢您的反馈");
        // Leaves the screen once the server accepts the report.
        finish();
    }

    @Override
    public void onQuestionError(Throwable error, String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void onQuestionMeassage(int errorCode, String msg) {
        LogUtils.e("---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the grid's view id decides the branch.
        switch (parent.getId()) {
            case R.id.grid_question_type:
                // The toggle state is read from the tapped cell's view holder. As the two branches
                // below show, the tag on tvQuestionType is true while the category is unselected
                // and false while it is selected.
                View chaidView = gridQuestionType.getChildAt(position);
                QuestionTypeAdapter.ViewHolder viewHolder = (QuestionTypeAdapter.ViewHolder) chaidView.getTag();
                // Tag false means the category was selected. It is restyled as unselected, and the
                // selectType entry with the same category id is dropped.
                if (!(boolean) viewHolder.tvQuestionType.getTag()) {
                    viewHolder.tvQuestionType.setBackgroundResource(R.drawable.rectangle_shape_button_empty);
                    viewHolder.tvQuestionType.setTextColor(getResources().getColor(R.color.color_text_important));
                    viewHolder.tvQuestionType.setTag(true);
                    if (selectType.size() > 0) {
                        for (int i = 0; i < selectType.size(); i++) {
                            if (selectType.get(i).getReportCategoryId() == dataList.get(position).getReportCategoryId()) {
                                selectType.remove(i);
                            }
                        }
                    }
                } else {
                    // Tag true means the category becomes selected, so it is appended to
                    // selectType.
                    viewHolder.tvQuestionType.setBackgroundResource(R.drawable.rectangle_shape_button_yellow);
                    viewHolder.tvQuestionType.setTextColor(getResources().getColor(R.color.color_white));
                    viewHolder.tvQuestionType.setTag(false);
                    selectType.add(dataList.get(position));
                }
                // The submit button's look and clickability follow whether any category is
                // selected. For example, deselecting the only chosen category greys the button out
                // again.
                if (selectType.size() > 0) {
                    btnSubmitQuestion.setBackgroundResource(R.drawable.login_submit_select);
                    btnSubmitQuestion.setTextColor(getResources().getColor(R.color.color_white));
                    btnSubmitQuestion.setClickable(true);
                } else {
                    btnSubmitQuestion.setBackgroundResource(R.drawable.login_submit_unselect);
                    btnSubmitQuestion.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    btnSubmitQuestion.setClickable(false);
                }
                break;
            case R.id.grid_question_pic:
                // Only a cell whose image tag is true opens the source picker. Which cells set
                // that tag is decided by QuestionPictureAdapter.
                View childView = gridQuestionPic.getChildAt(position);
                QuestionPictureAdapter.ViewHolder holder = (QuestionPictureAdapter.ViewHolder) childView.getTag();
                if ((boolean) holder.ivImage.getTag()) {
                    upLoadAvatar();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit_question:
                // The selection is checked again here. With none selected, only a hint toast is
                // shown.
                if (selectType.size() > 0) {
                    // Collects just the ids, in the order the categories were selected.
                    List<Long> reportCategoryIds = new ArrayList<>();
                    for (int i = 0; i < selectType.size(); i++) {
                        reportCategoryIds.add(selectType.get(i).getReportCategoryId());
                    }
                    // A blank or whitespace-only note does not block submission. It routes through
                    // dialogFinish, which asks before sending.
                    if (etQuestionNote.getText().toString().trim().length() > 0) {
                        // picIds holds the ids of the photos shown, as the last upload returned
                        // them. It is empty if nothing has been uploaded yet.
                        questionHelper.submitQuestion(new UploadQuetionRequestion(ServerApi.USER_ID, ServerApi.TOKEN, etQuestionNo.getText().toString().trim(),
                                etQuestionNote.getText().toString().trim(), picIds, reportCategoryIds, Constant.CURRENT_LAT, Constant.CURRENT_LNG));
                    } else {
                        dialogFinish(reportCategoryIds);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.please_select_question_type));
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard whenever the screen resumes, but only when some view has focus to
        // supply a window token.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void upLoadAvatar() {
        // The item order matters: position 0 in the click handler starts the camera and position 1
        // opens the gallery.
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("拍照");
        itemList.add("从相册选择");
        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents), null);
        dialog.isTitleShow(true);
        dialog.title("请选择来源").lvBgColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_text_unimportant))
                .itemTextColor(getResources().getColor(R.color.base_blue))
                .titleBgColor(getResources().getColor(R.color.color_white))
                .cancelText(getResources().getColor(R.color.base_blue))
                .titleTextSize_SP(16)
                .layoutAnimation(null).cancelText("取消").show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        pictureHelper.takePhoto(getTakePhoto(), false, true);
                        dialog.dismiss();
                        break;
                    case 1:
                        pictureHelper.selectPicture(getTakePhoto(), false, true, 4);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    private List<Long> picIds;
    private List<String> picUrls;

    private void initNetWorkClient() {
        try {
            // Connect, write and read each allow 100 seconds. If building fails, client stays
            // null.
            client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Hands the picked images to setImgOnView, which also starts the upload.
        setImgOnView(result);
    }

    public void setImgOnView(final TResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Branches on the grid's current size, which encodes how many photos are attached.
                // Size 1 is only the placeholder, sizes 2 and 3 are one or two photos plus the
                // placeholder, and size 4 is treated here as three photos plus the placeholder.
                switch (mSelectImage.size()) {
                    case 1:
                        // No photos yet, so the list is rebuilt from the picked images, each with
                        // an id equal to its index in the result.
                        mSelectImage.clear();
                        questionPictureAdapter.setListData(mSelectImage);
                        for (int i = 0; i < result.getImages().size(); i++) {
                            mSelectImage.add(new ImageBean(i, questionHelper.getImageThumbnail(result.getImages().get(i).getCompressPath(), 100, 100),
                                    result.getImages().get(i).getCompressPath()));
                        }
                        // The placeholder comes back unless exactly four images were picked. For
                        // example, picking two gives two photos plus the placeholder, size 3.
                        if (mSelectImage.size() != 4) {
                            mSelectImage.add(new ImageBean(-1, BitmapFactory.decodeResource(getResources(), R.mipmap.feedback_camera_normal_button), ""));
                        }
                        questionPictureAdapter.setListData(mSelectImage);
                        break;
                    case 2:
                    case 3:
                        // Drops the placeholder, then adds picked images only while fewer than
                        // four entries remain. For example, two photos plus the placeholder with
                        // three picked: removal leaves size 2, two images are added, the third is
                        // ignored, and the list ends at four with no placeholder.
                        mSelectImage.remove(mSelectImage.size() - 1);
                        for (int i = 0; i < result.getImages().size(); i++) {
                            if (mSelectImage.size() < 4) {
                                mSelectImage.add(new ImageBean(i, questionHelper.getImageThumbnail(result.getImages().get(i).getCompressPath(), 100, 100),
                                        result.getImages().get(i).getCompressPath()));
                            }
                        }
                        if (mSelectImage.size() != 4) {
                            mSelectImage.add(new ImageBean(-1, BitmapFactory.decodeResource(getResources(), R.mipmap.feedback_camera_normal_button), ""));

                        }
                        questionPictureAdapter.setListData(mSelectImage);
                        break;
                    case 4:
                        // Replaces the trailing placeholder with the first picked image only,
                        // leaving four photos and no placeholder. Any other picked images are
                        // ignored.
                        mSelectImage.remove(mSelectImage.size() - 1);
                        mSelectImage.add(new ImageBean(4, questionHelper.getImageThumbnail(result.getImages().get(0).getCompressPath(), 100, 100),
                                result.getImages().get(0).getCompressPath()));
                        questionPictureAdapter.setListData(mSelectImage);
                        break;
                }
                // Each pick re-sends every attached photo, so the reply's ids cover the whole grid
                // and not only the new images.
                upLoad();
            }
        });
    }

    private void upLoad() {
        // The progress dialog is dismissed in the response and failure callbacks below.
        DialogHelper.getInstance().showProgressDialog(this, "正在上传...");
        List<File> fileList = new ArrayList<>();
        // Placeholders with id -1 carry no file and are skipped. The remaining files keep grid
        // order, which becomes the order of the parts sent.
        for (int i = 0; i < mSelectImage.size(); i++) {
            if (mSelectImage.get(i).getImgId() != -1) {
                fileList.add(new File(mSelectImage.get(i).getPath()));
            }
        }
        // The user id and token go as JSON in the data query parameter, alongside a sign value
        // that SignUtil derives from that same JSON string.
        Map<String, String> map = new HashMap<>();
        map.put("userId", ServerApi.USER_ID);
        map.put("token", ServerApi.TOKEN);
        String data = GsonUtils.toJson(map);
        String sign = SignUtil.dataDealWith(data);
        NetParams params = new GETParams()
                .put("partner", "1000001")
                .put("sign", sign)
                .put("data", data);
        String url = "https://api.service.example" + ServerApi.Api.UPLOAD_QUESTION.toString() + (params == null ? "" : "?" + params.toString());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File path : fileList) {
            // Every file goes under the same field name and file name, reportImg, so the parts
            // differ only by order and content.
            builder.addFormDataPart("reportImg", "reportImg", RequestBody.create(MEDIA_TYPE_PNG, path));
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the call off the UI thread, and toasts are posted back with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // the query string carries the token, so only the path is logged
                Log.e("error", e.getMessage() + "xxx" + call.request().url().encodedPath());
                // On failure, picIds is left as it was, so a later submit sends the ids from the
                // last successful upload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.getInstance().dismiss();
                        ToastUtils.showToast(getApplicationContext(), "上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject myJsonObject;
                String json;
                try {
                    // The body is read once as a string. The reply must contain a data object;
                    // otherwise getJSONObject throws and the catch shows the failure toast.
                    json = response.body().string();
                    myJsonObject = new JSONObject(json);
                    final JSONObject finalMyJsonObject = myJsonObject;
                    UploadImgResult uploadImgResult = GsonUtils.fromJson(myJsonObject.getJSONObject("data").toString(), UploadImgResult.class);
                    // Both lists are replaced wholesale from the callback thread. A submit tapped
                    // before this point sends the previous ids.
                    picUrls = uploadImgResult.getPicUrls();
                    picIds = uploadImgResult.getPicIds();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.getInstance().dismiss();
                            // Shows the server's message field, or an empty string if the reply
                            // has none.
                            ToastUtils.showToast(getApplicationContext(), finalMyJsonObject.optString("message"));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogHelper.getInstance().dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "上传失败，请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes the photo at the tapped position, and its id and url from what submit sends. If the
     * list was full with 4 photos and no placeholder, a placeholder is appended so more photos can
     * be added. For example, removing index 1 from 4 photos leaves 3 photos plus the camera cell.
     */
    @Override
    public void onRemoveClickListener(int position) {
        // Only the iteration whose index equals position acts. If position is past the end,
        // nothing changes.
        for (int i = 0; i < mSelectImage.size(); i++) {
            if (position == i) {
                // The last upload returned the ids in the order of the photos on screen.
                if (i < picIds.size()) {
                    // Skipped when the last upload returned fewer ids than this index, for example
                    // while the upload that includes a newly picked photo is still pending.
                    picIds.remove(i);
                    picUrls.remove(i);
                }
                // A last entry whose id is not -1 means the grid holds four photos and no
                // placeholder.
                if (mSelectImage.size() == 4 && mSelectImage.get(mSelectImage.size() - 1).getImgId() != -1) {
                    mSelectImage.remove(i);
                    mSelectImage.add(new ImageBean(-1, BitmapFactory.decodeResource(getResources(), R.mipmap.feedback_camera_normal_button), ""));
                    questionPictureAdapter.setListData(mSelectImage);
                } else {
                    mSelectImage.remove(i);
                    questionPictureAdapter.setListData(mSelectImage);
                }
            }
        }
    }

    /**
     * 未填写备注时提示用户，可选择直接提交
     */
    private void dialogFinish(final List<Long> reportCategoryIds) {
        // The dialog layout is shared, and its texts are set below. The return button sends the
        // report without a note, while the cancel button only closes the dialog so the user can
        // type one.
        View view = getLayoutInflater().inflate(R.layout.finish_use_dialog, null);
        final EasyDialog show = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.base_masking_black))
                .show();
        TextView despositText = (TextView) view.findViewById(R.id.desposit_text);
        TextView tvAlignConten = (TextView) view.findViewById(R.id.tv_align_conten);
        Button bgDespositReturn = (Button) view.findViewById(R.id.bg_desposit_return);
        Button bgDespositCancel = (Button) view.findViewById(R.id.bg_desposit_cancel);
        despositText.setText("温馨提示");
        tvAlignConten.setText("您没有填写备注，是否现在填写");
        bgDespositReturn.setText("不填写");
        bgDespositCancel.setText("去填写");
        bgDespositCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        bgDespositReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                // Sends the same request as onClick with an empty note, using picIds as they stand
                // at the moment of this tap.
                questionHelper.submitQuestion(new UploadQuetionRequestion(ServerApi.USER_ID, ServerApi.TOKEN, etQuestionNo.getText().toString().trim(),
                        etQuestionNote.getText().toString().trim(), picIds, reportCategoryIds, Constant.CURRENT_LAT, Constant.CURRENT_LNG));
            }
        });
    }
}
