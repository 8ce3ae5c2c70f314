package com.zallavia.library.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scopes can be used to ensure that objects share the same instance. You can create custom
 * scopes besides the {@code @Singleton} scope defined in the JSR330 specification. This annotation
 * is used to mark the custom scope, like the built in scope {@link ActivityScope}
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {}
