/*
 * Builds the branch-choice screen of the approach flow. onSetUp attaches a previous-only footer
 * and sets margins on the root layout. preparePageFromJSON reads a "branches" array into three
 * parallel lists, then inflates a header with an optional title and a scrollable column of rows,
 * one row per branch, and swaps that header into the root. It must run after onSetUp because it
 * uses the root found there. Tapping a row sends a selectBranch message carrying that branch's id,
 * advances the PageApproach one step and removes the header; removeDialog removes the same header
 * from outside.
 */
package com.brilario.simulation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageApproachBranch extends Page
{
    public static final String TAG = "PageApproachBranch";
    /**
     * Header built by each preparePageFromJSON call; it holds the title and the scroller of rows
     * and is the only child of branchRootView once it is added.
     */
    private LinearLayout branchHeaderView;
    /**
     * Found in onSetUp; it stays null until then, so preparePageFromJSON and removeDialog depend
     * on onSetUp having run.
     */
    private RelativeLayout branchRootView;

    /**
     * Gets the name of the approach page.
     */
    public String getName()
    {
        return ("Branch");
    }

    public PageApproachBranch(PageManager pageManager)
    {
        super(pageManager, R.layout.page_approach_branch);
    }

    /**
     * Called from PageManager to actually load up the requested page
     */
    public void onSetUp()
    {
        tsLog.i(TAG, "onSetUp()");

        // A new footer is built on each setup, with only the previous button enabled.
        PageFooterNavigation footer = new PageFooterNavigation(getPageManager(), PageFooterNavigation.NavigationMode.PREVIOUS_ONLY);

        PageApproach pageApproch = getPageManager().getPageApproach();
        pageApproch.attachFooter(footer);
        footer.setupSim2dViews();

        branchRootView = (RelativeLayout) rootView.findViewById(R.id.pageApproachBranch);

        // set the margins on the RelativeLayout according to screen size
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) branchRootView.getLayoutParams();
        // The horizontal margin is a float cast to int, so it is truncated, while
        // getDimensionPixelSize rounds the vertical margin to a whole pixel.
        int marginHor = (int)getContext().getResources().getDimension(R.dimen.margin_hor_medium);
        int marginVer = getContext().getResources().getDimensionPixelSize(R.dimen.margin_approach_progress);
        // The same horizontal margin goes on the left and right, and the same vertical margin on
        // the top and bottom.
        relativeParams.setMargins(marginHor,marginVer,marginHor,marginVer);
    }


    /**
     * Called from the PageApproach when it is about to load this page, and it passes a reference to
     * itself and the json object it wants me to load. This always happens after onSetUp() above, but
     * serves the purpose of passing in the json object.
     * @param pageApproach reference to the PageApproach object
     * @param jsonObj json object received from Lua
     */
    public void preparePageFromJSON(final PageApproach pageApproach, JSONObject jsonObj) {
        try {

            // A missing "branches" key throws here and jumps to the catch; the old content stays,
            // because the root is only cleared near the end.
            JSONArray jsonBranches = jsonObj.getJSONArray("branches");
            int numberBranches = jsonBranches.length();
            // The three lists stay index-aligned, so index i in each describes branch i.
            final List<String> branchIdList = new ArrayList<>();
            final List<String>  branchTextList = new ArrayList<>();
            final List<String>  branchImageList = new ArrayList<>();

            for(int branch = 0; branch < numberBranches; branch++) {
                JSONObject branchObj = jsonBranches.getJSONObject(branch);
                // "id" and "text" are required, and one missing field aborts the whole page
                // through the catch.
                String branchId = branchObj.getString("id");
                String branchText = branchObj.getString("text");
                String branchImage;
                // isNull is true both for an absent key and for a JSON null, and either case
                // becomes the empty string, meaning "no image".
                if (branchObj.isNull("image")) {
                    branchImage = "";
                } else {
                    branchImage = branchObj.getString("image");
                }
                branchIdList.add(branchId);
                branchTextList.add(branchText);
                branchImageList.add(branchImage);
            }
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            // It is inflated with no parent, so its layout params come from the addView call that
            // attaches it to the root.
            branchHeaderView = (LinearLayout)inflater.inflate(R.layout.page_approach_branch_header,null);

            String headerText;
            // The title is optional; when it is absent or null, the header keeps the text from its
            // layout.
            if (jsonObj.isNull("text")) {
                headerText = null;
            } else {
                headerText = jsonObj.getString("text");
            }
            if (headerText != null ) {
                TextView tvText = (TextView) branchHeaderView.findViewById(R.id.tvBranchText1);
                if (tvText != null) {
                    tvText.setText(headerText);
                }
            }
            LinearLayout branchItemLayout;
            // The graphics path prefix for the approach's version; when it is null, no branch gets
            // an image.
            String moduleGraphicsPathName = getBundleGraphicsPathname(getPageManager().getPageApproach().getVersion());
            ScrollView branchScrollView = (ScrollView)inflater.inflate(R.layout.scroller,null);

            LinearLayout containerLayout =(LinearLayout)branchScrollView.findViewById(R.id.llScrollable);
            for (int pos=0; pos < branchTextList.size(); pos++) {

                final String branchId = branchIdList.get(pos);
                String branchText = branchTextList.get(pos);
                String branchImage = branchImageList.get(pos);

                // The last row uses a separate layout. For example, with 3 branches pos 2 gets
                // lastitem and pos 0 and 1 get item; a single branch gets only lastitem.
                if (pos == branchTextList.size()-1) {
                    branchItemLayout = (LinearLayout) inflater.inflate(R.layout.page_approach_branch_lastitem,null);
                } else {
                    branchItemLayout = (LinearLayout) inflater.inflate(R.layout.page_approach_branch_item,null);
                }
                ImageView ivThumb = (ImageView)branchItemLayout.findViewById(R.id.ivBranch);
                // The image path is the root files dir + "/" + prefix + image name, with no
                // separator added between prefix and name; when the name is empty, the prefix is
                // null or the file is absent, the thumbnail keeps its layout default.
                if (!branchImage.equals("") && moduleGraphicsPathName != null) {
                    tsLog.i(TAG,"Branch ID: " + pos + ", looking for image: "+FileManager.getRootFilesDir()+"/" + moduleGraphicsPathName + branchImage);
                    File imgFile = FileManager.newFile(FileManager.getRootFilesDir()+"/" + moduleGraphicsPathName + branchImage);
                    if (imgFile.exists()) {
                        // The file is decoded at full size here on the calling thread.
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        ivThumb.setImageBitmap(myBitmap);
                    }
                }
                TextView tvBranchText=(TextView)branchItemLayout.findViewById(R.id.tvBranchDescription);
                tvBranchText.setText(branchText);

                branchItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is reported before nextStep runs, and the header is
                        // removed last.
                        getPageManager().getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"selectBranch\":\"" + branchId + "\"}");
                        pageApproach.nextStep();
                        branchRootView.removeView(branchHeaderView);
                    }
                });

                // Rows are appended in the same order as the JSON array.
                containerLayout.addView(branchItemLayout);
            }
            branchScrollView.requestLayout();

            branchHeaderView.addView(branchScrollView);
            // Clearing first means a repeated call replaces the earlier header rather than
            // stacking a second one.
            branchRootView.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            branchRootView.addView(branchHeaderView, -1,-2);
        } catch (JSONException je) {
            // On a parse error the error is only logged, and no partial header is shown.
            tsLog.e(TAG, "JSONException " + je.getMessage());
        }
    }

    public void removeDialog()
    {
        // Removing the header leaves the root empty, since the header was its only child.
        branchRootView.removeView(branchHeaderView);
    }

}
