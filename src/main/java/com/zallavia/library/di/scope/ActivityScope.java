package com.zallavia.library.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 用于去掉重复的Activity module
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {}
