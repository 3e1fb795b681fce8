/*
 * An EditQuestionView with a phone keyboard; the layout, labels and "edit"/"info" bundle keys are
 * the same.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.widget.EditText;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the question's phone number.
 */
public class EditQuestionPhoneView extends EditQuestionView {
    public EditQuestionPhoneView(Context context, PageManager manager, BJMGFActivity activity) {
        super(context, manager, activity);
    }

    @Override
    protected void setInputType(EditText editText) {
        // TYPE_CLASS_PHONE asks the soft keyboard for a dial-pad layout.
        editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
    }
}
