/*
 * Holds the views of question_view, which is a merge layout, so the binding has no root of its
 * own. inflate adds the layout's children directly to the given parent and then binds that parent.
 * bind looks up all eight ids in one call to RequiredViews.find, which fails on the first id it
 * cannot find. It then casts each result to its field's type by position.
 */
package com.brilario.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.video.assessment.view.LockableScrollView;

/**
 * Binds question_view, a merge layout inflated into QuestionView: the question, its choices, the
 * correct/incorrect feedback, the rationale and the submit button.
 */
public final class QuestionViewBinding implements ViewBinding {
  private final ViewGroup rootView;

  public final LockableScrollView questionsContainer;

  public final TextView assessmentQuestion;

  public final LinearLayout assessmentQuestions;

  public final TextView mockChoice;

  public final View questionCorrect;

  public final TextView questionIncorrect;

  public final TextView questionRationale;

  public final Button questionSubmit;

  private QuestionViewBinding(ViewGroup rootView, LockableScrollView questionsContainer,
      TextView assessmentQuestion, LinearLayout assessmentQuestions, TextView mockChoice,
      View questionCorrect, TextView questionIncorrect, TextView questionRationale,
      Button questionSubmit) {
    this.rootView = rootView;
    this.questionsContainer = questionsContainer;
    this.assessmentQuestion = assessmentQuestion;
    this.assessmentQuestions = assessmentQuestions;
    this.mockChoice = mockChoice;
    this.questionCorrect = questionCorrect;
    this.questionIncorrect = questionIncorrect;
    this.questionRationale = questionRationale;
    this.questionSubmit = questionSubmit;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the binding's root. */
  public static QuestionViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout has no root view, so it cannot be inflated without a parent to take its
    // children. A null parent is therefore refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the children to parent, so the
    // returned view is not needed. Binding parent finds them there.
    inflater.inflate(R.layout.question_view, parent);
    return bind(parent);
  }

  public static QuestionViewBinding bind(View rootView) {
    int[] ids = {
        R.id.questions_container, R.id.assessment_question, R.id.assessment_questions,
        R.id.mock_choice, R.id.question_correct, R.id.question_incorrect, R.id.question_rationale,
        R.id.question_submit
    };
    // The order of ids is the contract with the casts below. views[0] becomes the scroll view,
    // views[4] stays a plain View and views[7] becomes the button. Reordering one side without the
    // other gives a ClassCastException or puts a view in the wrong field.
    View[] views = RequiredViews.find(rootView, ids);
    // rootView is cast to ViewGroup, so bind must be given the parent that received the merged
    // children, not one of those children.
    return new QuestionViewBinding((ViewGroup) rootView, (LockableScrollView) views[0],
        (TextView) views[1], (LinearLayout) views[2], (TextView) views[3], views[4],
        (TextView) views[5], (TextView) views[6], (Button) views[7]);
  }
}
