/*
 * Collects sign-up fields page by page, starting from empty strings, no EULA acceptance, no
 * profession and zero interests. setProfileManagerBasicAuth copies the basic fields to the current
 * user profile and then resets all fields, so after it runs the getters return defaults again. A
 * second call would write those empty defaults. The package-private constructor leaves creation to
 * the repository in the same package.
 */
package com.brilario.entry.data;

import com.brilario.users.UserManager;
import com.brilario.users.UserProfession;

public class RegisterUserInfo {

    private String email;
    private String password;
    private boolean acceptedEula;
    private String firstName;
    private String lastName;
    private String refLink;
    private UserProfession profession;
    private int primInterest;
    private int secInterest;
    private int terInterest;


    RegisterUserInfo(){
        initialData();
    }

    /**
     * Each setter is called on UserManager.currentUser, which must be set before this runs.
     */
    public void setProfileManagerBasicAuth(){
        // store in to profile
        UserManager.currentUser.setLastName(lastName);
        UserManager.currentUser.setFirstName(firstName);
        UserManager.currentUser.setEmail(email);
        UserManager.currentUser.setPassword(password);
        UserManager.currentUser.setRefLinkToken(refLink);
        UserManager.currentUser.setEulaAgreed(acceptedEula);
        UserManager.currentUser.setProfessionCategory(profession);

        // clean all workflow data after commit to profile
        initialData();
    }

    /**
     * Resets every field to its empty default. Both the constructor and the post-commit cleanup
     * use it, so both start from the same state.
     */
    private void initialData()  {
        this.email = "";
        this.password = "";
        this.acceptedEula = false;
        this.firstName = "";
        this.lastName = "";
        this.refLink = "";
        // USER_PROFESSION_NONE means no choice yet, so isDentalProfessional stays false until a
        // profession is set.
        this.profession = UserProfession.USER_PROFESSION_NONE;
        this.primInterest = 0;
        this.secInterest = 0;
        this.terInterest = 0;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefLink(String refLink) {
        this.refLink = refLink;
    }

    public void setAcceptedEula( boolean accepted ) {
        this.acceptedEula = accepted;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public UserProfession getProfession() {
        return profession;
    }

    public void setProfession(UserProfession profession) {
        this.profession = profession;
    }

    @Override
    public String toString() {
        return "LoginInformations{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", ref='" + refLink + '\'' +
                ", acceptedEula=" + acceptedEula +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", profession=" + profession +
                ", primInterest=" + primInterest +
                ", secInterest=" + secInterest +
                ", terInterest=" + terInterest +
                '}';
    }

    public boolean isDentalProfessional(){
        // Compares enum identity, so a null profession yields false rather than throwing.
        return getProfession() == UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL;
    }
}
