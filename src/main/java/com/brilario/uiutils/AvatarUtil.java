package com.brilario.uiutils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ProfessionHelper;

import java.io.File;

public class AvatarUtil
{

    /**
     * Find the correct avatar for the user, if they have an avatar file stored then show that picture,
     * otherwise show the professional default that matches the category
     *
     * @param c      The Activity context
     * @param avatar The ImageView to place the avatar in
     * @param uid    The id of the user whose avatar is shown
     * @return True if the user has an Avatar stored, False otherwise
     */
    public static boolean selectAvatar(Context c, ImageView avatar, int uid)
    {
        boolean hasActualImage;
        // The profession comes from uid's profile, or from the current user's when uid has none
        // loaded, so the fallback picture follows the shown user's category.
        UserProfile profile = UserManager.getProfileFromId(uid);
        String pc = ProfessionHelper.getInstance().getFullNameById((profile != null ? profile : UserManager.currentUser).getProfessionCategory());

        // For example, uid 42 gives <root files dir>/userdata/42/avatar.jpg.
        String path = FileManager.getRootFilesDir() + "/userdata/" + Integer.toString(uid) + "/" + "avatar.jpg";

        File filePAth = new File(path);
        if (filePAth.exists())
        {
            // Skipping the memory cache makes a replaced file at the same path load anew.
            Picasso.with(c).load(filePAth).transform(new CircleTransformation()).skipMemoryCache().fit().into(avatar);
            hasActualImage = true;
        } else
        {
            setAvatarMale(pc, avatar);
            hasActualImage = false;
        }
        return hasActualImage;

    }

    /**
     * Find the correct avatar for the current user, if they have an avatar file stored then show that picture,
     * otherwise show the professional default that matches the category
     *
     * @param c      The Activity context
     * @param avatar The ImageView to place the avatar in
     */
    public static void selectAvatar(Context c, ImageView avatar)
    {
        int uid = PersonDetails.getUserId();
        selectAvatar(c, avatar, uid);
    }

    /**
     * Maps a profession full name to a default drawable. Any name not listed gets avatar_nonmed.
     */
    private static void setAvatarMale(String category, ImageView v)
    {
        Context context = v.getContext();
        switch (category)
        {
            case "Attending Surgeon":
                v.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_gp));
                break;
            case "Resident Surgeon":
                v.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_trainee));
                break;
            case "Medical Student":
                v.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_medstu));
                break;
            case "Healthcare Professional":
                v.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_allied));
                break;
            default:
                v.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_nonmed));
        }
    }

    /**
     * Get the correct professional avatar given a user profession
     *
     * @param profile The user's profile
     * @return The avatar to use, as a resource ID
     */
    public static int getAvatarForUser(UserProfile profile)
    {
        // Same mapping as setAvatarMale; keep the two lists in step.
        String pc = ProfessionHelper.getInstance().getFullNameById(profile.getProfessionCategory());
        int s;
        switch (pc)
        {
            case "Attending Surgeon":
                s = R.drawable.avatar_gp;
                break;
            case "Resident Surgeon":
                s = R.drawable.avatar_trainee;
                break;
            case "Medical Student":
                s = R.drawable.avatar_medstu;
                break;
            case "Healthcare Professional":
                s = R.drawable.avatar_allied;
                break;
            default:
                s = R.drawable.avatar_nonmed;
        }
        return s;
    }

    public static int getOrientation(Context context, Uri selectedImage)
    {
        // Stays -1 unless the query yields a cursor with exactly one row.
        int orientation = -1;
        String filePathColumn[] = new String[]{
                MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        if (cursor != null)
        {
            if (cursor.getCount() == 1)
            {
                cursor.moveToFirst();
                orientation = cursor.getInt(0);
            }
            cursor.close();
        }
        return orientation;
    }


    /**
     * Returns a bitmap rotated by degree about the origin; filtering is on to smooth the result.
     */
    public static Bitmap orientateBitmapCorrecty(Bitmap srcBitmap, int degree)
    {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(srcBitmap, 0, 0,
                srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        return bmp;
    }
}
