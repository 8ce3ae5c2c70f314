/*
 * Subclasses AppGlideModule without overriding anything, so Glide's default options stay in
 * effect.
 */
package com.zallavia.library.configuration;

import com.bumptech.glide.module.AppGlideModule;

public class AppGlideConfigModule extends AppGlideModule {
}
