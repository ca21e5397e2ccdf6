/*
 * Builds the ViewPager adapter that shows one card per module of a procedure, and sets the
 * procedure's channel badge on an image view. The manager holds the current procedure and the one
 * adapter it last created. Each card looks up a Version by its module's codename and fills in the
 * title, phase, card image and download button. Tapping a card calls the listener first and then
 * opens the procedure page with that Version. Phases are shown, and tablet pages are half width,
 * only when the procedure has more than one module. getAdapter returns null until
 * newInstanceAdapter has run.
 */
package com.brilario.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsutils.Preconditions;
import com.brilario.uiutils.library.LibraryDownloadButton;
import com.brilario.utils.BadgeHelper;
import com.brilario.utils.Device;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcedureTileManager {
    private static final String TAG = ProcedureTileManager.class.getSimpleName();

    private ProcedureTileViewPagerAdapter adapter;
    private Procedure currentProcedure;

    public ProcedureTileManager(Procedure procedure) {
        currentProcedure = procedure;
    }

    /**
     * Replaces the procedure given to the constructor with the module's own procedure, so setBadge
     * called afterwards uses this module's channel.
     */
    public ProcedureTileViewPagerAdapter newInstanceAdapter(Context context, Module module) {
        currentProcedure = module.getProcedure();
        adapter = new ProcedureTileViewPagerAdapter(context, module,
                isProcedureContainsMoreThanOneModule());
        return adapter;
    }

    /**
     * Needs currentProcedure to be non-null; newInstanceAdapter sets it on the line just before
     * this runs.
     */
    private boolean isProcedureContainsMoreThanOneModule() {
        return currentProcedure.getNumModules() > 1;
    }

    /**
     * A null procedure hides the badge with INVISIBLE rather than GONE, so the badge keeps its
     * space in the layout.
     */
    public void setBadge(ImageView ivBadge) {
        if (currentProcedure == null) {
            ivBadge.setVisibility(View.INVISIBLE);
        } else {
            BadgeHelper.setBadge(currentProcedure.getChannel(), ivBadge);
        }
    }

    public ProcedureTileViewPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called when a card is tapped, before the procedure page is started.
     */
    public interface ProcedureListener {
        void onCardClicked();
    }

    public static class ProcedureTileViewPagerAdapter extends PagerAdapter {
        private Context mContext;

        private LayoutInflater inflater;
        /**
         * Views kept for reuse, held weakly; instantiateItem takes entries from the front of this
         * list and removes them.
         */
        private List<WeakReference<RelativeLayout>> viewList;
        /**
         * Held weakly so the adapter does not keep the module or the listener alive; getCount
         * falls to 0 once the module is collected.
         */
        private WeakReference<Module> module_ref;
        private WeakReference<ProcedureListener> listener;

        private boolean showPhases = false;

        public ProcedureTileViewPagerAdapter(Context context, Module module,
                                             boolean showPhases) {
            inflater = LayoutInflater.from(context);
            module_ref = new WeakReference<>(module);
            this.showPhases = showPhases;
            mContext = context;
            viewList = new ArrayList<>();
        }

        /**
         * Returns this so it can be chained after construction. Call it before any card can be
         * tapped, because the click handler checks that listener is set.
         */
        public ProcedureTileViewPagerAdapter setProcedureListener(ProcedureListener listener) {
            this.listener = new WeakReference<>(listener);
            return this;
        }

        /**
         * Rebinds the first pooled view if one is present, and otherwise inflates a new one. The
         * returned view is also the page key that isViewFromObject compares against.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            // Reuse a pooled view if one is available
            if (viewList.size() > 0) {
                if (viewList.get(0) != null) {
                    view = initView(viewList.get(0).get(), position);
                    viewList.remove(0);
                }
            } else { // Just create a new one
                view = initView(null, position);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public float getPageWidth(int position) {
            // On a real tablet with a multi-module procedure, each page takes 0.5 of the pager
            // width, so two cards show side by side; otherwise the PagerAdapter default is used.
            return Device.isRealTablet(mContext) && showPhases ? 0.5f : super.getPageWidth(position);
        }

        @Override
        public int getCount() {
            // One page for each module in the module's procedure, for example 3 pages for a
            // procedure with 3 modules.
            return module_ref != null && module_ref.get() != null ?
                    module_ref.get().getProcedure().getNumModules() : 0;
        }

        /**
         * Caches the child views in the view's tag, so a reused view skips the findViewById
         * lookups.
         */
        private class ViewHolder {

            private ImageView ivCard;
            private TSTextView tvTitle;
            private TSTextView tvPhase;
            private LibraryDownloadButton downloadButton;

            public ViewHolder(View v) {
                ivCard = (ImageView) v.findViewById(R.id.ivCardBackground);
                tvTitle = (TSTextView) v.findViewById(R.id.tvModuleName);
                tvPhase = (TSTextView) v.findViewById(R.id.tvModulePhase);
                downloadButton = (LibraryDownloadButton) v.findViewById(R.id.downloadButton);
            }
        }

        private View initView(View view, final int position) {
            ViewHolder viewHolder;
            Version version;
            String codename;

            if (view == null) {
                // Inflated without a parent; instantiateItem attaches it to the container
                // afterwards.
                view = inflater.inflate(R.layout.fragment_stream_rowsuggested_pager, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Binding happens only when position is not below the number of pooled views.
            if (viewList != null && position >= viewList.size()) {
                Module module = module_ref.get();
                // Position indexes the procedure's module list, so position 2 binds the third
                // module's codename.
                codename = module.getProcedure().getModules().get(position).getCodename();

                version = LibraryManager.getVersionNamed(codename);
                // With no Version for the codename, the view is returned with whatever text and
                // image it already holds.
                if (version != null) {
                    String moduleTitle;
                    // Falls back to "UNKNOWN" when no Module is registered for the version's
                    // codename.
                    if (version.getModule() != null) {
                        moduleTitle = version.getModule().getTitlePhaseOnly();
                    } else {
                        moduleTitle = "UNKNOWN";
                    }
                    String modulePhase;
                    if (version.getModule() != null) {
                        modulePhase = version.getModule().getPhaseFormatted();
                    } else {
                        modulePhase = "UNKNOWN";
                    }
                    viewHolder.tvTitle.setText(moduleTitle);
                    viewHolder.tvTitle.setMaxLines(3);
                    viewHolder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.tvPhase.setText(modulePhase);
                    // showPhases is fixed for each adapter, so a phase hidden here never needs to
                    // be shown again.
                    if (!showPhases) {
                        viewHolder.tvPhase.setVisibility(View.GONE);
                    }
                    // The path has the form filesDir/modules/abc/thumbnails/4/card.jpg; if the
                    // file is missing, a warning is logged and the card keeps its current image.
                    String iconFile = mContext.getFilesDir() + "/" + version.getThumbnailFolder() + "card.jpg";
                    File f = new File(iconFile);
                    if (f.exists()) {
                        Picasso.with(mContext).load(f).into(viewHolder.ivCard);
                    } else {
                        tsLog.w(TAG, "unable to find card image for " + version);
                    }

                    // The old callback is released before the codename changes and attached after
                    // it, so attaching sees the new codename; if attachUICallback returns false,
                    // setActionState runs instead.
                    viewHolder.downloadButton.releaseUICallback();
                    viewHolder.downloadButton.setCodename(version.getCodename());
                    if (!viewHolder.downloadButton.attachUICallback()) {
                        viewHolder.downloadButton.setActionState();
                    }

                    // The click handler holds the adapter only weakly, so a tap that comes after
                    // the adapter has been collected does nothing.
                    final WeakReference<ProcedureTileViewPagerAdapter> weakThis = new WeakReference<>(this);

                    viewHolder.ivCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            ProcedureTileViewPagerAdapter strongThis = weakThis.get();
                            if (strongThis != null) {
                                // Requires setProcedureListener to have been called, even though
                                // the listener it wraps may since have been collected.
                                Preconditions.checkNotNull(strongThis.listener, "strongThis.listener!");

                                ProcedureListener strongListener = strongThis.listener.get();

                                if (strongListener != null)
                                    strongListener.onCardClicked();

                                Context context = arg0.getContext();
                                // The extras carry the codename, isScorePage set to false, and the
                                // Version itself, which is why Version is Serializable.
                                Intent intent = new Intent(context, TSActivityPageInfo.PROCEDURE.getActivityClass());
                                Bundle bundle = new Bundle();
                                bundle.putString("module_code", version.getCodename());
                                bundle.putBoolean("isScorePage", false);
                                bundle.putSerializable("currentversion", version);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
            return view;
        }
    }
}
