/*
 * Screen where the user picks a hospital from a list, acting as the passive View of an injected
 * presenter. onCreate injects dependencies, binds itself to the presenter, attaches the adapter,
 * starts the presenter, and subscribes to the search box. The presenter pushes SelectHospitalModel
 * snapshots into setModel, which shows loading, finishes with an error result, or fills the list.
 * The itemIsSelectable flag gates both row touches and click forwarding, so rows respond only
 * after data arrives and at most one click is sent per loaded model. onDestroy unbinds the
 * presenter and disposes the search subscriptions.
 */
package com.brilario.profile.hospitals;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.brilario.ActivityModule;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.common.BaseActivity;
import com.brilario.core.DisposeHelper;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.profile.hospitals.di.DaggerSelectHospitalComponent;
import com.brilario.profile.hospitals.di.SelectHospitalComponent;
import com.brilario.profile.hospitals.di.SelectHospitalModule;
import com.brilario.profile.hospitals.model.Hospital;
import com.brilario.utils.ViewHelpers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class SelectHospitalActivity extends BaseActivity implements HospitalClickListener, ISelectHospitalContract.View {

    /**
     * Result codes returned to the caller when the user backs out or the model reports an error;
     * exitSuccessfully returns RESULT_OK instead.
     */
    private static final int RESULT_HOSPITAL_SELECTION_CANCELLED = 8564;

    private static final int RESULT_HOSPITAL_SELECTION_ERROR = 8565;

    @BindView(R.id.loading_view)
    LottieAnimationView loadingView;

    @BindView(R.id.loading_container)
    FrameLayout loading_container;

    @BindView(R.id.activity_select_hospital_layout)
    ConstraintLayout rootView;

    @BindView(R.id.select_hospital_list)
    RecyclerView hospitalsList;

    @BindView(R.id.select_hospital_toolbar)
    Toolbar toolbar;

    @BindView(R.id.select_hospital_search_edit_text)
    EditText searchHospitalEditText;

    @BindView(R.id.select_hospital_search_close)
    ImageView closeImage;

    @BindView(R.id.select_hospital_not_found_suggestion)
    TextView notFoundSuggestion;

    @BindView(R.id.select_hospital_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    public ISelectHospitalContract.Presenter presenter;

    @Inject
    public ISchedulerProvider schedulerProvider;

    private HospitalsAdapter adapter;

    private CompositeDisposable disposables;

    /**
     * Starts false, so the list ignores touches until the first loaded model arrives. It is set
     * false again when loading starts and after a forwarded click.
     */
    private Boolean itemIsSelectable = false;

    /**
     * While not selectable, onInterceptTouchEvent returns true, so the gesture goes to the empty
     * onTouchEvent below and is dropped; neither rows nor scrolling respond during loading.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return !itemIsSelectable;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When the user starts dragging the list, the keyboard is hidden and focus moves to
            // the toolbar, away from the search field.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ViewHelpers.hideKeyboard(SelectHospitalActivity.this);
                toolbar.requestFocus();
            }
        }

    };

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Search stays disabled during a refresh; only setModel's success branch enables it
            // again.
            searchHospitalEditText.setEnabled(false);
            presenter.refresh();
        }
    };

    private SelectHospitalComponent selectHospitalComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (selectHospitalComponent == null) {
            DaggerSelectHospitalComponent.Builder builder = new DaggerSelectHospitalComponent.Builder((byte) 0);
            builder.applicationComponent = ((MainApplication) getApplication()).getComponentInstance();
            builder.activityModule = new ActivityModule(this);
            builder.selectHospitalModule = new SelectHospitalModule();
            selectHospitalComponent = new DaggerSelectHospitalComponent(builder, (byte) 0);
        }
        // Injection must happen before presenter and schedulerProvider are used further down.
        selectHospitalComponent.inject(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The view is bound and the adapter attached before onStart, so a setModel call made
        // during onStart finds both ready.
        presenter.bindView(this);
        disposables = new CompositeDisposable();
        adapter = new HospitalsAdapter(this);
        // RecyclerView.Adapter.setHasStableIds throws once observers are registered, so it must
        // come before setAdapter.
        adapter.setHasStableIds(true);
        hospitalsList.setAdapter(adapter);
        presenter.onStart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hospitalsList.addOnScrollListener(scrollListener);
        hospitalsList.addOnItemTouchListener(touchListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The field stays disabled until the first successful model enables it; the close icon is
        // hidden because the field starts empty.
        searchHospitalEditText.setEnabled(false);
        closeImage.setVisibility(View.INVISIBLE);
        // skipInitialValue ignores the text emitted on subscribe. debounce waits 250 ms after the
        // last change, so typing "abc" quickly leads to one searchHospital("abc"). debounce emits
        // on RxJava's computation scheduler, hence the switch back to the UI scheduler.
        disposables.add(RxTextView.textChangeEvents(searchHospitalEditText).skipInitialValue()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent textViewTextChangeEvent) {
                        String toSearch = textViewTextChangeEvent.text().toString();
                        presenter.searchHospital(toSearch);
                    }
                }));
        // Undebounced stream that updates the controls on every change. Empty text hides the close
        // icon, removes its listener and enables pull-to-refresh; any other text disables refresh
        // and shows a working close icon.
        disposables.add(RxTextView.textChangeEvents(searchHospitalEditText).skipInitialValue()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(final TextViewTextChangeEvent textViewTextChangeEvent) {
                        if (StringUtils.isEmpty(textViewTextChangeEvent.text().toString())) {
                            closeImage.setVisibility(View.INVISIBLE);
                            closeImage.setOnClickListener(null);
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                            closeImage.setVisibility(View.VISIBLE);
                            closeImage.setOnClickListener(SelectHospitalActivity.this::onSearchCloseClicked);
                        }
                    }
                }));
    }

    /**
     * setText(null) leaves the field empty. The immediate stream then hides the close icon, and
     * the debounced one calls searchHospital with "" 250 ms later.
     */
    public void onSearchCloseClicked(View view) {
        toolbar.requestFocus();
        searchHospitalEditText.setText(null);
        ViewHelpers.hideKeyboard(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void setModel(SelectHospitalModel model) {
        // Any incoming model ends a pull-to-refresh spinner, whichever branch follows.
        swipeRefreshLayout.setRefreshing(false);
        // loading takes priority over hasError: a model with both set is shown as loading.
        if (model.loading) {
            itemIsSelectable = false;
            loading_container.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        } else if (model.hasError) {
            cancelAnimation();
            setResult(RESULT_HOSPITAL_SELECTION_ERROR);
            finish();
        } else {
            // The suggestion is shown only when Hospital.listHasOnlyOtherHospital reports true for
            // the new list.
            if (Hospital.listHasOnlyOtherHospital(model.hospitals)) {
                notFoundSuggestion.setVisibility(View.VISIBLE);
            } else {
                notFoundSuggestion.setVisibility(View.GONE);
            }
            adapter.setData(model.hospitals);
            cancelAnimation();
            // Rows and search become usable only after the new data is in the adapter.
            itemIsSelectable = true;
            searchHospitalEditText.setEnabled(true);
            searchHospitalEditText.requestFocus();
        }
    }

    @Override
    public void onHospitalClicked(long position) {
        if (itemIsSelectable) {
            presenter.hospitalClicked(position);
            itemIsSelectable = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through onBackPressed so it sets the cancelled result, like the
        // toolbar's navigation listener.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity.
        setResult(RESULT_HOSPITAL_SELECTION_CANCELLED);
        super.onBackPressed();
    }

    @Override
    public void exitSuccessfully() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        DisposeHelper.disposeQuietly(disposables);
        closeImage.setOnClickListener(null);
        hospitalsList.clearOnScrollListeners();
        hospitalsList.removeOnItemTouchListener(touchListener);
        searchHospitalEditText.setOnFocusChangeListener(null);
        super.onDestroy();
    }

    /**
     * Hides the loading overlay and stops its animation; used by both the error and success
     * branches of setModel.
     */
    private void cancelAnimation() {
        loading_container.setVisibility(View.INVISIBLE);
        loadingView.cancelAnimation();
    }
}
