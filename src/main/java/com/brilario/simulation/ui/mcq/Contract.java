package com.brilario.simulation.ui.mcq;

import java.util.List;

/**
 * The multiple choice questions: an intro, then one question screen per question, each reporting
 * to the host that shows them.
 */
public interface Contract {

    /**
     * The host of the intro and question screens.
     */
    interface InteractionListener {
        /** The intro's start button was pressed. */
        void onStartClick();

        /** The question was answered right and its animation has played. */
        void onQuestionCompleted();
    }

    /**
     * A question screen.
     */
    interface View {
        /** Shows the question and one choice per entry, in order. */
        void setData(String question, List<String> choices);

        /** Marks the choice at that index wrong. */
        void onIncorrectQuestion(int currentChoice);

        /** Shows that the answer is right. */
        void onCorrectQuestion();

        /** Moves the selection from lastIndex to newIndex (-1: none). */
        void changeSelectedChoice(int lastIndex, int newIndex);
    }

    /**
     * The presenter of a question screen.
     */
    interface Presenter {
        /** Called once the right answer's animation has played. */
        void nextQuestion();
    }
}
