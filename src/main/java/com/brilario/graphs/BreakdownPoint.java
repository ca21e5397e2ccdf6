package com.brilario.graphs;

import java.io.Serializable;

/***
 * Represents point of the score in results breakdown chart, contains score percentage of the point and number of errors for definite step
 */
public class BreakdownPoint implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized points readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = -4574970222721210185L;
    //score percentage
    double score = 0.0;
    //number of errors
    int num_errors = 0;

    /**
     * The charts read score as a percentage from 0 to 100.
     */
    public BreakdownPoint(double score, int num_errors) {
        this.score = score;
        this.num_errors = num_errors;
    }

}
