/*
 * Builds an indefinite top snackbar whose body is a custom notification view. The stock text is
 * hidden, and the inflated layout is filled from a Notification and inserted at the front of the
 * bar. The snackbar is returned to the caller without being shown. Swipes on the notification body
 * go to the caller's listener, while the close label calls NotificationManager.closeNotification.
 */
package com.brilario.simulation.util;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.brainnotification.Notification;
import com.brilario.brainnotification.NotificationManager;
import com.brilario.uiutils.OnSwipeTouchListener;

public class SnackbarUtils {


    public static TSnackbar createCustomSnackbar(Context context, View snackBarLocation, Notification notification, OnSwipeTouchListener onSwipeTouchListener){

        // Both arguments must be non-null, and these asserts are evaluated only when Java
        // assertions are enabled.
        assert notification!=null;
        assert snackBarLocation!=null;

        snackBarLocation.bringToFront();
        snackBarLocation.invalidate();
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed, and the empty text never
        // appears because the text view is hidden below.
        TSnackbar snackbar = TSnackbar.make(snackBarLocation, "", TSnackbar.LENGTH_INDEFINITE);

        // Get the Snackbar's layout view
        TSnackbar.SnackbarLayout layout = (TSnackbar.SnackbarLayout) snackbar.getView();

        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.TSDarkGrey));
        // An alpha of 200 out of 255 leaves the dark grey background partly see-through.
        layout.getBackground().setAlpha(200);
        layout.setPadding(0, 0, 0, 0);
        // Hide the text
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        // Inflate our custom view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackbarView = inflater.inflate(R.layout.notification_layout, null);

        TextView tvNotifName = (TextView) snackbarView.findViewById(R.id.tvNotifName);
        TextView tvNotifSummary = (TextView) snackbarView.findViewById(R.id.tvNotifSummary);
        ImageView ivNotif = (ImageView) snackbarView.findViewById(R.id.ivNotif);
        LinearLayout llNotification = (LinearLayout) snackbarView.findViewById(R.id.llNotification);
        TextView tvNotifClose = (TextView) snackbarView.findViewById(R.id.tvNotifClose);

        // Configure the view
        tvNotifName.setText(notification.getTitle());
        tvNotifSummary.setText(notification.getSummary());
        // fit() waits until ivNotif has been measured and scales the image to its bounds, and the
        // same pending card shows while loading and on failure.
        Picasso.with(context).load(notification.getImage_url()).
                placeholder(R.drawable.card_pending).
                error(R.drawable.card_pending).
                fit().into(ivNotif);

        llNotification.setOnTouchListener(onSwipeTouchListener);
        tvNotifClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationManager.closeNotification();
            }
        });

        // Index 0 places the custom view ahead of the hidden text view inside the bar layout.
        layout.addView(snackbarView, 0);
        return snackbar;
    }
}
