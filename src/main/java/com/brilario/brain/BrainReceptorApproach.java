/*
 * Forwards the "approach" section unchanged to the PageApproach given at construction; unlike the
 * receptors Brain creates at load, it needs a page to be built.
 */
package com.brilario.brain;

import com.brilario.simulation.PageApproach;

import org.json.JSONObject;

public class BrainReceptorApproach extends BrainReceptor {
    private final PageApproach pageApproach;

    public BrainReceptorApproach(PageApproach pageApproach) {
        this.pageApproach = pageApproach;
    }

    @Override
    public String getName() { return "approach"; }

    @Override
    public void processJSON(JSONObject jsonObj) {
        pageApproach.processJSON(jsonObj);
    }
}
