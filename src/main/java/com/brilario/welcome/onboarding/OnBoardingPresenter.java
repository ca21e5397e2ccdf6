/*
 * Drives onboarding: onStart loads the choice tree, keeps its first model as the root along with
 * the tree's maximum depth, and shows the name view; once the name is saved, the root choices are
 * shown. totalSelections holds the picked path as one group of child indices per level, and
 * getCurrentResponse resolves that path to a tree node. back() pops one level and rebuilds the
 * view from the remaining path through moveToResponse, which turns a node into a view model with a
 * progress value. pushSelections converts the path into per-level field names and ids, sends them
 * and opens the library. bindView must come before onStart, and onStart must have succeeded before
 * anything reads baseOnBoarding.
 */
package com.brilario.welcome.onboarding;

import com.brilario.analytics.AnalyticsManager;
import com.brilario.analytics.events.app.Login;
import com.brilario.core.api.ApiUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.user.NotLoggedInException;
import com.brilario.data.user.UserRepository;
import com.brilario.data.user.OnBoardingListMapper;
import com.brilario.data.user.OnboardingResponseFunction;
import com.brilario.data.user.UserDetailsResponseFunction;
import com.brilario.data.user.UserDetailsToUserModelFunction;
import com.brilario.data.user.model.realm.User;
import com.brilario.domain.model.user.OnBoardingIconModel;
import com.brilario.domain.model.user.OnBoardingModel;
import com.brilario.domain.model.user.UserModel;
import com.brilario.utils.observable.RetryHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class OnBoardingPresenter
        implements IOnboardingContract.Presenter {

    final UserRepository userRepository;
    final ISchedulerProvider schedulerProvider;
    /**
     * Set by bindView and cleared to null by unBindView; every method that talks to the view
     * expects it to be bound.
     */
    IOnboardingContract.View view;

    /**
     * Created once in the constructor; unBindView disposes it, which cancels the onboarding load
     * added in onStart.
     */
    CompositeDisposable disposables;
    /**
     * The current state (with only 1 selection allowed).
     * e.g. 0:2:0
     */
    List<List<Integer>> totalSelections = new ArrayList<>();
    /**
     * Temporary holder of selections for (possibly) multi-selectable cells.
     */
    List<Integer> currentSelections = new ArrayList<>();
    /**
     * Depth of the choices structure.
     */
    int baseOnBoardingResponseDepth = 0;

    @Override
    public void bindView(final Object view) {
        // The argument must implement IOnboardingContract.View, otherwise this cast throws
        // ClassCastException.
        this.view = (IOnboardingContract.View) view;
    }

    @Override
    public void unBindView() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        this.view = null;
    }

    OnBoardingPresenter(
            final UserRepository userRepository,
            final ISchedulerProvider schedulerManager) {

        this.userRepository = userRepository;
        disposables = new CompositeDisposable();
        this.schedulerProvider = schedulerManager;

    }

    /**
     * Root on boarding model.
     */
    OnBoardingModel baseOnBoarding;

    /**
     * Walks from the root following only the first index of each group, so a multi-select group
     * descends through its first pick: path [[2],[0,1]] returns root.children[2].children[0], and
     * an empty path returns the root; every group must be non-empty and every index in range.
     */
    static OnBoardingModel getCurrentResponse(
            final OnBoardingModel baseOnBoarding,
            final List<List<Integer>> totalSelections
    ) {
        OnBoardingModel current = baseOnBoarding;
        for (final List<Integer> selectionGroup : totalSelections) {
            current = current.getChildren().get(selectionGroup.get(0));
        }
        return current;
    }

    /**
     * Recurses to get the maximum depth of a given response.
     */
    static int getMaxDepth(final OnBoardingModel model, int count) {

        // Depth is counted in levels below model, added to count: a leaf returns count unchanged,
        // so for a root with a leaf child A and a child B that has one leaf child,
        // getMaxDepth(root, 0) gets 1 from A and 2 from B and returns 2.
        int max = count;

        // Check if at this root we arrived to the end
        // simply return the depth that was used to get here (max).
        if (model.getChildren().isEmpty()) {
            return max;
        }

        // Browse all children to get the maximum depth.
        final int childrenSize = model.getChildren().size();
        for (int i = 0; i < childrenSize; i++) {
            final OnBoardingModel child = model.getChildren().get(i);
            // Each child is one level deeper, so the recursion visits every node of the subtree
            // once.
            final int candidate = getMaxDepth(child, count + 1);
            if (candidate > max) {
                max = candidate;
            }
        }

        return max;

    }

    static boolean isModelForGrid(OnBoardingModel model) {
        // Exact, case-sensitive match; the model's layout must be non-null or this throws.
        return model.getLayout()
                .equals("grid");
    }

    @Override
    public void onStart() {
        final UserRepository repository = userRepository;
        // The request runs on the io scheduler, the raw response is mapped to a model list, and
        // results are delivered on the ui scheduler.
        final Single<List<OnBoardingModel>> onBoardingCall = repository.apiDataSource
                .requestOnBoarding()
                .map(OnboardingResponseFunction.INSTANCE)
                .map(new OnBoardingListMapper(repository))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());

        // Loading is shown before subscribing; both the success and the error branch hide it
        // again.
        view.loading(true);
        disposables.add(onBoardingCall.observeOn(schedulerProvider.ui())
                .subscribe(
                        onBoardingModels -> {
                            // Only the first model of the returned list becomes the root, so the
                            // list must be non-empty.
                            baseOnBoarding = onBoardingModels.get(0);
                            // Computed once here and reused by calculateCurrentProgress as the
                            // total depth of the tree.
                            baseOnBoardingResponseDepth =
                                    getMaxDepth(baseOnBoarding, 0);

                            // Start with the name view.
                            view.switchToNameView();
                            view.loading(false);
                        },
                        throwable -> {
                            view.loading(false);

                            // Every load failure is recorded as a failed in-app login before the
                            // error is classified.
                            AnalyticsManager.INSTANCE.log(new Login(Login.Methods.IN_APP_LOGIN, false));

                            if (throwable instanceof ResponseErrorException) {

                                // An API error code is mapped to an ApiResponseCode for the toast,
                                // and the user is sent back to the welcome screen.
                                int error = ((ResponseErrorException) throwable).getErrorCode();

                                Timber.d(String.valueOf(error));
                                ApiResponseCode responseCode =
                                        ResponseHelper.getApiResponseCode(error);
                                view.displayErrorToast(responseCode);
                                view.startWelcomeActivity();
                                view.loading(false);

                            } else {
                                Timber.d(throwable);
                                // Other failures are not shown to the user; they are logged,
                                // wrapped and rethrown from the error callback.
                                throw new IllegalStateException(throwable);
                            }
                        })
        );
    }

    /**
     * The name was saved: the choices open at the root.
     */
    void onNameSaved(final UserModel userModel) throws Exception {
        // The first name is passed but not read; the consumer shows the root level of the tree.
        new ShowSelectionsConsumer(this).accept(userModel.getFirstName());
    }

    /**
     * The name could not be saved: it can be confirmed again.
     */
    void onNameSaveFailed(final Throwable throwable) throws Exception {
        Timber.w(throwable, "saveFirstAndLastName error");
        // Null is enough here, since the consumer only re-enables the confirm control.
        new ConfirmNameEnabledConsumer(this).accept(null);
    }

    public void back() {

        // The view's selection is reset with an empty list before any branch is taken.
        view.updateSelection(true, Collections.<Integer>emptyList());

        // If we are at the name section, restart from the welcome screen.
        if (view.isNameSectionVisible()) {
            // Both selection lists are emptied so a later visit starts from an empty path.
            totalSelections.clear();
            currentSelections.clear();
            view.startWelcomeActivity();
            return;
        }

        // True when at least one level is recorded; with an empty path the user is on the root
        // choices, so back leads to the name view.
        final boolean firstResponse =
                totalSelections.size() - 1 >= 0;
        if (!firstResponse) {
            // We'll be back to the name-view (up the stack of responses).
            view.switchToNameView();
            return;
        }

        currentSelections.clear();
        final int size = totalSelections.size();
        // Drops the last level: path [[2],[0]] becomes [[2]], and the view then moves to
        // root.children[2].
        totalSelections.remove(size - 1);

        final OnBoardingModel currentResponse = getCurrentResponse(baseOnBoarding, totalSelections);
        // moveToResponse reads totalSelections itself, so the removal above must happen first for
        // the parent info and selections to match the new node.
        moveToResponse(currentResponse);

        // Disable the confirm selections button, nothing is yet selected.
        view.confirmSelectedEnabled(false);
    }

    /**
     * Updates the selection view.
     * @param response The response model used to fill the view.
     */
    void moveToResponse(final OnBoardingModel response) {
        // Pending picks from the previously shown node are discarded whenever a node is shown.
        currentSelections.clear();

        // These are plain references to the fields, not copies.
        final List<List<Integer>> totalSelectionsCopy = totalSelections;
        final OnBoardingModel baseOnBoardingCopy = baseOnBoarding;
        final OnBoardingIconModel parentIcon;
        final String parentLabel;
        // Parent icon and label both come from the root child picked at the first level, so path
        // [[3],[1]] uses root.children[3]; they stay null while the path is empty or its first
        // group is null or empty.
        if ( totalSelectionsCopy.isEmpty() || totalSelectionsCopy.get(0) == null || totalSelectionsCopy.get(0).isEmpty() ) {
            // Nothing selected at the top level
            parentIcon = null;
        } else {
            int id = totalSelectionsCopy.get(0).get(0);
            parentIcon = baseOnBoardingCopy.getChildren().get(id).getIcon();
        }
        if ( totalSelections.isEmpty() || totalSelections.get(0) == null || totalSelections.get(0).isEmpty() ) {
            // Nothing selected at the top level
            parentLabel = null;
        } else {
            int id = totalSelections.get(0).get(0);
            parentLabel = baseOnBoarding.getChildren().get(id).getLabel();
        }
        // The last recorded group is passed as the selections, or null when the path is empty.
        final List<Integer> selectionsCopy = totalSelections.size() > 0 ? totalSelections.get(totalSelections.size() - 1) : null;

        // Only show the button if more than 1 selection is to be made.
        view.confirmSelectedVisible(response.maxSelectableItems > 1);

        final OnboardingViewModel selectionsModel = new OnboardingViewModel(
                response.maxSelectableItems,
                parentIcon,
                parentLabel,
                response,
                selectionsCopy,
                calculateCurrentProgress(response),
                isModelForGrid(response)
        );
        view.setViewModel(selectionsModel);
    }

    /**
     * Gets the current progress of the user in the onboarding structure (not the lesson library per se).
     * @return A percentage of progression
     */
    int calculateCurrentProgress(OnBoardingModel response) {
        // To define the progress we need to know how far are we in the decision tree.
        // Start supposing the response is null (likely for the name selection view).
        int currentResponseDepth = 2;
        // Worked example with baseOnBoardingResponseDepth 2: a node whose subtree depth is 2 gives
        // 3 - 1 = 2 and 2 / 3 * 100 = 66, a node of depth 1 gives 3 / 3 = 100, and a null response
        // counts as 2, so also 66.
        if (response != null) {
            int currentResponseNormaliser = getMaxDepth(response, 0);
            currentResponseDepth =
                    (baseOnBoardingResponseDepth + 1) // +1 to compensate the firstname item.
                            - (currentResponseNormaliser - 1);
        }
        // Float division, then the cast truncates toward zero instead of rounding.
        return (int) (currentResponseDepth / ((float) baseOnBoardingResponseDepth + 1f) * 100f);
    }


    void pushSelections(final List<List<Integer>> totalSelectionsCopy, final OnBoardingModel baseOnBoardingCopy) {
        final UserRepository repository = userRepository;

        // One entry per level: the level's field name and the ids picked there.
        final List<UserUpdateEntry> entries = new ArrayList<>();
        // Walks the tree alongside the path: each level's entry takes the current node's fieldName
        // (empty when null) and the ids of the children at every picked index, then descends
        // through the first picked index.
        OnBoardingModel current = baseOnBoardingCopy;
        for (int i = 0; i < totalSelectionsCopy.size(); i++) {
            final UserUpdateEntry entry = new UserUpdateEntry();
            entry.fieldName = current.fieldName != null ? current.fieldName : "";
            final List<Integer> ids = new ArrayList<>();
            for (int j = 0; j < totalSelectionsCopy.get(i).size(); j++) {
                final int index = totalSelectionsCopy.get(i).get(j);
                ids.add(current.getChildren().get(index).getId());
            }
            // For path [[1,3],[0]] this yields the root's field with the ids of children 1 and 3,
            // then child 1's field with the id of its child 0.
            current = current.getChildren().get(totalSelectionsCopy.get(i).get(0));
            entry.ids = ids;
            entries.add(entry);
        }
        // StringUtils.join concatenates each entry's toString with commas, and the braces wrap the
        // result into one JSON object.
        final String json = "{" + StringUtils.join(entries, ",") + "}";

        final User user = repository.userDataSource.getUser();
        final Single<UserModel> userCall;
        // Without a stored user no request is made; the call fails with NotLoggedInException,
        // which reaches the error callback below.
        if (user == null) {
            userCall = Single.error(NotLoggedInException::new);
        } else {
            final String userId = user.getUserId();
            final String accessToken = user.getAccessToken();
            final RequestBody body = ApiUtils.generateJsonRequestBody(json);
            // The request runs on io and responses are mapped on computation; retries follow the
            // repository's default strategy, and the resulting user is persisted before it is
            // delivered.
            userCall = repository.apiDataSource
                    .sendOnBoardingSelections(accessToken, String.valueOf(userId), body)
                    .subscribeOn(repository.schedulerProvider.io())
                    .observeOn(repository.schedulerProvider.computation())
                    .map(UserDetailsResponseFunction.INSTANCE)
                    .retryWhen(RetryHelper.createDefaultRetryStrategy(repository.connectionManager,
                            repository.schedulerProvider))
                    .map(new UserDetailsToUserModelFunction(repository, accessToken))
                    .doOnSuccess(userModel -> repository.persistUserData(userModel));
        }
        // allDone(true) is shown on subscription and cleared only on success; both outcomes open
        // the library.
        userCall
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposable -> view.allDone(true))
                .subscribe(
                        userModel -> {
                            view.allDone(false);
                            view.startLibraryActivity(userModel.getFeatureFlag().getHiveVisible());
                        },
                        throwable -> {
                            Timber.w(throwable, "pushSelections error");
                            // On failure the feature flag is read from the stored user instead of
                            // from the response.
                            view.startLibraryActivity(userRepository.getUser().getFeatureFlag().getHiveVisible());
                        }
                );
    }
}
