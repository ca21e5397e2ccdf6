/*
 * Binds a flat list of progress modules to rows of the shared progress_item layout, for the
 * specialty detail page. Each row shows the module title, a progress bar and a percent for the
 * average score, and a tap opens the procedure page for the module's version. The list passed to
 * the ArrayAdapter constructor is also kept in values, and getView reads rows from it by position.
 */
package com.brilario.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.uiutils.FeedBackTool;

import java.util.ArrayList;

public class ProgressListAdapter extends ArrayAdapter<ProgressModule>
{
/**
 * Context of the app
 */
private final Context _context;
/**
 * The same list handed to the superclass; getSize and getView read from it directly.
 */
private final ArrayList<ProgressModule> values;

public ProgressListAdapter(Context context, ArrayList<ProgressModule> values) {
    super(context, R.layout.progress_item, values);
    this._context = context;
    this.values = values;
}

public int getSize()
{
    return values.size();
}

@Override
@NonNull
public View getView(int position, View convertView, @NonNull ViewGroup parent)
{

    final ProgressModule childText = values.get(position);
    // Looked up on each bind and captured by the click listener; it may be null.
    final Version ver = LibraryManager.getVersionNamed(childText.getCodename());

    TextView txtListChild;

    if (convertView == null)
    {
        LayoutInflater infalInflater = (LayoutInflater) this._context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.progress_item, null);

    }

    final RelativeLayout llShowMore = (RelativeLayout)convertView.findViewById(R.id.rlShowMore);
    final LinearLayout llProgressModule = (LinearLayout)convertView.findViewById(R.id.llProgressModule);

    // The show-more area is made invisible, which keeps its layout space, and the module area is
    // shown. A row here never becomes a show-more button.
    llShowMore.setVisibility(View.INVISIBLE);
    llProgressModule.setVisibility(View.VISIBLE);
        TextView tvProgress = (TextView)convertView.findViewById(R.id.tvProgress);
        // The last-test and next-module label is hidden on this page.
        tvProgress.setVisibility(View.GONE);

        com.brilario.library.Module module = LibraryManager.getModuleNamed(childText.getCodename());
        txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        if (module != null) {
            txtListChild.setText(module.getTitle(false));
        } else {
            txtListChild.setText("");
            final Crashlytics crashlytics = Crashlytics.getInstance();
            crashlytics.core.log("failed to find module for codename " + childText.getCodename() );
        }


        TextProgressBar lastScore = (TextProgressBar)convertView.findViewById(R.id.pbProgressItem);
        lastScore.setProgress(childText.getAverageScore());

        // Same bands as the expandable list: 70 and up is light blue, 1 to 69 is light orange, and
        // 0 keeps the current drawable. A score of 85 is blue and 30 is orange.
        if(childText.getAverageScore() >= 70){
            lastScore.setProgressDrawable(ContextCompat.getDrawable(_context, R.drawable.custom_progress_bar_horizontalbluelight));
        } else if ((childText.getAverageScore() > 0) && (childText.getAverageScore() < 70) ){
            lastScore.setProgressDrawable(ContextCompat.getDrawable(_context, R.drawable.custom_progress_bar_horizontalorangelight));
        }

        TextView tvProgressPercent = (TextView)convertView.findViewById(R.id.tvProgressPercent);
        tvProgressPercent.setText(String.valueOf(childText.getAverageScore())+"%");

        ImageView ivProgressModule = (ImageView)convertView.findViewById(R.id.ivProgressModule);
        // Module icons are hidden in this list.
        ivProgressModule.setVisibility(View.GONE);
    // listener for each module to start the procedure, specifying the version for the activity
    final View convertCopy = convertView;
    convertView.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        FeedBackTool.changeBackgroundColor(
            convertCopy,
            ContextCompat.getColor(v.getContext(), R.color.White),
            ContextCompat.getColor(v.getContext(), R.color.TSAlmostWhite)
        );
            // Feedback has already run, so tapping a module that has no version only flashes the
            // row.
            if (ver == null) return;
            final Context c = v.getContext();

            final Intent i = new Intent(c,
                TSActivityPageInfo.PROCEDURE
                    .getActivityClass());

            // Same extras as the expandable adapter sets: the codename, the score-page flag set to
            // true, and the serialized version.
            final Bundle bundle = new Bundle();
            bundle.putString("module_code", ver.getCodename());
            bundle.putBoolean("isScorePage", true);
            bundle.putSerializable("currentversion", ver);
            i.putExtras(bundle);
            c.startActivity(i);
        }
    });
    return convertView;
    }
}
