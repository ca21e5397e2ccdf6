/*
 * Loads the hospital list from the repository and turns each load phase into a SelectHospitalModel
 * that setModel renders on the view. getHospitals emits a loading model on subscribe, then either
 * the fetched list, or an error model plus the no-connection screen, and keeps the subscription in
 * disposables. setModel handles the loading, error and data states in that order of priority. The
 * view must be assigned before getHospitals or setModel runs, since every path calls into it.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.hospitals.HospitalsRepository;
import com.brilario.data.user.UserRepository;
import com.brilario.profile.hospitals.SelectHospitalModel;
import com.brilario.profile.hospitals.model.Hospital;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class MiniOnboardingHospitalPresenter {

    private final HospitalsRepository hospitalsRepository;

    final UserRepository userRepository;

    final CompositeDisposable disposables;

    final SchedulerProvider schedulerProvider;

    IMiniOnboardingHospitalContract.View view;

    /**
     * Last list received successfully; a failed load leaves it unchanged.
     */
    List<Hospital> baseHospitalList;

    public MiniOnboardingHospitalPresenter(HospitalsRepository hospitalsRepository, UserRepository userRepository, SchedulerProvider schedulerProvider) {
        this.hospitalsRepository = hospitalsRepository;
        this.userRepository = userRepository;

        disposables = new CompositeDisposable();
        this.schedulerProvider = schedulerProvider;
    }

    final void getHospitals() {
        // Results are observed on the Android main thread because every callback touches the view.
        disposables.add(hospitalsRepository.getHospitals()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        setModel(new SelectHospitalModel(null, true, false));
                    }
                })
                .subscribe(new Consumer<List<Hospital>>() {
                    @Override
                    public final void accept(List<Hospital> hospitals) {
                        setModel(new SelectHospitalModel(hospitals, false, false));
                        baseHospitalList = hospitals;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        setModel(new SelectHospitalModel(null, false, true));
                        view.showNoConnectionView();
                        Timber.w(throwable, "Error occured when getting the hospital list from the api");
                    }
                }));
    }

    /**
     * Case-insensitive substring test on the hospital name, e.g. "mary" matches "St. Mary Clinic";
     * StringUtils returns false when either string is null.
     */
    static boolean matchesSearchText(String searchText, Hospital hospital) {
        return StringUtils.containsIgnoreCase(hospital.name, searchText);
    }

    public final void setModel(SelectHospitalModel model) {
        view.stopRefreshing();

        // Loading wins over hasError if both are set; items stay unselectable until a data model
        // arrives.
        if (model.loading) {
            view.setItemIsSelectable(false);
            view.playAnimation();
            return;
        }

        // An error leaves the previous list in place and does not re-enable selection, so items
        // locked by the loading state stay locked.
        if (model.hasError) {
            view.cancelAnimation();
            return;
        }

        if (Hospital.listHasOnlyOtherHospital(model.hospitals)) {
            view.showNotFoundSuggestion();
        } else {
            view.hideNotFoundSuggestion();
        }

        view.updateConstraintSet();
        view.setData(model.hospitals);
        view.cancelAnimation();
        view.setItemIsSelectable(true);
    }
}
