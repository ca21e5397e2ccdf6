/*
 * Turns the stored user into a HiveUserModel and passes it to the bound view.
 */
package com.brilario.programs;

import com.brilario.data.user.IUserRepository;
import com.brilario.domain.HiveApiComponents;
import com.brilario.domain.HiveUserModel;
import com.brilario.domain.model.user.UserModel;

public final class ProgramsPresenter implements IProgramsContract.Presenter {
    private final IUserRepository userRepository;
    private final HiveApiComponents apiComponents;
    private IProgramsContract.View view;

    @Override
    public void bindView(IProgramsContract.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    /**
     * Needs a bound view and a user with at least one Hive group. Only the first group is used,
     * through its slug and upper-cased name. The access token gets a "Token " prefix, so a token
     * abc becomes "Token abc".
     */
    @Override
    public void onStart() {
        UserModel user = userRepository.getUser();
        view.launchHive(apiComponents, new HiveUserModel("Token " + user.getAccessToken(), user.getHiveGroups().get(0).getSlug(), user.getHiveGroups().get(0).getName().toUpperCase()));
    }

    ProgramsPresenter(IUserRepository userRepository, HiveApiComponents apiComponents) {
        this.userRepository = userRepository;
        this.apiComponents = apiComponents;
    }
}
