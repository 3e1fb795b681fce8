/*
 * The shared edit page that the title, phone, QQ, role-name and server-name pages extend. setView
 * fills the labels and the input from mBundle, then calls setInputType. Confirm writes the trimmed
 * input back as "info" and returns to the previous page. A subclass can change the keyboard by
 * overriding setInputType, and the layout through the protected constructor.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * Edits one field of the question form: the bundle's "title" and "desc" name it, "edit" is the
 * text so far; the confirmed text goes back as "info".
 */
public class EditQuestionView extends BaseActivityPage {
    protected EditText mEditText;

    public EditQuestionView(Context context, PageManager manager, BJMGFActivity activity) {
        this(ReflectResourcer.getLayoutId(context, "ft_cs_sdk_edit_question"), context, manager, activity);
    }

    /**
     * Lets a subclass use another layout. That layout must contain the input and confirm ids; the
     * title and description labels may be missing.
     */
    protected EditQuestionView(int layoutId, Context context, PageManager manager, BJMGFActivity activity) {
        super(layoutId, context, manager, activity, false);
    }

    @Override
    public void setView() {
        TextView title = (TextView) getView("ft_cs_sdk_edit_title");
        TextView desc = (TextView) getView("ft_cs_sdk_edit_desc");
        mEditText = (EditText) getView("ft_cs_sdk_edit_input");
        // The labels are optional, so a layout without them still works; the input and confirm
        // views are used without a check.
        if (title != null) {
            title.setText(mBundle.getString("title"));
        }
        if (desc != null) {
            desc.setText(mBundle.getString("desc"));
        }
        mEditText.setText(mBundle.getString("edit"));
        // Called after the text is set and once per setView; the default body does nothing, so the
        // layout's own input type stays.
        setInputType(mEditText);
        getView("ft_cs_sdk_edit_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of only spaces comes back as "". "info" is written before
                // previousPage is called.
                mBundle.putString("info", mEditText.getText().toString().trim());
                manager.previousPage();
            }
        });
    }

    /** What the keyboard offers; text by default. */
    protected void setInputType(EditText editText) {
    }
}
