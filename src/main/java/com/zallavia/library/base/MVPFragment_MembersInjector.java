/*
 * Sets an MVPFragment's injected field for Dagger. injectMembers lets the SimpleFragment injector
 * fill the base class's fields, then sets mPresenter from the provider. MVPFragment attaches
 * mPresenter right after its initInject, so the presenter must be set by then.
 */
package com.zallavia.library.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects mPresenter after the SimpleFragment supertype's members.
 */
public final class MVPFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<MVPFragment<T>> {
  private final MembersInjector<SimpleFragment> supertypeInjector;

  private final Provider<T> mPresenterProvider;

  public MVPFragment_MembersInjector(
      MembersInjector<SimpleFragment> supertypeInjector, Provider<T> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<MVPFragment<T>> create(
      MembersInjector<SimpleFragment> supertypeInjector, Provider<T> mPresenterProvider) {
    return new MVPFragment_MembersInjector<T>(supertypeInjector, mPresenterProvider);
  }

  @Override
  public void injectMembers(MVPFragment<T> instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are filled first, then the presenter; the provider is asked once per call.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }
}
