package com.jalvivel.cs.presenter;

import android.content.Context;

import com.jalvivel.cs.model.entity.QuestionData;

/**
 * The question form's requests to the customer-service server.
 */
public interface ICustomerServicePresenter {
    /**
     * Every request answers later through the view; none of these methods returns a result.
     */
    void requestHotQuestion();

    void requestGameServerAndRole(QuestionData questionData);

    void submitQuestion(Context context, QuestionData questionData);
}
