package com.brilario.profile.hospitals;

/**
 * Receives taps on hospital rows, identified by hospital id.
 */
public interface HospitalClickListener {

    /**
     * Triggered when a hospital is clicked.
     * @param hospitalId -> the hospital that was clicked.
     */
    void onHospitalClicked(long hospitalId);
}
