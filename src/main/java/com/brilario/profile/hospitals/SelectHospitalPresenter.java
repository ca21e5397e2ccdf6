/*
 * Drives the hospital selection screen by loading hospitals from HospitalsRepository, pushing
 * SelectHospitalModel states to the bound view, filtering the last loaded list for searches, and
 * saving a tapped hospital through UserRepository. bindView must come before onStart, refresh,
 * hospitalClicked or searchHospital, because each of these calls the view. Both subscriptions go
 * into one CompositeDisposable, which unBindView disposes before it clears the view.
 */
package com.brilario.profile.hospitals;

import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.hospitals.HospitalsRepository;
import com.brilario.data.user.UserRepository;
import com.brilario.profile.hospitals.model.Hospital;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Presenter component responsible to call get hospital api and to send the hospital selection to the backend
 */
public class SelectHospitalPresenter implements ISelectHospitalContract.Presenter {

    private final HospitalsRepository hospitalsRepository;
    private final UserRepository userRepository;
    ISelectHospitalContract.View view;
    /**
     * Holds the last list received from the api, and searchHospital filters this list rather than
     * the one on screen, so every search starts from the full set.
     */
    List<Hospital> baseHospitalList;
    /**
     * Collects the fetch and save subscriptions so unBindView can cancel them together.
     */
    private final CompositeDisposable disposables;
    private final SchedulerProvider schedulerProvider;

    @Inject
    public SelectHospitalPresenter(HospitalsRepository hospitalsRepository, UserRepository userRepository, SchedulerProvider schedulerProvider) {
        this.hospitalsRepository = hospitalsRepository;
        this.userRepository = userRepository;
        this.disposables = new CompositeDisposable();
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final void onStart() {
        getHospitals();
    }

    @SuppressWarnings({"FeatureEnvy", "AnonymousInnerClassMayBeStatic"})
    private void getHospitals() {
        // Callbacks are observed on the Android main thread because they touch the view, and
        // doOnSubscribe shows a model with no list and the second flag set before the request
        // runs.
        disposables.add(hospitalsRepository.getHospitals()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(a -> view.setModel(new SelectHospitalModel(null, true, false)))
                .subscribe(hospitals -> {
                    view.setModel(new SelectHospitalModel(hospitals, false, false));
                    // Kept for searchHospital.
                    baseHospitalList = hospitals;
                }, throwable -> {
                    // On failure no list is shown and the third flag is set.
                    view.setModel(new SelectHospitalModel(null, false, true));
                    Timber.e(throwable, "Error occured when getting the hospital list from the api");
                }));
    }

    @Override
    public final void bindView(ISelectHospitalContract.View view) {
        this.view = view;
    }

    @Override
    public final void unBindView() {
        // Disposing cancels a pending fetch or save, so its callbacks cannot reach the view after
        // it is set to null.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        view = null;
    }

    @SuppressWarnings({"FeatureEnvy", "AnonymousInnerClassMayBeStatic"})
    @Override
    public final void hospitalClicked(long hospitalId) {

        // Stays null when the tapped id is the other-hospital entry, so in that case the selection
        // is saved without a hospital id.
        Long hospitalIdSelected = null;

        if (!Hospital.isTheOtherHospital(hospitalId)) {
            hospitalIdSelected = hospitalId;
        }

        // Here doOnSubscribe comes before observeOn, so its setModel runs on the subscribing
        // thread, while success and failure run on the main thread.
        disposables.add(userRepository.saveHospitalSelection(hospitalIdSelected)
                .doOnSubscribe(subscription -> view.setModel(new SelectHospitalModel(null, true, false)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updatedUser -> {
                    // Success shows no new model; the view is told to exit instead.
                    view.exitSuccessfully();
                }, throwable -> {
                    Timber.e(throwable, "Error when sending hospital selection to server");
                    view.setModel(new SelectHospitalModel(null, false, true));
                }));
    }

    @Override
    public final void refresh() {
        getHospitals();
    }

    @Override
    public final void searchHospital(String hospitalNameFiltered) {
        // Matches a substring of the name, ignoring case, so the query "nor" keeps both "North
        // Clinic" and "Elsinore Hospital".
        List<Hospital> filteredList =  ListUtils.filter(baseHospitalList, hospital -> StringUtils.containsIgnoreCase(hospital.name, hospitalNameFiltered));
        // The other-hospital entry is appended after the matches only when its own name does not
        // contain the query, ignoring case.
        if(!StringUtils.containsIgnoreCase(Hospital.OTHER_HOSPITAL.name, hospitalNameFiltered)){
            filteredList.add(Hospital.OTHER_HOSPITAL);
        }
        view.setModel(new SelectHospitalModel(filteredList, false, false));
    }
}
