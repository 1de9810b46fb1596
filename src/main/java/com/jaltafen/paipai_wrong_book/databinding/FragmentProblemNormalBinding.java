/*
 * Binds the view tree of fragment_problem_normal, rooted in a NestedScrollView, to thirty typed
 * final fields. These cover layouts, image and text views, this app's own view classes, shape
 * views, and one nested LayoutLabelsBinding for an included layout. Both inflate overloads end in
 * bind, which looks the children up in the same order as the fields and binds the include as soon
 * as it is found. bind then either hands everything to the private constructor or throws, naming
 * the first missing ID. Each field is set once and is never null afterwards.
 */
package com.jaltafen.paipai_wrong_book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.jaltafen.paipai_wrong_book.R;
import com.jaltafen.paipai_wrong_book.view.MathCssView;
import com.jaltafen.paipai_wrong_book.view.ProblemContentView;

public final class FragmentProblemNormalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clAnswers;

  /**
   * Unlike the other fields this is a binding, not a View: it is built by LayoutLabelsBinding.bind
   * from the view found under include_labels, and the included layout's children are reached
   * through it.
   */
  @NonNull
  public final LayoutLabelsBinding includeLabels;

  @NonNull
  public final AppCompatImageView ivCapture;

  /**
   * ivDelete1 to ivDelete3 are separate fields with separate IDs and separate lookups in bind, not
   * a list. The numbered answer and problem pictures below work the same way.
   */
  @NonNull
  public final AppCompatImageView ivDelete1;

  @NonNull
  public final AppCompatImageView ivDelete2;

  @NonNull
  public final AppCompatImageView ivDelete3;

  @NonNull
  public final AppCompatImageView ivLabelConfig;

  @NonNull
  public final AppCompatImageView ivPictureAnswer1;

  @NonNull
  public final AppCompatImageView ivPictureAnswer2;

  @NonNull
  public final AppCompatImageView ivPictureAnswer3;

  @NonNull
  public final AppCompatImageView ivPictureProblem1;

  @NonNull
  public final AppCompatImageView ivPictureProblem2;

  @NonNull
  public final AppCompatImageView ivPictureProblem3;

  @NonNull
  public final LinearLayoutCompat llAnswer;

  @NonNull
  public final LinearLayoutCompat llRemark;

  @NonNull
  public final MathCssView mathCssViewAnswer;

  @NonNull
  public final MathCssView mathCssViewProblem;

  @NonNull
  public final ProblemContentView problem;

  @NonNull
  public final ShapeImageView sivAnswer;

  @NonNull
  public final ShapeImageView sivRemark;

  @NonNull
  public final ShapeTextView stvIdentifyLabel;

  @NonNull
  public final ShapeTextView stvRemark;

  @NonNull
  public final ShapeTextView stvSourceLabel;

  @NonNull
  public final ShapeTextView stvWriteLabel;

  @NonNull
  public final AppCompatTextView tv01;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDccs;

  @NonNull
  public final AppCompatTextView tvDdcs;

  /**
   * Private and only called from bind, after each argument has passed its null check; it just
   * stores the references, so the binding holds the same view objects the layout created.
   */
  private FragmentProblemNormalBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clAnswers, @NonNull LayoutLabelsBinding includeLabels,
      @NonNull AppCompatImageView ivCapture, @NonNull AppCompatImageView ivDelete1,
      @NonNull AppCompatImageView ivDelete2, @NonNull AppCompatImageView ivDelete3,
      @NonNull AppCompatImageView ivLabelConfig, @NonNull AppCompatImageView ivPictureAnswer1,
      @NonNull AppCompatImageView ivPictureAnswer2, @NonNull AppCompatImageView ivPictureAnswer3,
      @NonNull AppCompatImageView ivPictureProblem1, @NonNull AppCompatImageView ivPictureProblem2,
      @NonNull AppCompatImageView ivPictureProblem3, @NonNull LinearLayoutCompat llAnswer,
      @NonNull LinearLayoutCompat llRemark, @NonNull MathCssView mathCssViewAnswer,
      @NonNull MathCssView mathCssViewProblem, @NonNull ProblemContentView problem,
      @NonNull ShapeImageView sivAnswer, @NonNull ShapeImageView sivRemark,
      @NonNull ShapeTextView stvIdentifyLabel, @NonNull ShapeTextView stvRemark,
      @NonNull ShapeTextView stvSourceLabel, @NonNull ShapeTextView stvWriteLabel,
      @NonNull AppCompatTextView tv01, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDccs, @NonNull AppCompatTextView tvDdcs) {
    this.rootView = rootView;
    this.clAnswers = clAnswers;
    this.includeLabels = includeLabels;
    this.ivCapture = ivCapture;
    this.ivDelete1 = ivDelete1;
    this.ivDelete2 = ivDelete2;
    this.ivDelete3 = ivDelete3;
    this.ivLabelConfig = ivLabelConfig;
    this.ivPictureAnswer1 = ivPictureAnswer1;
    this.ivPictureAnswer2 = ivPictureAnswer2;
    this.ivPictureAnswer3 = ivPictureAnswer3;
    this.ivPictureProblem1 = ivPictureProblem1;
    this.ivPictureProblem2 = ivPictureProblem2;
    this.ivPictureProblem3 = ivPictureProblem3;
    this.llAnswer = llAnswer;
    this.llRemark = llRemark;
    this.mathCssViewAnswer = mathCssViewAnswer;
    this.mathCssViewProblem = mathCssViewProblem;
    this.problem = problem;
    this.sivAnswer = sivAnswer;
    this.sivRemark = sivRemark;
    this.stvIdentifyLabel = stvIdentifyLabel;
    this.stvRemark = stvRemark;
    this.stvSourceLabel = stvSourceLabel;
    this.stvWriteLabel = stvWriteLabel;
    this.tv01 = tv01;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvDate = tvDate;
    this.tvDccs = tvDccs;
    this.tvDdcs = tvDdcs;
  }

  /**
   * Returns the same NestedScrollView that bind was given as rootView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root, which bind needs; parent,
    // when present, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.fragment_problem_normal, parent, false);
    // The root is attached after inflation but before any view lookup; parent must be non-null on
    // this path because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemNormalBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_answers;
      ConstraintLayout clAnswers = ViewBindings.findChildViewById(rootView, id);
      if (clAnswers == null) {
        break missingId;
      }

      id = R.id.include_labels;
      View includeLabels = ViewBindings.findChildViewById(rootView, id);
      if (includeLabels == null) {
        break missingId;
      }
      // Any failure in the nested bind surfaces here, before iv_capture and the later IDs are
      // checked.
      LayoutLabelsBinding binding_includeLabels = LayoutLabelsBinding.bind(includeLabels);

      // From here each lookup sets id first and then searches, so a break leaves id naming the
      // view that was missing.
      id = R.id.iv_capture;
      AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_delete1;
      AppCompatImageView ivDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete1 == null) {
        break missingId;
      }

      id = R.id.iv_delete2;
      AppCompatImageView ivDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete2 == null) {
        break missingId;
      }

      id = R.id.iv_delete3;
      AppCompatImageView ivDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete3 == null) {
        break missingId;
      }

      id = R.id.iv_label_config;
      AppCompatImageView ivLabelConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelConfig == null) {
        break missingId;
      }

      id = R.id.iv_picture_answer1;
      AppCompatImageView ivPictureAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureAnswer1 == null) {
        break missingId;
      }

      // Example of the ordering: if iv_picture_answer1 exists but iv_picture_answer2 does not, the
      // break happens here with id equal to R.id.iv_picture_answer2, and nothing from
      // iv_picture_answer3 onward is examined.
      id = R.id.iv_picture_answer2;
      AppCompatImageView ivPictureAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureAnswer2 == null) {
        break missingId;
      }

      id = R.id.iv_picture_answer3;
      AppCompatImageView ivPictureAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureAnswer3 == null) {
        break missingId;
      }

      id = R.id.iv_picture_problem1;
      AppCompatImageView ivPictureProblem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureProblem1 == null) {
        break missingId;
      }

      id = R.id.iv_picture_problem2;
      AppCompatImageView ivPictureProblem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureProblem2 == null) {
        break missingId;
      }

      id = R.id.iv_picture_problem3;
      AppCompatImageView ivPictureProblem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureProblem3 == null) {
        break missingId;
      }

      id = R.id.ll_answer;
      LinearLayoutCompat llAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayoutCompat llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // The two MathCssView fields share one type and differ only by ID, so swapping
      // math_css_view_answer and math_css_view_problem in the layout would still compile and bind
      // without error.
      id = R.id.math_css_view_answer;
      MathCssView mathCssViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (mathCssViewAnswer == null) {
        break missingId;
      }

      id = R.id.math_css_view_problem;
      MathCssView mathCssViewProblem = ViewBindings.findChildViewById(rootView, id);
      if (mathCssViewProblem == null) {
        break missingId;
      }

      // The ID problem is also used by FragmentProblemAiBinding with a ProblemView3; here it must
      // resolve to a ProblemContentView, and the assignment to this typed local is where a
      // mismatched view type throws a ClassCastException.
      id = R.id.problem;
      ProblemContentView problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.siv_answer;
      ShapeImageView sivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (sivAnswer == null) {
        break missingId;
      }

      id = R.id.siv_remark;
      ShapeImageView sivRemark = ViewBindings.findChildViewById(rootView, id);
      if (sivRemark == null) {
        break missingId;
      }

      id = R.id.stv_identify_label;
      ShapeTextView stvIdentifyLabel = ViewBindings.findChildViewById(rootView, id);
      if (stvIdentifyLabel == null) {
        break missingId;
      }

      id = R.id.stv_remark;
      ShapeTextView stvRemark = ViewBindings.findChildViewById(rootView, id);
      if (stvRemark == null) {
        break missingId;
      }

      id = R.id.stv_source_label;
      ShapeTextView stvSourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (stvSourceLabel == null) {
        break missingId;
      }

      id = R.id.stv_write_label;
      ShapeTextView stvWriteLabel = ViewBindings.findChildViewById(rootView, id);
      if (stvWriteLabel == null) {
        break missingId;
      }

      id = R.id.tv01;
      AppCompatTextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_dccs;
      AppCompatTextView tvDccs = ViewBindings.findChildViewById(rootView, id);
      if (tvDccs == null) {
        break missingId;
      }

      // Last lookup: passing this check means all thirty children were found.
      id = R.id.tv_ddcs;
      AppCompatTextView tvDdcs = ViewBindings.findChildViewById(rootView, id);
      if (tvDdcs == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; many share a type, so a swapped
      // pair still compiles but puts views in the wrong fields. The cast requires the layout root
      // to be a NestedScrollView.
      return new FragmentProblemNormalBinding((NestedScrollView) rootView, clAnswers,
          binding_includeLabels, ivCapture, ivDelete1, ivDelete2, ivDelete3, ivLabelConfig,
          ivPictureAnswer1, ivPictureAnswer2, ivPictureAnswer3, ivPictureProblem1, ivPictureProblem2,
          ivPictureProblem3, llAnswer, llRemark, mathCssViewAnswer, mathCssViewProblem, problem,
          sivAnswer, sivRemark, stvIdentifyLabel, stvRemark, stvSourceLabel, stvWriteLabel, tv01,
          tv1, tv2, tvDate, tvDccs, tvDdcs);
    }
    // Reached only through a break, with id set to the first missing view, for example
    // R.id.cl_answers when even the first lookup fails; getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers of bind and inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
