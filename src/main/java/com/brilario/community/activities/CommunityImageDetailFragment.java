/*
 * Pager page that shows one attachment as a zoomable image. newInstance stores the attachment name
 * and board in the arguments, onCreate reads them back, and onCreateView loads the matching .jpg
 * from the current board's posts folder.
 */
package com.brilario.community.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.views.ZoomableImageView;

import java.io.File;

public class CommunityImageDetailFragment extends Fragment {

	private String currentAttachment;
	private int board;


    /**
     * Values go into the arguments rather than fields, so the framework can restore them when it
     * recreates the fragment.
     */
    public static CommunityImageDetailFragment newInstance(String attachment, int board) {
    	CommunityImageDetailFragment myFragment = new CommunityImageDetailFragment();
 
        Bundle args = new Bundle();
        args.putString("currentAttachment", attachment);
        args.putInt("board", board);
        myFragment.setArguments(args);
 
        return myFragment;
    }

    /**
     * When creating, retrieve this instance's attachment and board from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAttachment = getArguments().getString("currentAttachment");
        board = getArguments().getInt("board");
    }

    /**
     * The Fragment's UI is a zoomable image showing the attachment,
     * loaded from the board's posts folder when the file exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.community_imagedetail_fragment, container, false);
        
        ZoomableImageView ivAttachment = (ZoomableImageView) rootView.findViewById(R.id.ivAttachment);
		// The file name is the attachment name plus ".jpg": attachment "abc" gives postsPath() +
		// "abc.jpg", with no separator added between the two parts.
		String path = CommunityManager.currentBoard.postsPath() + currentAttachment
				+ ".jpg";
		File filePath = new File(path);
		// A missing file, or one that fails to decode, leaves the view empty instead of failing.
		if (filePath.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(filePath.getAbsolutePath());
			if(bmp != null){
				ivAttachment.setImageBitmap(bmp);
			}
		}
        return rootView;
    }
}
