/*
 * Contract between a view that only launches Hive and a presenter adding nothing to
 * IBasePresenter.
 */
package com.brilario.programs;

import com.brilario.IBasePresenter;
import com.brilario.domain.HiveApiComponents;
import com.brilario.domain.HiveUserModel;

public interface IProgramsContract {
    interface View {
        void launchHive(HiveApiComponents apiComponents, HiveUserModel userModel);
    }
    interface Presenter extends IBasePresenter<View> {
    }

}
