package com.brilario.simulation;

/**
 * Base for footer pages. It holds an optional action that detaches the footer from its parent.
 */
public abstract class PageFooter extends Page {

    private Runnable removeFromParentAction;

    public PageFooter(final PageManager pageManager, final int layoutId) {
        super(pageManager, layoutId);
    }

    /**
     * Action that removes this footer from its parent view group; may be null.
     */
    public Runnable getRemoveFromParentAction() {
        return removeFromParentAction;
    }

    /**
     * Passing null clears the action.
     */
    public void setRemoveFromParentAction(final Runnable removeFromParentAction) {
        this.removeFromParentAction = removeFromParentAction;
    }
}
