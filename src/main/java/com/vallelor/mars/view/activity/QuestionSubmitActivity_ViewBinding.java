/*
 * Connects the five @BindView fields of QuestionSubmitActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view, so
 * the layout must be set before binding. unbind may be called once; a second call throws.
 */
package com.vallelor.mars.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.mars.R;
import com.vallelor.mars.view.ui.GridViewForScrollView;

public class QuestionSubmitActivity_ViewBinding implements Unbinder {
  private QuestionSubmitActivity target;

  @UiThread
  public QuestionSubmitActivity_ViewBinding(QuestionSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSubmitActivity_ViewBinding(QuestionSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.gridQuestionType = Utils.findRequiredViewAsType(source, R.id.grid_question_type, "field 'gridQuestionType'", GridViewForScrollView.class);
    target.etQuestionNo = Utils.findRequiredViewAsType(source, R.id.et_question_no, "field 'etQuestionNo'", EditText.class);
    target.etQuestionNote = Utils.findRequiredViewAsType(source, R.id.et_question_note, "field 'etQuestionNote'", EditText.class);
    target.gridQuestionPic = Utils.findRequiredViewAsType(source, R.id.grid_question_pic, "field 'gridQuestionPic'", GridViewForScrollView.class);
    target.btnSubmitQuestion = Utils.findRequiredViewAsType(source, R.id.btn_submit_question, "field 'btnSubmitQuestion'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.gridQuestionType = null;
    target.etQuestionNo = null;
    target.etQuestionNote = null;
    target.gridQuestionPic = null;
    target.btnSubmitQuestion = null;
  }
}
