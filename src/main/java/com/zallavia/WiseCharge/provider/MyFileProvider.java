/*
 * Subclasses FileProvider without adding any members, so all behavior is inherited.
 */
package com.zallavia.WiseCharge.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {}
