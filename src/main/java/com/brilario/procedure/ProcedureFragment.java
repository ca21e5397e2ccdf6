/*
 * Hosts the procedure screen: a thumbnail tree, a swipeable pager of module cards, and a child
 * area that shows one version's overview. The hosting ProcedureActivity drives it through
 * setContent, setProcedureTreeThumbnail, setModulePagerAdapter and setSelectedPosition. Taps on
 * the tree and page changes in the pager go back to that activity's moduleOnClick, so the activity
 * keeps the tree and the pager in step. The views are looked up in onCreateView, so calls that
 * touch procedureTree or modulePager need the view to exist first. ModulePagerAdapter turns a
 * Procedure's modules into the arguments for one ModulePagerFragment per page.
 */
package com.brilario.procedure;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.G;
import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.OverviewOperationFragment;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.procedure.ui.ModulePagerFragment;
import com.brilario.tsui.views.ProcedureTreeView;
import com.brilario.tsui.views.TSFragment;
import com.brilario.tsui.views.TSViewPager;
import com.brilario.tsutils.Preconditions;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by ProcedureActivity; initView and the listeners cast getActivity() to it.
 */
public class ProcedureFragment extends TSFragment {
    private static final String TAG = ProcedureFragment.class.getSimpleName();
    private static final String LUA_OVERRIDE_KEY = "overrideLua";

    private ProcedureTreeView procedureTree;
    private ViewPager modulePager; // a support pager: the module adapter is a support FragmentStatePagerAdapter (TSViewPager is androidx)
    private OverviewOperationFragment operationFragment;
    private ModulePagerAdapter adapter;


    public static ProcedureFragment newInstance() {
        Bundle b = new Bundle();
        b.putInt("position_key", 0);
        return newInstance(b);
    }

    public static ProcedureFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position_key", position);
        return newInstance(b);
    }

    /**
     * Every factory ends here, so the arguments bundle is always set before the fragment is
     * attached.
     */
    public static ProcedureFragment newInstance(Bundle b) {
        ProcedureFragment fragment = new ProcedureFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        attachThumbnailListener();
    }

    /**
     * Runs on every onResume. procedureTree is assigned in onCreateView, which runs before
     * onResume, so it is normally non-null here; if there is no view, this only logs.
     */
    private void attachThumbnailListener() {
        if (procedureTree != null) {
            // The listener holds the activity weakly, so the tree view does not keep a finished
            // activity alive; a cleared reference turns the tap into a no-op.
            final WeakReference<ProcedureActivity> weakThis = new WeakReference<>((ProcedureActivity) getActivity());
            procedureTree.setProcedureTreeListener(new ProcedureTreeView.ProcedureTreeListener() {
                @Override
                public void moduleOnClick(int pos) {
                    final ProcedureActivity strongThis = weakThis.get();
                    if (strongThis != null) {
                        strongThis.moduleOnClick(pos);
                    }
                }
            });
        }
        else {
            tsLog.d(TAG,"onResume: no procedureTree view assigned!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.procedure_simulation_fragment, container, false);
        initView(v);
        // The root layout id is reported to the listener only when one is set; otherwise the
        // inflated view is still returned.
        if (getListener() != null) {
            getListener().updateFragmentView(R.id.procedureLayout);
        }

        return v;
    }

    /**
     * Init all UI element(s).
     */
    private void initView(View v) {
        // Fails with IllegalArgumentException if the host is not a ProcedureActivity, because the
        // later casts to that class rely on it.
        Preconditions.checkCondition(getActivity() instanceof ProcedureActivity,
                IllegalArgumentException.class, "The parent activity is not ProcedureActivity!");

        procedureTree = (ProcedureTreeView)v.findViewById(R.id.procedureTree);
        modulePager = (ViewPager)v.findViewById(R.id.innerViewPager);
        modulePager.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Black));

    }

    private boolean updateLuaOverrideState(boolean override)
    {
        tsLog.d(TAG,"updateLuaOverrideState: "+override);
        if(override)
        {
            boolean hasPermission = requestPermission();
            if(!hasPermission)
            {
                return false;
            }
        }

        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean(LUA_OVERRIDE_KEY, override)
                .apply();

        String path = "";
        if(override)
        {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/";
            tsLog.d(TAG,"> setting lua path override to " + path);
        }

        //set or clear lua override path
        G.Config.setDebugLuaFixedPath(path);
        Brain.sendGlobalConfig();

        return true;
    }

    private boolean requestPermission()
    {
        boolean hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(!hasPermission)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    123);
        }
        return hasPermission;
    }

    /**
     * Uses add rather than replace, so each call puts one more overview fragment into
     * contentLayout, and operationFragment points to the newest one.
     */
    public void setContent(Version version) {
        operationFragment = OverviewOperationFragment.newInstance(version);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.contentLayout, operationFragment).commit();
    }

    /* package */ void updateOverviewContent() {
        if (operationFragment != null) {
            operationFragment.setupWebView();
        }
    }

    /**
     * A no-op before onCreateView has found the tree, so the bitmaps are dropped rather than
     * stored.
     */
    public void setProcedureTreeThumbnail(List<Bitmap> bitmaps, int selected) {
        if (procedureTree != null) {
            procedureTree.setImages(bitmaps, selected);
        }
    }

    /**
     * Builds the adapter and the page listener only on the first call; later calls leave the
     * adapter unchanged, ignore the procedure argument and only move the pager to the selected
     * page.
     */
    public void setModulePagerAdapter(Procedure procedure, int selected) {
        if (adapter == null) {
            Preconditions.checkCondition(getActivity() instanceof ProcedureActivity,
                    IllegalArgumentException.class, "The parent activity is not ProcedureActivity!");

            final WeakReference<ProcedureActivity> weakThis = new WeakReference<>((ProcedureActivity) getActivity());

            // The app's internal files directory is the root for each card image path built in
            // updateContent.
            adapter = new ModulePagerAdapter(getChildFragmentManager(), getContext().getFilesDir())
                    .updateContent(procedure);
            modulePager.setAdapter(adapter);
            modulePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    final ProcedureActivity strongThis = weakThis.get();
                    if (strongThis != null) {
                        try {
                            if (strongThis.setSelectedPosition(position)) {
                                strongThis.moduleOnClick(position);
                            }
                        }catch (NullPointerException exception){
                            tsLog.w(TAG,exception.getMessage());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
        // Runs on every call with smooth scrolling. Selecting the page that is already shown does
        // not call onPageSelected again.
        modulePager.setCurrentItem(selected, true);
    }

    /**
     * Throws through Preconditions if the view has not been created yet, unlike the score
     * fragment, which returns false in that case.
     */
    public boolean setSelectedPosition(int pos) {
        Preconditions.checkNotNull(procedureTree, "procedureTree is null!");
        return procedureTree.setSelectedPosition(pos);
    }

    /**
     * Keeps four parallel lists that are filled together in updateContent, so index i in each list
     * describes the same page.
     */
    protected static class ModulePagerAdapter extends FragmentStatePagerAdapter {

        private final File filesDir;
        private String procedureStr;
        private List<String> titles;
        private List<String> phases;
        private List<String> codenames;
        private List<String> cards;

        private ModulePagerAdapter(FragmentManager fm, File filesDir) {
            super(fm);
            this.filesDir = filesDir;
        }

        /**
         * Rebuilds all four lists from scratch and skips any module whose codename has no library
         * Version. Example: with three modules and no version for the middle one, the pager shows
         * two pages, and page 1 is the third module.
         */
        private synchronized ModulePagerAdapter updateContent(Procedure procedure) {
            procedureStr = procedure.getTitle();
            cards = new ArrayList<>();
            phases = new ArrayList<>();
            titles = new ArrayList<>();
            codenames = new ArrayList<>();
            for (Module m : procedure.getModules()) {
                Version v = LibraryManager.getVersionNamed(m.getCodename());
                if (v != null) {
                    // The path is made by plain string joining: filesDir, a slash, the version's
                    // thumbnail folder, then "card.jpg", with no separator added before the file
                    // name.
                    String link = filesDir + "/" + v.getThumbnailFolder() + "card.jpg";
                    cards.add(link);
                    titles.add(m.getTitlePhaseOnly());
                    phases.add(m.getPhaseFormatted());
                    codenames.add(v.getCodename());
                }
            }
            // Tells the pager that the page set has changed, so an existing pager picks up the new
            // count.
            notifyDataSetChanged();
            return this;
        }

        /**
         * Each page gets its own Bundle, so ModulePagerFragment rebuilds from the arguments alone
         * when it is recreated.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putString(ModulePagerFragment.PROCEDURE, this.procedureStr);
            b.putString(ModulePagerFragment.TITLE, titles.get(position));
            b.putString(ModulePagerFragment.PHASE, phases.get(position));
            b.putString(ModulePagerFragment.BACKGROUND, cards.get(position));
            b.putString(ModulePagerFragment.CODENAME, codenames.get(position));
            return ModulePagerFragment.newInstance(b);
        }

        @Override
        public int getCount() {
            return cards.size();
        }
    }
}
