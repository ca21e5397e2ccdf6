/*
 * Gson model holding four integer error codes, each bound to the JSON name in its annotation.
 * Getters turn a missing (null) code into -1 so callers and toString always get a plain number,
 * while isEmpty reads the raw fields to tell whether any code arrived at all.
 */
package com.brilario.profile.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Errors {

    @SerializedName("email_prof")
    @Expose
    private Integer emailProf;
    @SerializedName("general")
    @Expose
    private Integer general;
    @SerializedName("med_card")
    @Expose
    private Integer medicalCard;
    @SerializedName("med_no")
    @Expose
    private Integer medicalNo;

    /**
     *
     * @return The emailProf
     */
    public Integer getEmailProf() {
        // A response without "email_prof" gives -1 here; the other getters map null to -1 the same
        // way.
        return this.emailProf == null ? -1 : this.emailProf;
    }

    /**
     *
     * @param emailProf
     * The email_prof
     */
    public void setEmailProf(Integer emailProf) {
        this.emailProf = emailProf;
    }

    /**
     *
     * @return The general
     */
    public Integer getGeneral() {
        return this.general == null ? -1 : this.general;
    }

    /**
     *
     * @param general
     * The general
     */
    public void setGeneral(Integer general) {
        this.general = general;
    }

    /**
     *
     * @return The medicalCard
     */
    public Integer getMedicalCard() {
        return this.medicalCard == null ? -1 : this.medicalCard;
    }

    /**
     *
     * @param medicalCard
     * The med_card
     */
    public void setMedicalCard(Integer medicalCard) {
        this.medicalCard = medicalCard;
    }

    /**
     *
     * @return The medicalNo
     */
    public Integer getMedicalNo() {
        return this.medicalNo == null ? -1 : this.medicalNo;
    }

    /**
     *
     * @param medicalNo
     * The med_no
     */
    public void setMedicalNo(Integer medicalNo) {
        this.medicalNo = medicalNo;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Builds on the getters, so absent codes print as -1 rather than null.
        return String.format("Error{ email_prof: %d, general: %d, medical_card: %d, medical_no: %d}",
                this.getEmailProf(), this.getGeneral(), this.getMedicalCard(), this.getMedicalNo());
    }

    /**
     * Checks the raw fields because the getters never return null; a code explicitly set to -1
     * still counts as present, so the result is false.
     */
    public boolean isEmpty() {
        return this.emailProf == null && this.general == null && this.medicalCard == null && this.medicalNo == null;
    }

}
