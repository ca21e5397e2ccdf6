/*
 * Defines the profession step. The view offers one labelled button per profession, and the
 * presenter fills those labels on start. The presenter also stores the chosen UserProfession.
 */
package com.brilario.entry.registration.profession;

import androidx.annotation.NonNull;

import com.brilario.IBasePresenter;
import com.brilario.IBaseView;
import com.brilario.users.UserProfession;

public interface IRegProfessionContract {

  interface View extends IBaseView<Presenter> {

    void setAttendSurgeonButtonText(String text);

    void setAttendPhysicianButtonText(String text);

    void setResSurgeonButtonText(String text);

    void setResPhysicianButtonText(String text);

    void setHLProButtonText(String text);

    void setMedStudentButtonText(String text);

    void setNonMedicButtonText(String text);

    void setDentalProfessionalButtonText(String text);

  }

  interface Presenter {

      // Sets up the page's initial state.

      void start();


    /**
     * Stores the chosen profession in the shared login user info. Null is rejected.
     */
    void setUserInfoProfession(@NonNull UserProfession professionId);

  }

}
