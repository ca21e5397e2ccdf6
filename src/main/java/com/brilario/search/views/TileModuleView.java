/*
 * Provides a search-result tile with a thumbnail, a title, a subtitle and a download button,
 * filled by either initProcedureTile or initModuleTile. Both init methods set the shared version
 * field. initDownloadButton, getUniqueKey and releaseDownloadUICallback all read that field, so
 * one of the init methods must have run with a non-null version before they are called.
 * attachDownloadUICallback registers the tile's callback under "TileModuleView_<codename>" on the
 * button's download task. releaseDownloadUICallback later removes that key from the task found by
 * codename through BackgroundTaskManager.
 */
package com.brilario.search.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.search.models.SearchResult;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.uiutils.library.LibraryDownloadButton;
import com.brilario.utils.thread.network.ModuleBundleNetworkTask;

import java.io.File;

/**
 * Represent a cell in the search result. It shows a thumbnail and two titles.
 * <br>
 * It can be used for displaying module search results and for procedures with the
 * {@link #initProcedureTile(Procedure) initProcedureTile} method
 *
 */
public class TileModuleView extends LinearLayout{
    /**
     * The simple class name serves as the prefix of the key used to register this tile with a
     * download task.
     */
    private static final String TAG = TileModuleView.class.getSimpleName();
    private int index;
    private ImageView ivThumbnail;
    private SearchResult searchResult;
    private TextView tvSubTitle;
    private TextView tvTitle;
    private LibraryDownloadButton downloadButton;
    /**
     * This stays null until an init method runs, and a null version is kept as is.
     */
    private Version version;

    public TileModuleView(Context context) {
        super(context);
        initLayout();
    }

    public TileModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TileModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TileModuleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Only this constructor stores a search result and an index; the others leave searchResult
     * null and index 0.
     */
    public TileModuleView(Context context, SearchResult searchResult, int index) {
        super(context);
        this.searchResult = searchResult;
        this.index = index;
        initLayout();
    }

    private void attachComponent(){
        LayoutInflater.from(getContext()).inflate(R.layout.search_tilemodule, this, true);
        ivThumbnail = (ImageView) findViewById(R.id.ivThumbnail);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle= (TextView) findViewById(R.id.tvSubTitle);
        downloadButton= (LibraryDownloadButton) findViewById(R.id.downloadButton);
    }

    private void initLayout(){
        attachComponent();
    }

    /**
     * Any earlier callback is dropped before the codename changes, so the button does not stay
     * tied to another module's task. When attaching to the new codename's task returns false, the
     * button shows its action state instead.
     */
    public void initDownloadButton(){
        downloadButton.setVisibility(VISIBLE);
        downloadButton.releaseUICallback();
        downloadButton.setCodename(version.getCodename());

        if(!downloadButton.attachUICallback()){
            downloadButton.setActionState();
        }
    }

    /**
     * Initialize the view using just the {@link Procedure}.
     *
     */
    public void initProcedureTile(Procedure procedure){
        // if null, hide this view
        if(procedure == null){
            setVisibility(GONE);
            return;
        }

        // A null or empty module list gives a null first module, which hides the tile.
        Module firstModule = procedure.getModules() == null || procedure.getModules().isEmpty() ? null : procedure.getModules().get(0);
        if (firstModule == null) {
            setVisibility(GONE);
            return;
        }

        // The version may be null here; title and subtitle are still set, but the thumbnail is
        // skipped.
        Version v =  LibraryManager.getVersionNamed(firstModule.getCodename());
        this.version = v;

        tvTitle.setText(procedure.getTitle());
        String phasesCount = String.format(getContext().getString(R.string.searchPhasesCount),
                procedure.getNumModules());

        // Ex. 10 phases
        if(procedure.getNumModules() != 1) {
            tvSubTitle.setText(phasesCount);
        } else {
            // Ex. 1 phase
            tvSubTitle.setText(R.string.searchOnePhase);
        }

        if (v != null) {
            // The parts are joined with no added separator after the folder, so a filesDir of
            // "/data/files" and a folder of "v1/" give "/data/files/v1/card.jpg".
            final String thumbnailPath =  getContext().getFilesDir()
                    + "/" + v.getThumbnailFolder() + "card.jpg";

            File file = new File(thumbnailPath);
            Picasso.with(getContext()).load(file).fit().into(ivThumbnail);
        }
    }

    public void initModuleTile(Version version, Module module) {
        // The version is assigned before the null check, so a null argument still replaces any
        // previous version.
        this.version = version;
        if(module == null || version == null) {
            setVisibility(GONE);
            return;
        }

        // The title is built as "<phase>: <phase-only title>".
        String title = String.format("%s: %s",
                module.getPhaseFormatted(),
                module.getTitlePhaseOnly());

        this.tvTitle.setText(title);

        // The module's procedure is dereferenced without a check, so it must be non-null.
        tvSubTitle.setText(module.getProcedure().getTitle());

        String thumbnailPath =  getContext().getFilesDir()
                + "/" + version.getThumbnailFolder() + "card.jpg";
        File file = new File(thumbnailPath);
        Picasso.with(getContext()).load(file).fit().into(ivThumbnail);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }


    public int getIndex() {
        return index;
    }

    public Version getVersion() {
        return version;
    }

    /**
     * With the codename "abc" the key is "TileModuleView_abc". It throws if no version has been
     * set.
     */
    public String getUniqueKey(){
        return new StringBuilder(TAG).append('_').append(version.getCodename()).toString();
    }

    /**
     * set the listener for the whole tile
     * @param listener
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes on the inner tile_layout rather than on this view itself, so only taps
        // on that layout fire it.
        findViewById(R.id.tile_layout).setOnClickListener(listener);
    }

    /**
     * Attach this view and the download button as callbacks of the download task.
     *
     * @return true if the download button is downloading.
     */
    public boolean attachDownloadUICallback(ModuleBundleNetworkTask.DownloadUICallback callback){
        boolean isDownloading = false;
        // With no task on the button, nothing is registered and false is returned.
        if(downloadButton.getDownloadTask() != null){
            downloadButton.getDownloadTask().addUICallback(getUniqueKey(),callback);
            // The button is registered too, under its own module key, so both tile and button
            // receive progress.
            downloadButton.getDownloadTask().addUICallback(downloadButton.getUniqueModuleKey(),downloadButton);
            isDownloading = downloadButton.isDownloading();
        }
        return isDownloading;
    }

    /**
     * Remove this view from its callback in the task.
     */
    public void releaseDownloadUICallback(){
        // The task is found by codename tag, and only the tile's key is released; the button's
        // registration is left in place.
        ModuleBundleNetworkTask task = (ModuleBundleNetworkTask) BackgroundTaskManager.getPriorityTaskByTag(version.getCodename());
        if(task != null){
            task.releaseUICallback(getUniqueKey());
        }
    }
}
