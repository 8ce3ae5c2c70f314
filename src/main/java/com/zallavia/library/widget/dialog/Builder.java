package com.zallavia.library.widget.dialog;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavia.ui.round.KHRoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a SimpleDialog shows: a title (plain text or a Title that styles the title view),
 * a body (TextContent or EditContent), the buttons along its bottom in the order added, and
 * whether back, an outside touch and the close icon dismiss it.
 */
public class Builder {

    private final Activity activity;

    public Object tag;
    public Title title;
    public String titleStr;
    public Object content;
    public final List<Action> actionList = new ArrayList<>();
    /** Back and outside touches dismiss the dialog unless turned off. */
    public boolean isEnableBackKey = true;
    /** The close icon in the top right corner. */
    public boolean isEnableRightBack = false;

    public Builder(Activity activity, TextContent content) {
        this.activity = activity;
        this.content = content;
    }

    public Builder(Activity activity, EditContent content) {
        this.activity = activity;
        this.content = content;
    }

    public Builder setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public Builder setTitle(Title title) {
        this.title = title;
        return this;
    }

    public Builder addAction(Action action) {
        actionList.add(action);
        return this;
    }

    /**
     * A button with the given text that only closes the dialog.
     */
    public Builder addCancelBtn(String text) {
        return addAction(new TextAction(text));
    }

    /**
     * A button with the given text that closes the dialog, for a notice to confirm.
     */
    public Builder addSureBtn(String text) {
        return addAction(new TextAction(text));
    }

    /**
     * Something the dialog carries for its actions (SimpleDialog.getTag), such as a list position.
     */
    public Builder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Builder setEnableBackKey(boolean enable) {
        this.isEnableBackKey = enable;
        return this;
    }

    public Builder setEnableRightBack(boolean enable) {
        this.isEnableRightBack = enable;
        return this;
    }

    public SimpleDialog build() {
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.builder = this;
        return dialog;
    }

    /**
     * A button of the dialog: setContent styles it, onClick runs on a tap, after which the dialog
     * closes when defaultDismiss says so.
     */
    public abstract static class Action {
        public abstract void setContent(TextView tv);

        public abstract void onClick(SimpleDialog dialog);

        public boolean defaultDismiss() {
            return true;
        }
    }

    private static class TextAction extends Action {
        private final String text;

        TextAction(String text) {
            this.text = text;
        }

        @Override
        public void setContent(TextView tv) {
            tv.setText(text);
        }

        @Override
        public void onClick(SimpleDialog dialog) {
        }
    }

    /** Fills the text body of the dialog. */
    public interface TextContent {
        void onTextContent(KHRoundTextView tv);
    }

    /** Sets up the input box of the dialog; SimpleDialog.getEt gives it back. */
    public interface EditContent {
        void onEditContent(EditText et);
    }

    /** Styles the title of the dialog. */
    public interface Title {
        void onTitile(KHRoundTextView tv);
    }
}
