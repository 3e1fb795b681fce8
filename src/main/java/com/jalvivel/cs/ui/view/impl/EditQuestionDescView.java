/*
 * A separate edit page for the multi-line description, with its own layout. Unlike
 * EditQuestionView, it has no title or description labels and no keyboard hook. It uses the same
 * "edit" and "info" bundle keys.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * Edits the question's description (several lines): "edit" in, "info" out.
 */
public class EditQuestionDescView extends BaseActivityPage {
    private EditText mEditText;

    public EditQuestionDescView(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context, "ft_cs_sdk_edit_question_desc"), context, manager, activity, false);
    }

    @Override
    public void setView() {
        mEditText = (EditText) getView("ft_cs_sdk_edit_input");
        // When "edit" is absent, setText gets null, and a TextView shows that as empty text.
        mEditText.setText(mBundle.getString("edit"));
        getView("ft_cs_sdk_edit_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops leading and trailing spaces and blank lines; input of only
                // whitespace comes back as "".
                mBundle.putString("info", mEditText.getText().toString().trim());
                // "info" is put into mBundle before previousPage is called.
                manager.previousPage();
            }
        });
    }
}
