/*
 * Question-report presenter that loads the list of report types, submits a filled-in question, and
 * shrinks a local image to a thumbnail. Both network methods follow one pattern: they pass an
 * endpoint key and a request to HttpUtils.getRequest with a listener that forwards success, error
 * and server messages to the QuestionView. On logout the listener starts re-login, which requires
 * the stored context to be an Activity. getImageThumbnail touches only the file system and returns
 * its bitmap directly.
 */
package com.vallelor.mars.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.base.Presenter;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.ReportTypeBean;
import com.vallelor.mars.common.network.request.UploadQuetionRequestion;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.ObjectService;
import com.vallelor.mars.common.network.service.ReportService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.presenter.viewinter.QuestionView;

import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Observable;

public class QuestionHelper extends Presenter{

	private Context context;
	private QuestionView questionView;

	public QuestionHelper(Context context, QuestionView questionView) {
		this.context = context;
		this.questionView = questionView;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestory() {

	}

	/**
	 * Loads the report types, which arrive at onTypeSuccess as an ArrayList<ReportTypeBean>.
	 */
	public void getData(UserInfoRequest userInfoRequest) {
		HttpUtils.getRequest(ServerApi.Api.GET_QUESTION_LIST, userInfoRequest, new HttpUtils.OnResultListener<ArrayList<ReportTypeBean>>() {

			@Override
			public void onSuccess(ArrayList<ReportTypeBean> reportTypeBeenList) {
				questionView.onTypeSuccess(reportTypeBeenList);
			}

			@Override
			public void onError(Throwable e, String msg) {
				questionView.onTypeError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				questionView.onTypeMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<ArrayList<ReportTypeBean>>> getObservable(String url, RequestBody parm) {
				return RetrofitHelper.getService(ReportService.class).getData(url);
			}
		});
	}

	public Bitmap getImageThumbnail(String imagePath, int width, int height) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only the outWidth and outHeight fields of options. The decoder
		// returns null here, so no pixels are loaded.
		options.inJustDecodeBounds = true; // 设为 true
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false; // 设为 false
		int h = options.outHeight;
		int w = options.outWidth;
		// The sample factor is the smaller of the two integer ratios, so the decoded image stays
		// at least as large as the target on both sides. For example, a 4000x3000 file with a
		// 200x200 target gives ratios 20 and 15, so be is 15. width and height must be non-zero,
		// or these divisions throw.
		int beWidth = w / width;
		int beHeight = h / height;
		int be;
		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}
		// A source smaller than the target in either dimension gives a ratio of 0, which is raised
		// to 1 so the image decodes at full size.
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;
		// extractThumbnail below recycles sampledBitmap through OPTIONS_RECYCLE_INPUT, so it must not
		// be used after that call.
		Bitmap sampledBitmap = BitmapFactory.decodeFile(imagePath, options);
		// 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
		bitmap = ThumbnailUtils.extractThumbnail(sampledBitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		// The returned bitmap is exactly width by height, cropped from the centre of the sampled
		// image by ThumbnailUtils.
		return bitmap;
	}

	/**
	 * Submits a question. The server's payload is typed only as Object and is forwarded as-is to
	 * onQuestionSuccess.
	 */
	public void submitQuestion(UploadQuetionRequestion uploadQuetionRequestion) {
		HttpUtils.getRequest(ServerApi.Api.SAVE_QUESTION, uploadQuetionRequestion, new HttpUtils.OnResultListener<Object>() {

			@Override
			public void onSuccess(Object object) {
				questionView.onQuestionSuccess(object);
			}

			@Override
			public void onError(Throwable e, String msg) {
				questionView.onQuestionError(e, msg);
			}

			@Override
			public void onMeassage(int errorCode, String msg) {
				questionView.onQuestionMeassage(errorCode, msg);
				LogUtils.d("====errorCode=="+errorCode+"==msg==========="+msg);
			}

			@Override
			public void onLogOut(int code, String msg) {
				ReLoginUtils.reLogin((Activity) context);
			}

			@Override
			public Observable<ResultBean<Object>> getObservable(String url, RequestBody parm) {
				return RetrofitHelper.getService(ObjectService.class).getData(url);
			}
		});
	}
}
