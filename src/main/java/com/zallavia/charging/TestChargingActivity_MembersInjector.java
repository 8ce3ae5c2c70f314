/*
 * Sets the two injected API models on a TestChargingActivity. injectMembers runs the Activity
 * supertype injector first, then pulls one PersonalApiModel and one ChargingApiModel from their
 * providers and assigns the fields directly. The static create wires the three collaborators in.
 * Nothing is cached between calls, so each injection takes whatever the providers return at that
 * moment.
 */
package com.zallavia.charging;

import android.app.Activity;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PersonalApiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestChargingActivity_MembersInjector implements MembersInjector<TestChargingActivity> {
  private final MembersInjector<Activity> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  public TestChargingActivity_MembersInjector(MembersInjector<Activity> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
  }

  @Override
  public void injectMembers(TestChargingActivity instance) {
    // Rejects a null instance before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, the same order the ExportRecordsPresenter injector keeps.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
    instance.mChargingApiModel = mChargingApiModelProvider.get();
  }

  public static MembersInjector<TestChargingActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    return new TestChargingActivity_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider, mChargingApiModelProvider);
  }
}
