/*
 * A fragment showing one StreamRSS item in the same layout as the article fragment. newInstance
 * stores the item and the activity, and onCreateView inflates the layout and runs init_ui. init_ui
 * writes the title, text and date and loads the source logo from the per-user sources folder.
 * There is no gesture handling, and act is stored but not read here. onDetach nulls the child
 * fragment manager through reflection and rethrows any failure.
 */
package com.brilario.stream.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.stream.ArticleActivity;
import com.brilario.stream.models.StreamRSS;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;

import java.io.File;
import java.lang.reflect.Field;

public class StreamFragmentRSS extends Fragment {
	TextView content;
	TextView title;
	TextView date;

	ImageView source;

	View mainView;

	public StreamRSS currentN;

	public ArticleActivity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.stream_overviewrss, container, false);
		mainView = v;
		init_ui();
		return v;
	}

	private void init_ui(){
		title = (TextView) mainView.findViewById(R.id.tvNewsTitle);
		content = (TextView) mainView.findViewById(R.id.tvNewsContent);

		date = (TextView) mainView.findViewById(R.id.tvNewsDate);

		source = (ImageView) mainView.findViewById(R.id.ivSource);
		// There is no null check here, so currentN and its source must be set through newInstance
		// before the view is created.
		title.setText(currentN.getTitle());
		content.setText(currentN.getText());
		date.setText(currentN.getDateLabel());

		int uid=PersonDetails.getUserId();
		// User id 0 maps to the folder -1, the same path rule as the article fragment.
		if(uid == 0) uid = -1;
		String path = FileManager.getRootFilesDir() + "/userdata/" + Integer.toString(uid) + "/stream/sources/" + currentN.getSource().getCodename() + "/logo.png";
		File f = new File(path);
		Picasso.with(getActivity()).load(f).into(source);

	}


	public static StreamFragmentRSS newInstance(StreamRSS current, ArticleActivity newsActivity) {
		StreamFragmentRSS NewsRss = new StreamFragmentRSS();
		NewsRss.currentN = current;
		NewsRss.act = newsActivity;
		return NewsRss;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Unlike the article fragment, a reflection failure is rethrown as a RuntimeException,
			// and the field is left accessible.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
