package com.zallavia.library.widget.dialog;

/**
 * Static entry point that just delegates to Builder.build.
 */
public class SimpleDialogFactory {
    /**
     * 通过 Builder 创建 dialog
     */
    public static SimpleDialog create(Builder builder) {
        return builder.build();
    }
}
