/*
 * Screen that shows the user's Hive program inside its container. onCreate builds the Dagger
 * component, injects the presenter and binds itself as the presenter's view. When the profile
 * request finishes or fails, presenter.onStart runs on the main thread and calls back launchHive,
 * which hands the Hive API components, user model and container to HiveLauncher. onDestroy
 * disposes that request and unbinds before the base class tears down.
 */
package com.brilario.programs;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.common.BaseNavigationActivity;
import com.brilario.domain.HiveApiComponents;
import com.brilario.domain.HiveUserModel;
import com.brilario.hive.HiveLauncher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ProgramsActivity extends BaseNavigationActivity implements IProgramsContract.View {

    private ProgramsComponent component;

    IProgramsContract.Presenter presenter;

    private Disposable profileRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps an existing component, so inject reuses its stored presenter.
        if (component == null) {
            component = DaggerProgramsComponent.builder()
                    .applicationComponent(((MainApplication) getApplication()).getComponentInstance())
                    .programsModule(new ProgramsModule())
                    .build();
        }

        component.inject(this);
        presenter.bindView(this);
        // onStart reads the user's Hive groups, which the profile brings: it is read into the store first, off the
        // main thread.
        profileRead = ((MainApplication) getApplication()).getComponentInstance().getUserRepository()
                .requestCurrentUserProfile().ignoreElement().onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(presenter::onStart);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a late profile result from calling onStart after the view is
        // unbound, when the presenter would have no view.
        profileRead.dispose();
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_programs;
    }

    @Override
    public final int getMenuId() {
        return 910956;
    }

    @Override
    public final void launchHive(HiveApiComponents apiComponents, HiveUserModel userModel) {
        HiveLauncher.INSTANCE.launch(this, apiComponents, userModel, (FrameLayout) findViewById(R.id.my_program_container));
    }
}
