/*
 * Adapts progress specialties and their modules for an ExpandableListView. Each group row shows a
 * specialty name, a logo glyph, a row of squares and an expand icon, and each child row shows one
 * module's score. The adapter starts empty and is filled only when the content data source returns
 * names for the specialty uids. That callback rebuilds three parallel collections and calls
 * notifyDataSetChanged, so groups appear only after the reply. Position i of _listDataHeader and
 * _specialtyNames describes the same specialty, and the child map is keyed by that name. A child
 * row can become a show-more button that opens the specialty detail page, while other rows open
 * the procedure page for the module's version.
 */
package com.brilario.progress;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.tsdata.SpecialtyUidToImageDingTranslator;
import com.brilario.uiutils.FeedBackTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgressExpandableAdapter extends BaseExpandableListAdapter {
/**
  * Tag of group view rows
  */
private static final Object GROUP_VIEW_TAG = ProgressExpandableAdapter.class;
/**
 * Context of the app
 */
private Context _context;
/**
 * The list of data headers (Specialties)
 */
private List<ProgressSpecialty> _listDataHeader;
/**
 * The different Modules map for each header (specialties)
 */
private Map<String, ArrayList<ProgressModule>> _listDataChild;
/**
 * The list of specialty names
 */
private List<String> _specialtyNames;

/**
 * Constructor
 * @param context
 * 			current context
 * @param listDataHeader
 * 			list of specialities
 * @param listDataChild
 * 			specialities modules
 */
public ProgressExpandableAdapter(final Context context, final List<ProgressSpecialty> listDataHeader,
                                 final Map<String, ArrayList<ProgressModule>> listDataChild) {
    // The fields start as empty lists so the getters report zero groups until the asynchronous
    // name lookup fills them.
    _context = context;
    _listDataHeader = new ArrayList<ProgressSpecialty>();
    _listDataChild = new HashMap<String, ArrayList<ProgressModule>>();
    _specialtyNames = new ArrayList<String>();

    // Uids are collected into a set, so a specialty listed twice is requested only once.
    final Set<String> specialtyUidsToRequest = new HashSet<String>(listDataHeader.size());
    for(final ProgressSpecialty progressSpecialty : listDataHeader) {
        specialtyUidsToRequest.add(progressSpecialty.getSpecialtyUid());
    }

    // With no specialties nothing is requested and the adapter stays empty.
    if(!specialtyUidsToRequest.isEmpty()) {
        ContentDataSource.getContentDataSource().getSpecialtyNamesForSpecialtyUids(
            new ArrayList<String>(specialtyUidsToRequest),
            new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {
                @Override
                public void onResult(@NonNull final Map<String, String> specialties) {
                    // Fresh collections replace the empty ones instead of being appended to, so
                    // the adapter holds only what this reply resolved.
                    _listDataHeader = new ArrayList<ProgressSpecialty>(specialties.size());
                    _listDataChild = new HashMap<String, ArrayList<ProgressModule>>(specialties.size());
                    _specialtyNames = new ArrayList<String>(specialties.size());

                    //Fill in the order of listDataHeader, skipping specialties without a name
                    for(final ProgressSpecialty progressSpecialty : listDataHeader) {
                        final String progressSpecialtyUid = progressSpecialty.getSpecialtyUid();
                        final String optionalProgressSpecialtyName = specialties.get(progressSpecialtyUid);
                        // A specialty whose uid has no name in the reply is dropped. If the caller
                        // passes A, B and C and only A and C resolve, the adapter shows two
                        // groups: A at 0 and C at 1.
                        if(optionalProgressSpecialtyName != null) {
                            _listDataHeader.add(progressSpecialty);
                            // Modules are looked up in the caller's map by name, so that map must
                            // be keyed by specialty name for a group to have children.
                            _listDataChild.put(optionalProgressSpecialtyName, listDataChild.get(optionalProgressSpecialtyName));
                            _specialtyNames.add(optionalProgressSpecialtyName);
                        }
                    }

                    // Tells the list view to re-query counts and rebind rows now that data exists.
                    ProgressExpandableAdapter.this.notifyDataSetChanged();
                }
            });
    }
}

/**
 * Empties the headers and the module map and refreshes the view. _specialtyNames is left as it is,
 * but getGroupCount reads only _listDataHeader and so reports zero.
 */
public void clean() {

    if (_listDataHeader != null)
        _listDataHeader.clear();

    if (_listDataChild != null)
        _listDataChild.clear();

    this.notifyDataSetChanged();
}

@Override
public Object getChild(int groupPosition, int childPosititon) {
    // Resolves the group position to its specialty name, then the name to its module list, then
    // indexes that list.
    return _listDataChild.get(_specialtyNames.get(groupPosition)).get(childPosititon);
}

@Override
public long getChildId(int groupPosition, int childPosition) {
    // Ids are plain positions, which matches hasStableIds returning false.
    return childPosition;
}

@Override
public View getChildView(int groupPosition, int childPosition,
                         boolean isLastChild, View convertView, ViewGroup parent) {

    final ProgressModule childText = (ProgressModule) getChild(groupPosition, childPosition);
    // The version is fetched up front so the click listener below can capture it; it may be null.
    final Version ver = LibraryManager.getVersionNamed(childText.getCodename());

    TextView txtListChild;

    // A recycled row is reused as is, so each branch below sets the visibility of every part it
    // relies on.
    if (convertView == null) {
        LayoutInflater infalInflater = (LayoutInflater) this._context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.progress_item, null);

    }

    final RelativeLayout llShowMore = (RelativeLayout)convertView.findViewById(R.id.rlShowMore);
    final LinearLayout llProgressModule = (LinearLayout)convertView.findViewById(R.id.llProgressModule);

    //the last row of a group becomes the "show more" row
    if ((isLastChild && (childPosition == 2)) || ((isLastChild) && (!childText.isActive()) && (childPosition == 1))) {

        ImageView ivProgressModule = (ImageView) convertView.findViewById(R.id.ivProgressModule);
        ivProgressModule.setVisibility(View.GONE);

        llShowMore.setVisibility(View.VISIBLE);
        llProgressModule.setVisibility(View.GONE);

        // Clears any module click listener left on a recycled row, so only the button reacts.
        convertView.setOnClickListener(null);

        ProgressBar lastScore = (ProgressBar)convertView.findViewById(R.id.pbProgressItem);
        lastScore.setVisibility(View.GONE);

        TextView tvProgress = (TextView)convertView.findViewById(R.id.tvProgressPercent);
        tvProgress.setVisibility(View.GONE);

        Button showmore = (Button)llShowMore.findViewById(R.id.btShowMore);
        showmore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                llShowMore.setBackgroundColor(ContextCompat.getColor( _context,R.color.White));
                // groupPosition is captured from the enclosing call, so the button opens the
                // specialty of the group this row was bound for.
                ProgressSpecialty headerTitle = (ProgressSpecialty) getGroup(groupPosition);
                // get the list for the header
                startProgressSpecialtyActivity(v.getContext(), headerTitle);

                //change the backgroud colour when return to the list new
                llShowMore.setBackgroundColor(ContextCompat.getColor( _context,R.color.TSAlmostWhite));

            }
        });

    } else {

        llShowMore.setVisibility(View.GONE);
        llProgressModule.setVisibility(View.VISIBLE);

        TextView txtModule = (TextView) convertView.findViewById(R.id.tvProgress);
        // Only the first row gets the last-test label; later rows get the next-module label.
        final int textResource = (childPosition==0)?R.string.scoresLastTest:R.string.progressNextModule;
        txtModule.setAllCaps(true);
        txtModule.setText(textResource);
        // The label is hidden for inactive modules, while the score below is still shown.
        txtModule.setVisibility(childText.isActive() ? View.VISIBLE : View.GONE);

        com.brilario.library.Module module = LibraryManager.getModuleNamed(childText.getCodename());
        txtListChild = (TextView) convertView
            .findViewById(R.id.lblListItem);

        // When no module matches the codename, the title is cleared and the codename is logged to
        // Crashlytics.
        if (module != null)
            txtListChild.setText(module.getTitle(false));
        else {
            txtListChild.setText("");
            final Crashlytics crashlytics = Crashlytics.getInstance();
            crashlytics.core.log("no module found for codename " + childText.getCodename() );
        }

        ProgressBar lastScore = (ProgressBar)convertView.findViewById(R.id.pbProgressItem);
        // The average score is used as the bar's progress value.
        lastScore.setProgress(childText.getAverageScore());
        lastScore.setVisibility(View.VISIBLE);
        // Score bands pick the drawable: 70 and above uses the light blue bar, and 1 to 69 the
        // light orange bar. A score of 0 or less sets no drawable, so the bar keeps the one it
        // already has.
        if(childText.getAverageScore() >= 70){
            lastScore.setProgressDrawable(ContextCompat.getDrawable(_context, R.drawable.custom_progress_bar_horizontalbluelight));
        } else if (childText.getAverageScore() > 0) {
            lastScore.setProgressDrawable(ContextCompat.getDrawable(_context, R.drawable.custom_progress_bar_horizontalorangelight));
        }

        TextView tvProgress = (TextView)convertView.findViewById(R.id.tvProgressPercent);
        // Shows the average as a percent, so 45 becomes "45%".
        tvProgress.setText(String.valueOf(childText.getAverageScore())+"%");
        tvProgress.setVisibility(View.VISIBLE);

        final ImageView ivProgressModule = (ImageView)convertView.findViewById(R.id.ivProgressModule);
        // When the layout has no icon view, the row is bound without an image.
        if(ivProgressModule != null){
            ivProgressModule.setVisibility(View.VISIBLE);

            if(ver != null) {
                // The icon path is the app files directory, a slash, the version's thumbnail
                // folder and "icon.jpg", so the folder value must end with its own separator.
                String iconFile = _context.getFilesDir() + "/"+ ver.getThumbnailFolder() + "icon.jpg";
                File f = new File(iconFile);
                // Picasso loads the file into the view asynchronously.
                Picasso.with(_context).load(f).into(ivProgressModule);
            }

        }

        // listener for each module to start the procedure, specifying the version for the activity
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Touch feedback runs before the version check, so a row whose version is missing
                // still flashes but opens nothing.
                FeedBackTool.changeBackgroundColor(
                    llProgressModule,
                    ContextCompat.getColor(_context, R.color.White),
                    ContextCompat.getColor(_context, R.color.TSAlmostWhite)
                );
                if (ver == null) return;
                // Guava throws NullPointerException if the view has no context.
                final Context context = Preconditions.checkNotNull(v.getContext());

                Intent intent = new Intent(context,
                    TSActivityPageInfo.PROCEDURE
                        .getActivityClass());

                // The procedure page receives the module codename, a flag marking it as opened
                // from scores, and the serialized version.
                final Bundle bundle = new Bundle();
                bundle.putString("module_code", ver.getCodename());
                bundle.putBoolean("isScorePage", true);
                bundle.putSerializable("currentversion", ver);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
    return convertView;
}

/**
 * Opens the progress detail page for one specialty. Both arguments are checked with Guava, and a
 * null throws NullPointerException before any intent is built.
 */
private void startProgressSpecialtyActivity(@NonNull final Context context,
                                            @NonNull final ProgressSpecialty headerTitle) {
    Preconditions.checkNotNull(context, "context is null!");
    Preconditions.checkNotNull(headerTitle, "headerTitle is null!");

    final Intent intent = new Intent(context,TSActivityPageInfo.PROGRESSDETAIL.getActivityClass());

    // ProgressSpecialty is Serializable, so it travels as a serializable extra under "interestId",
    // the key ProgressSpecialtyActivity reads back.
    intent.putExtra("interestId", headerTitle);

    context.startActivity(intent);
}

@Override
public int getChildrenCount(int groupPosition) {
    // A group whose name had no entry in the caller's module map counts zero children instead of
    // failing.
    final ArrayList<ProgressModule> moduleL = _listDataChild.get(_specialtyNames.get(groupPosition));
    return moduleL != null ? moduleL.size() : 0;
}

@Override
public Object getGroup(int groupPosition) {
    return _listDataHeader.get(groupPosition);
}

@Override
public int getGroupCount() {
    return _listDataHeader.size();
}

@Override
public long getGroupId(int groupPosition) {
    // Group ids are positions too, so they shift when the name reply drops entries.
    return groupPosition;
}

@Override
public View getGroupView(final int groupPosition, final boolean isExpanded,
                         View convertView, final ViewGroup parent) {
    ProgressSpecialty headerTitle = (ProgressSpecialty) getGroup(groupPosition);
    // A header is inflated when nothing is recycled or the recycled view lacks the header tag. The
    // tag is then set so later calls can reuse the view.
    if (convertView == null || GROUP_VIEW_TAG != convertView.getTag()) {
        LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.progress_header_item, null);
        convertView.setTag(GROUP_VIEW_TAG);
    }

    TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
    lblListHeader.setTypeface(null, Typeface.BOLD);
    // The name comes from the parallel name list, not from the specialty object.
    lblListHeader.setText(_specialtyNames.get(groupPosition));

    ProgressSquares ps = (ProgressSquares) convertView.findViewById(R.id.progressSquares1);
    // The squares list is handed to the custom view as is; it is a public field of
    // ProgressSpecialty.
    ps.setList(headerTitle.squares);

    final TextView category = (TextView) convertView.findViewById(R.id.tvProgressLogo);
    // The logo is a text glyph from the translator for the uid, shown in mid grey.
    final String specialtyLogo = SpecialtyUidToImageDingTranslator.getSpecialtyUidToImageDingTranslator().translate(headerTitle.getSpecialtyUid());
    category.setText(specialtyLogo);
    category.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.mid_grey));

    final ImageView ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
    // The icon follows the state the list passes in, so it flips each time the group is expanded
    // or collapsed.
    ivExpand.setImageResource(isExpanded ? R.drawable.acc_collapse : R.drawable.acc_expand);

    return convertView;
}

@Override
public boolean hasStableIds() {
    return false;
}

@Override
public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
}
}
