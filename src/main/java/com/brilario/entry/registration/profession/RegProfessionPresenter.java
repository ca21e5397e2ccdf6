/*
 * Sets the profession buttons' labels each time the page starts, and stores the chosen profession
 * in the shared login user info. The attending and resident surgeon and physician buttons get
 * either fixed UK job titles or ProfessionHelper names, depending on the current user's locale
 * codes. The other four buttons always use ProfessionHelper names.
 */
package com.brilario.entry.registration.profession;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.brilario.users.UserProfession.USER_PROFESSION_ATTENDING_PHYSICIAN;
import static com.brilario.users.UserProfession.USER_PROFESSION_ATTENDING_SURGEON;
import static com.brilario.users.UserProfession.USER_PROFESSION_DENTAL_PROFESSIONAL;
import static com.brilario.users.UserProfession.USER_PROFESSION_HEALTHCARE_PRO;
import static com.brilario.users.UserProfession.USER_PROFESSION_MEDICAL_STUDENT;
import static com.brilario.users.UserProfession.USER_PROFESSION_NON_MED;
import static com.brilario.users.UserProfession.USER_PROFESSION_RESIDENT_PHYSICIAN;
import static com.brilario.users.UserProfession.USER_PROFESSION_RESIDENT_SURGEON;

import androidx.annotation.NonNull;

import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfession;
import com.brilario.utils.ProfessionHelper;

public class RegProfessionPresenter implements IRegProfessionContract.Presenter {

  /**
   * Compared against the current user's locale code, and ES against the app locale.
   */
  private static final String EN_UK = "en_UK";
  private static final String EN_GB = "en_GB";
  private static final String ES = "es";

  /**
   * Fixed UK titles, used in place of the ProfessionHelper lookup for the four attending and
   * resident buttons.
   */
  private static final String UK_ATTEND_SURGEON = "Consultant Surgeon";
  private static final String UK_ATTEND_PHYSICIAN = "Consultant Physician";
  private static final String UK_RES_SURGEON = "Surgical Trainee";
  private static final String UK_RES_PHYSICIAN = "Physician Trainee";

  @NonNull
  private final IRegProfessionContract.View mRegProfessionView;

  public RegProfessionPresenter(@NonNull IRegProfessionContract.View regProfessionView) {
    mRegProfessionView = checkNotNull(regProfessionView);
  }

  @Override
  public void start() {
    initState();
  }

  @Override
  public void setUserInfoProfession(@NonNull UserProfession professionId) {
    // Throws NullPointerException with this message on null, before anything is stored.
    checkNotNull(professionId, "profession id is null!");
    LoginUserRepositry.getInstance().getLoginUserInfo().setProfession(professionId);
  }

  private void initState() {
    // Read from UserManager.currentUser, so a current user has to exist before start runs.
    String currentLocale = UserManager.currentUser.getLocaleCode();
    // UK locales get UK job titles for attending and resident professions
    if (!EN_UK.equals(currentLocale) && (!EN_GB.equals(currentLocale)
        || ES.equals(UserManager.currentUser.getLocaleApp()))) {
      // Default names are used unless the locale code is en_UK, or it is en_GB while the app
      // locale is not es. For example, en_GB with app locale es gets default names, and en_GB with
      // app locale fr gets UK titles. en_UK always gets UK titles. A null locale code gets default
      // names, because equals called on a constant returns false for null.
      mRegProfessionView.setAttendSurgeonButtonText(ProfessionHelper.getInstance().getFullNameById
              (USER_PROFESSION_ATTENDING_SURGEON));
      mRegProfessionView.setAttendPhysicianButtonText(ProfessionHelper.getInstance().getFullNameById
              (USER_PROFESSION_ATTENDING_PHYSICIAN));
      mRegProfessionView.setResSurgeonButtonText(ProfessionHelper.getInstance().getFullNameById
              (USER_PROFESSION_RESIDENT_SURGEON));
      mRegProfessionView.setResPhysicianButtonText(ProfessionHelper.getInstance().getFullNameById
              (USER_PROFESSION_RESIDENT_PHYSICIAN));
    } else {
      // Reached for en_UK, or for en_GB when the app locale is not es.
      mRegProfessionView.setAttendSurgeonButtonText(UK_ATTEND_SURGEON);
      mRegProfessionView.setAttendPhysicianButtonText(UK_ATTEND_PHYSICIAN);
      mRegProfessionView.setResSurgeonButtonText(UK_RES_SURGEON);
      mRegProfessionView.setResPhysicianButtonText(UK_RES_PHYSICIAN);
    }

    // These four labels come from ProfessionHelper whatever the locale.
    mRegProfessionView.setMedStudentButtonText(ProfessionHelper.getInstance().getFullNameById
            (USER_PROFESSION_MEDICAL_STUDENT));
    mRegProfessionView.setNonMedicButtonText(ProfessionHelper.getInstance().getFullNameById
            (USER_PROFESSION_NON_MED));
    mRegProfessionView.setDentalProfessionalButtonText(ProfessionHelper.getInstance().getFullNameById
            (USER_PROFESSION_DENTAL_PROFESSIONAL));
    mRegProfessionView.setHLProButtonText(ProfessionHelper.getInstance().getFullNameById
        (USER_PROFESSION_HEALTHCARE_PRO));
  }
}
