/*
 * Sets an MVPActivity's injected field for Dagger. injectMembers first lets the SimpleActivity
 * injector fill the base class's fields, then takes mPresenter from the provider given to create
 * or the constructor.
 */
package com.zallavia.library.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects mPresenter after the SimpleActivity supertype's members.
 */
public final class MVPActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<MVPActivity<T>> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<T> mPresenterProvider;

  public MVPActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector, Provider<T> mPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<MVPActivity<T>> create(
      MembersInjector<SimpleActivity> supertypeInjector, Provider<T> mPresenterProvider) {
    return new MVPActivity_MembersInjector<T>(supertypeInjector, mPresenterProvider);
  }

  @Override
  public void injectMembers(MVPActivity<T> instance) {
    // A null activity fails at once with a clear message, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so the base fields are ready before the presenter; the provider is
    // asked once per call.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }
}
