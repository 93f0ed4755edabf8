/*
 * Runs a step-by-step feedback questionnaire in a dialog built from a FeedbackModel passed in the
 * arguments. Questions are flattened into one list in the order simple, radio, emoji, and a row of
 * numbered StepViews, tagged by index, tracks progress. Each Next tap stores the current answer
 * and advances mCurrentStepPosition. Done stores the last answer and sends all answers through the
 * presenter while a progress child is shown. On a send error the view rolls back to the last
 * question and its earlier answers; on success it shows a toast and dismisses. Every dismissal
 * posts a DismissDialogEvent carrying the model's show type.
 */
package com.ralvevex.app12931.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app12931.R;
import com.ralvevex.app12931.activity.menu.MenuController;
import com.ralvevex.app12931.base.fragment.BasePresenter;
import com.ralvevex.app12931.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app12931.model.feedback.AnswerModel;
import com.ralvevex.app12931.model.feedback.BaseQuestion;
import com.ralvevex.app12931.model.feedback.EmojiQuestion;
import com.ralvevex.app12931.model.feedback.QuestionAnswerBody;
import com.ralvevex.app12931.model.feedback.RadioButtonModel;
import com.ralvevex.app12931.model.feedback.RadioQuestion;
import com.ralvevex.app12931.model.feedback.SimpleQuestion;
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app12931.util.ColorButtonHelperKt;
import com.ralvevex.app12931.util.Utils;
import com.ralvevex.app12931.util.extension.CollectionsKt;
import com.ralvevex.app12931.util.extension.android.ActivityKt;
import com.ralvevex.app12931.util.toast.ShowToastHelperKt;
import com.ralvevex.app12931.util.toast.ToastType;
import com.ralvevex.app12931.view.AnimatedDialogFragment;
import com.ralvevex.app12931.view.questions.BaseQuestionView;
import com.ralvevex.app12931.view.questions.EmojiQuestionView;
import com.ralvevex.app12931.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app12931.view.questions.SimpleQuestionView;
import com.ralvevex.app12931.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = "FeedbackDialogFragment";

    /**
     * Argument key under which newInstance stores the Parcelable FeedbackModel and initQuestions
     * reads it back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * These indices must match the child order of questions_type_flipper in the layout, with the
     * progress bar at index 3. DONE_BTN_CHILD instead indexes the action-buttons flipper.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    public static final int DONE_BTN_CHILD = 1;
    private static final int PROGRESS_BAR_CHILD = 3;

    private LinearLayout mQuestionsLayout;
    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;
    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;
    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;

    private FeedbackContract.Presenter mPresenter;

    private MenuController mMenuController;
    private AlertDialog mAlertDialog;
    private View mRoot;

    private FeedbackModel mFeedbackModel;

    private List<BaseQuestion> mQuestionsList;
    /**
     * Holds one entry per question that got a non-empty answer, so it can be shorter than
     * mQuestionsList.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;

    /**
     * Index into mQuestionsList of the question on screen. After Done sends, it is moved one past
     * the last question, and showErrorMessage moves it back.
     */
    private int mCurrentStepPosition;
    private int mBrandColor;
    /**
     * Size of mQuestionAnswerModels just before Done adds the final answer, which marks where the
     * rollback on error starts.
     */
    private int mSavedAnswersCount;

    /**
     * Supplies getAnswer for the current step and tells showErrorMessage which flipper child to
     * restore.
     */
    private BaseQuestionView mCurrentQuestionView;

    public static FeedbackDialogFragment newInstance(FeedbackModel feedbackModel) {
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, feedbackModel);

        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Read here because onCreateDialog uses it both for the StepViews and for the button
        // colors.
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mRoot = inflater.inflate(R.layout.dialog_fragment_questions, null);
        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);
        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextQuestionClicked();
            }
        });
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneBtnClicked();
            }
        });
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The lists must exist before initQuestions, because fillQuestionsList adds into
        // mQuestionsList and saveAnswer adds into mQuestionAnswerModels.
        mPresenter = new FeedbackPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        // Runs after all view lookups, because it adds StepViews to mQuestionsLayout and displays
        // the first question.
        initQuestions();

        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);

        mAlertDialog = builder.create();

        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // By the time onCreateView runs, the DialogFragment has already built its dialog in
        // onCreateDialog, so getDialog() returns the AlertDialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every close path: Skip, success, a Done with no answers, or a system
        // dismissal.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    /**
     * Example with 3 questions: from position 0 it moves to 1, marks step 0 and shows the second
     * question. From position 1 it moves to 2, which equals count minus 1, so Done replaces Next.
     * At the last position nothing happens.
     */
    private void showNextQuestionIfExist() {
        int questionsCount = questionsCount();
        if (mCurrentStepPosition < questionsCount - 1) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();

            if (mCurrentStepPosition == questionsCount - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * The flipper child is chosen by runtime type. A question of any other type leaves both the
     * flipper and mCurrentQuestionView unchanged.
     */
    private void showQuestion() {
        BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
        if (baseQuestion instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) baseQuestion);
        } else if (baseQuestion instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) baseQuestion);
        } else if (baseQuestion instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) baseQuestion);
        }
    }

    // Marks the step preceding the current one as completed
    private void setStepViewVisible() {
        // Step tags are boxed Integers, and findViewWithTag compares them with equals. Callers
        // increment the position first, so moving from 0 to 1 marks the step tagged 0.
        StepView stepView = mRoot.findViewWithTag(mCurrentStepPosition - 1);
        stepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion) {
        mSimpleQuestionView.setQuestion(simpleQuestion.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion) {
        List<RadioButtonModel> radioButtons = radioQuestion.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtons);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion) {
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * A null or empty answer adds nothing, so a skipped question produces no entry. questionId
     * stays 0 for a type not listed, and the user id comes from the stored account.
     */
    private void saveAnswer(String answer) {
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);
            int questionId = 0;
            if (question instanceof SimpleQuestion) {
                questionId = ((SimpleQuestion) question).getSimpleQuestionId();
            } else if (question instanceof RadioQuestion) {
                questionId = ((RadioQuestion) question).getRadioQuestionId();
            } else if (question instanceof EmojiQuestion) {
                questionId = ((EmojiQuestion) question).getEmojiQuestionId();
            }

            int cuId = mMenuController.getAccountManager().restoreAccount().getId();
            QuestionAnswerBody qaModel = new QuestionAnswerBody(answer, questionId, cuId);
            mQuestionAnswerModels.add(qaModel);
        }
    }

    @Override
    public void showErrorMessage(@StringRes Integer baseErrorMessage, String responseErrorMessage) {
        // The rollback runs only when the progress child is showing, which means the error
        // followed a Done. Example: 2 answers saved before Done, and Done adds a third; subList(2,
        // 3).clear() drops it, so a retried Done adds it back once.
        ShowToastHelperKt.showErrorToast(getContext(), baseErrorMessage, responseErrorMessage);
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            mQuestionAnswerModels.subList(mSavedAnswersCount, mQuestionAnswerModels.size()).clear();
            mCurrentStepPosition--;
            // indexOfChild finds whichever flipper slot holds the current question view, so its
            // index does not have to be tracked separately.
            mQuestionsTypeFlipper.setDisplayedChild(mQuestionsTypeFlipper.indexOfChild(mCurrentQuestionView));
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        // If the arguments lack the model, no steps are added and no question is shown.
        mFeedbackModel = getArguments().getParcelable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                // Example with 3 questions: the steps get tags 0, 1, 2 and numbers 1, 2, 3.
                // Dividers appear after steps 0 and 1 only, because the last index equals
                // stepsCount.
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This order must match the step order, because list index and step tag both follow
        // mCurrentStepPosition.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());

        showQuestion();

        // With a single question, Next is never offered. With more, showNextQuestionIfExist
        // switches to Done on the last step.
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int i, int stepsCount) {
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(i);
        stepView.setStepNumber(i + 1);
        stepView.setDividerVisibility(i != stepsCount);
        mQuestionsLayout.addView(stepView);
    }

    private int questionsCount() {
        // Equals mQuestionsList.size() once fillQuestionsList has run, because both sum the same
        // three lists.
        return mFeedbackModel.getSimpleQuestions().size() +
                mFeedbackModel.getRadioQuestions().size() +
                mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing the dialog triggers onDismiss, which posts the DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        // The simple question's edit text is used as the keyboard target whatever type of question
        // was just shown.
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabled first so repeated taps cannot send twice. It is re-enabled only if sending fails.
        mDoneBtn.setEnabled(false);
        // The count is taken before the final answer is added, so showErrorMessage can remove
        // exactly what this tap added.
        mSavedAnswersCount = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());
        // With no answers at all, no request is sent and the dialog just closes.
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moves one past the last question so setStepViewVisible marks the final step as
            // completed.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        // Next, Done and Skip stay hidden while the request runs; showErrorMessage restores them
        // on failure.
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }

}
