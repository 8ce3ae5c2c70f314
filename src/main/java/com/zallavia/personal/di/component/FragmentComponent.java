/*
 * Fragment-scoped counterpart of ActivityComponent: it depends on AppComponent, uses
 * FragmentModule, and injects the five listed fragments. DaggerUtils.getFragmentComponent builds a
 * new instance per call. The exposed Activity must be bound by FragmentModule or AppComponent for
 * the graph to compile.
 */
package com.zallavia.personal.di.component;

import android.app.Activity;

import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.FragmentScope;
import com.zallavia.personal.account.view.fragment.BillListFragment;
import com.zallavia.personal.account.view.fragment.StatisticsChartFragment;
import com.zallavia.personal.account.view.fragment.StatisticsListFragment;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByPwdFragment;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByVCodeFragment;
import com.zallavia.personal.di.module.FragmentModule;

import dagger.Component;

@FragmentScope
@Component(
        dependencies = AppComponent.class,
        modules = {FragmentModule.class}
)
public interface FragmentComponent {

    Activity getActivity();

    void inject(BillListFragment fragment);

    void inject(StatisticsChartFragment fragment);

    void inject(StatisticsListFragment fragment);

    void inject(ChangePhoneByVCodeFragment fragment);

    void inject(ChangePhoneByPwdFragment fragment);
}
