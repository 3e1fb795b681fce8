/*
 * An EditQuestionView whose keyboard offers numbers; everything else is inherited unchanged.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.widget.EditText;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the question's QQ number.
 */
public class EditQuestionQQView extends EditQuestionView {
    public EditQuestionQQView(Context context, PageManager manager, BJMGFActivity activity) {
        super(context, manager, activity);
    }

    @Override
    protected void setInputType(EditText editText) {
        // TYPE_CLASS_NUMBER without the signed or decimal flags gives a digits-only keyboard.
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
    }
}
