/*
 * Runtime-retained javax.inject qualifier that tells one binding apart from others of the same
 * type at injection points.
 */
package com.zallavia.library.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KHApiUrl { //API 地址的注入限定符
}
