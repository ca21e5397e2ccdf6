/*
 * Gson model of a verification response. It holds three submitted values (professional email,
 * medical card and medical number), a status code for each, an overall verification status and a
 * nested Errors object. Every getter returns a default for a missing field: "" for strings, -1 for
 * status codes and a new empty Errors for the errors block. Callers can therefore read any field
 * without a null check. Setters store values as given, including null, which the getters then turn
 * back into those defaults.
 */
package com.brilario.profile.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationStatus {

    @SerializedName("email_prof")
    @Expose
    private String emailProf;
    @SerializedName("email_prof_status")
    @Expose
    private Integer emailProfStatus;
    /**
     * Nested JSON object that Gson parses into Errors. It may be absent, in which case getErrors
     * returns an empty one.
     */
    @SerializedName("errors")
    @Expose
    private Errors errors;
    @SerializedName("med_card")
    @Expose
    private String medicalCard;
    @SerializedName("med_card_status")
    @Expose
    private Integer medicalCardStatus;
    @SerializedName("med_no")
    @Expose
    private String medicalNo;
    @SerializedName("med_no_status")
    @Expose
    private Integer medicalNoStatus;
    @SerializedName("verification_status")
    @Expose
    private Integer verificationStatus;

    /**
     *
     * @return The emailProf
     */
    public String getEmailProf() {
        // Null becomes "", so a response without "email_prof" reads as an empty string;
        // getMedicalCard and getMedicalNo follow the same rule.
        return this.emailProf == null ? "" : this.emailProf;
    }

    /**
     *
     * @param emailProf
     * The email_prof
     */
    public void setEmailProf(String emailProf) {
        this.emailProf = emailProf;
    }

    /**
     *
     * @return The emailProfStatus
     */
    public Integer getEmailProfStatus() {
        // Null becomes -1; the other status getters, including getVerificationStatus, use the same
        // -1 for an absent code.
        return this.emailProfStatus == null ? -1 : this.emailProfStatus;
    }

    /**
     *
     * @param emailProfStatus
     * The email_prof_status
     */
    public void setEmailProfStatus(Integer emailProfStatus) {
        this.emailProfStatus = emailProfStatus;
    }

    /**
     *
     * @return The errors
     */
    public Errors getErrors() {
        // When the field is null, each call creates a new Errors and does not store it back.
        // Setters called on that object therefore leave this status unchanged; use setErrors to
        // attach one.
        return this.errors == null ? new Errors() : this.errors;
    }

    /**
     *
     * @param errors
     * The errors
     */
    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    /**
     *
     * @return The medicalCard
     */
    public String getMedicalCard() {
        return this.medicalCard == null ? "" : this.medicalCard;
    }

    /**
     *
     * @param medicalCard
     * The med_card
     */
    public void setMedicalCard(String medicalCard) {
        this.medicalCard = medicalCard;
    }

    /**
     *
     * @return The medicalCardStatus
     */
    public Integer getMedicalCardStatus() {
        return this.medicalCardStatus == null ? -1 : this.medicalCardStatus;
    }

    /**
     *
     * @param medicalCardStatus
     * The med_card_status
     */
    public void setMedicalCardStatus(Integer medicalCardStatus) {
        this.medicalCardStatus = medicalCardStatus;
    }

    /**
     *
     * @return The medicalNo
     */
    public String getMedicalNo() {
        return this.medicalNo == null ? "" : this.medicalNo;
    }

    /**
     *
     * @param medicalNo
     * The med_no
     */
    public void setMedicalNo(String medicalNo) {
        this.medicalNo = medicalNo;
    }

    /**
     *
     * @return The medicalNoStatus
     */
    public Integer getMedicalNoStatus() {
        return this.medicalNoStatus == null ? -1 : this.medicalNoStatus;
    }

    /**
     *
     * @param medicalNoStatus
     * The med_no_status
     */
    public void setMedicalNoStatus(Integer medicalNoStatus) {
        this.medicalNoStatus = medicalNoStatus;
    }

    /**
     *
     * @return The verificationStatus
     */
    public Integer getVerificationStatus() {
        return this.verificationStatus == null ? -1 : this.verificationStatus;
    }

    /**
     *
     * @param verificationStatus
     * The verification_status
     */
    public void setVerificationStatus(Integer verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // getErrors never returns null, so the nested toString call cannot fail here. A missing
        // errors block prints with all four codes as -1.
        return String.format(
                "VerificationStatus{email_prof: %s, email_prof_status: %d, error: %s, medical_card: %s, medical_card_status: %d, medical_no: %s, medical_no_status: %d, verification_status: %d}",
                this.getEmailProf(), this.getEmailProfStatus(), this.getErrors().toString(), this.getMedicalCard(), this.getMedicalCardStatus(), this.getMedicalNo(), this.getMedicalNoStatus(), this.getVerificationStatus());
    }

}
