/*
 * Binds the profile summary card: name, avatar, a status subtext, an action button, an optional
 * resend-confirmation link and a background image. updateView refreshes the name and avatar views,
 * then runs updateSubText, updateVerifyButton, updateResendEmailButton and defineBackgroundImage.
 * Those methods read the non-medic flag on UserManager.currentUser and the verification state from
 * UserProfile. Two flags on this object steer the result: showVerifyAccountButton, set in the
 * constructor, and showResendConfirmation, which only takes effect at the next updateView.
 * defineBackgroundProfile picks a random drawable id to pass to the constructor, and getMaxHeight
 * reports the image height measured on the first draw after a bind.
 */
package com.brilario.profile.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileListItemHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.customViews.ProfileAvatar;
import com.brilario.profile.customViews.ProfileSubText;
import com.brilario.profile.customViews.ProfileViewFullName;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.users.UserVerificationState;
import com.brilario.utils.Device;
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.SchoolHelper;
import com.brilario.utils.ToastManager;

import java.util.Random;

public class ProfileViewSummary extends AProfileObject {

  /**
   * Controls the action button's visibility and, for unverified users, chooses the plain
   * unverified subtext over the specialty, profession and institution summary.
   */
  private boolean showVerifyAccountButton = true;
  /**
   * Read only inside updateView; changed through showResendConfirmation.
   */
  private boolean showResendConfirmation = false;
  /**
   * Drawable resource id applied to the card background on every bind.
   */
  private int _backgroundId;
  /**
   * Stays 0 until the background image has gone through one pre-draw pass after a bind.
   */
  private int maxHeight = 0;

  public ProfileViewSummary(int backgroundID, boolean showVerificationAccountButton) {
    super();
    showVerifyAccountButton=showVerificationAccountButton;
    _type = ProfileEnum.State.PROFILESUMMARY;
    _backgroundId = backgroundID;
  }

  @Override
  public void updateView(ProfileAdapter.ViewHolder holder) {
    this._holder = holder;
    ((ProfileHolder)holder)._cvFullName.update();
    ((ProfileHolder)holder)._cvAvatar.update();

    // On devices that are not real tablets the avatar's status icon is hidden, even though
    // updateSubText still sets its status afterwards.
    if (!Device.isRealTablet(holder.itemView.getContext()))
      ((ProfileHolder)holder)._cvAvatar.hideIcon();
    final ProfileHolder profileHolder=((ProfileHolder)holder);
    updateSubText(profileHolder);
    updateVerifyButton(profileHolder);
    updateResendEmailButton(profileHolder);
    defineBackgroundImage((ProfileHolder) holder);
  }

  public static View getView(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_summary, parent, false);
  }

  /**
   * Looks up the card's six child views once per inflated row so each bind reuses them.
   */
  public static class ProfileHolder extends AProfileListItemHolder {
    private ProfileAvatar _cvAvatar;
    private ProfileViewFullName _cvFullName;
    private ProfileSubText _cvSubText;
    private TSButton _cvProfileInfoButton;
    private TSTextView _cvResendConfirmation;
    private ImageView _ivCardBackground;


    public ProfileHolder(View v) {
      super(v);

      this._cvAvatar = (ProfileAvatar) v.findViewById(R.id.cvAvatar);
      this._cvFullName = (ProfileViewFullName) v.findViewById(R.id.cvFullName);
      this._cvSubText = (ProfileSubText) v.findViewById(R.id.cvProfileSubText);
      this._cvProfileInfoButton = (TSButton) v.findViewById(R.id.cvProfileInfoButton);
      this._cvResendConfirmation = (TSTextView) v.findViewById(R.id.cvResendConfirmation);
      this._ivCardBackground = (ImageView) v.findViewById(R.id.ivCardBackground);

    }
  }

    /**
     * Only stores the flag; the link's visibility changes at the next updateView.
     */
    public void showResendConfirmation(boolean show){
      showResendConfirmation = show;
    }

  /**
   * Non-medics get no subtext. VERIFIED shows the verified label followed by the profession's full
   * name, and PENDING shows the pending text. Null or UNVERIFIED goes to the branch below; any
   * other state leaves the subtext and icon as an earlier bind set them.
   */
  private void updateSubText(ProfileHolder holder){
    if (UserManager.currentUser.isNonMedic()) {
      holder._cvSubText.setVisibility(View.GONE);

    } else {
      if (UserProfile.getVerificationState() == UserVerificationState.VERIFIED) {
        holder._cvSubText.setVisibility(View.VISIBLE);
        String subText = holder.itemView.getResources().getString(R.string.profileVerified) +
            " " + ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
        holder._cvSubText.update(subText);
        holder._cvAvatar.setIconStatus(UserVerificationState.VERIFIED.getTag());
      } else if (UserProfile.getVerificationState() == UserVerificationState.PENDING) {
        holder._cvSubText.setVisibility(View.VISIBLE);
        String subText = holder.itemView.getResources().getString(R.string.profileVerificationPending);
        holder._cvSubText.update(subText);
        holder._cvAvatar.setIconStatus(UserVerificationState.PENDING.getTag());
      } else {
        // A null state is treated here the same as UNVERIFIED, whereas updateVerifyButton hides
        // the button for null.
        if (UserProfile.getVerificationState() == null || UserProfile.getVerificationState() == UserVerificationState.UNVERIFIED) {

          if (showVerifyAccountButton){
            holder._cvSubText.setVisibility(View.VISIBLE);
            String subText = holder.itemView.getResources().getString(R.string.profileUnverifiedUser);
            holder._cvSubText.update(subText);

          }else {
            // The summary joins the first specialty name (empty if there is none), the profession
            // name and the institution. For example, no specialty with profession "Nurse" and
            // institution "General" gives " Nurse\nGeneral", with a leading space.
            String specialty = "";
            if (!UserManager.currentUser.getSpecialtyNames().isEmpty()) {
              specialty = UserManager.currentUser.getSpecialtyNames().get(0);
            }
            String profession = ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
            String institution = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
            // Relies on the hospital lookup returning an empty string rather than null when there
            // is no hospital; the medical school is used in that case.
            if (institution.equals("")) {
              institution = SchoolHelper.getInstance().getById(UserManager.currentUser.getMedicalSchool());
            }
            String subText = specialty + " " + profession + "\n" + institution;
            holder._cvSubText.update(subText);
            holder._cvSubText.setVisibility(View.VISIBLE);
          }
          // Both unverified branches end by setting the unverified avatar icon.
          holder._cvAvatar.setIconStatus(UserVerificationState.UNVERIFIED.getTag());
        }
      }
    }
  }

  /**
   * Visibility comes from the flag first; the branches below only set the text and click target,
   * except the final else, which hides the button even when the flag is true. Non-medics get edit
   * profile, VERIFIED and PENDING get verify details, and UNVERIFIED gets verify account; verify
   * details and verify account both open PROFILEVERIFY.
   */
  private void updateVerifyButton(ProfileHolder profileHolder) {
    profileHolder._cvProfileInfoButton.setVisibility(showVerifyAccountButton ? View.VISIBLE : View.GONE);

    if (UserManager.currentUser.isNonMedic()) {
      profileHolder._cvProfileInfoButton.setText(R.string.profileEditProfile);
      profileHolder._cvProfileInfoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Context context = v.getContext();
          Intent intent = new Intent(context, TSActivityPageInfo.PROFILEEDIT.getActivityClass());
          context.startActivity(intent);
        }
      });
    } else {
      if (UserProfile.getVerificationState() == UserVerificationState.VERIFIED || UserProfile.getVerificationState() == UserVerificationState.PENDING) {
        profileHolder._cvProfileInfoButton.setText(R.string.profileVerifyDetails);
        profileHolder._cvProfileInfoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Context context = v.getContext();
            Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
            context.startActivity(intent);
          }
        });

      } else {
        if (UserProfile.getVerificationState() == UserVerificationState.UNVERIFIED) {
          profileHolder._cvProfileInfoButton.setText(R.string.profileVerifyAccount);
          profileHolder._cvProfileInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Context context = v.getContext();
              Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
              context.startActivity(intent);
            }
          });

        } else {
          // Reached for a null state or any state other than VERIFIED, PENDING and UNVERIFIED.
          profileHolder._cvProfileInfoButton.setVisibility(View.GONE);
        }
      }
    }
  }

  private void updateResendEmailButton(final ProfileHolder holder) {
    holder._cvResendConfirmation.setVisibility(showResendConfirmation ? View.VISIBLE : View.GONE);
    // The listener is attached on every bind, even when the link is hidden.
    holder._cvResendConfirmation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Requests the confirmation email with a JSON message carrying the current user id.
        Brain.processMessageRespond("{\"target\":\"verification\", \"sentVerifyEmail\": { \"user\" : \"" + UserManager.currentUser.getUserId() + "\" } }");
        // Disabled after one tap so repeated taps send no further requests; this method never
        // re-enables it on later binds.
        holder._cvResendConfirmation.setEnabled(false);
        ToastManager.post(ToastManager.msgResendConfirmationEmail);
      }
    });
  }


  /**
   * Sets the drawable, then waits for the next pre-draw pass, when the view has been measured, to
   * record its height.
   */
  private void defineBackgroundImage(final ProfileHolder holder) {
    holder._ivCardBackground.setImageResource(_backgroundId);
    ViewTreeObserver vto = holder._ivCardBackground.getViewTreeObserver();
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself first, so the height is captured once per bind rather than
        // on every frame.
        holder._ivCardBackground.getViewTreeObserver().removeOnPreDrawListener(this);
        maxHeight = holder._ivCardBackground.getMeasuredHeight();
        // Returning true lets the current frame draw.
        return true;
      }
    });
  }

  public static int defineBackgroundProfile() {
    // nextInt(6)+1 yields a value from 1 to 6 with equal odds, which the switch maps to a drawable
    // id; for example, 4 selects port_surg01.
    int rand =  (new Random()).nextInt(6)+1;
    int id;

    switch (rand) {
      case 1 :
        id = R.drawable.lands_surg01;
        break;
      case 2 :
        id = R.drawable.port_nurse01;
        break;
      case 3 :
        id = R.drawable.port_nurse02;
        break;
      case 4 :
        id = R.drawable.port_surg01;
        break;
      case 5 :
        id = R.drawable.port_surg06;
        break;
      case 6 :
        id = R.drawable.port_surg02;
        break;
      case 7 :
        id = R.drawable.port_surg04;
        break;
      default:
        id = R.drawable.lands_anat01;
        break;
    }
    return id;
  }

  /**
   * Returns 0 until the first measured draw after a bind.
   */
  public int getMaxHeight() { return maxHeight; }
}
