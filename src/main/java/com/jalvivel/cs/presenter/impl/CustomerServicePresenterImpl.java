/*
 * Relays the question form's three server requests through a CustomerServiceModelImpl and hands
 * each answer or failure to the IQuestionView given at construction. Each method passes the model
 * an anonymous ModelCallback. Its onSuccess turns the raw result into the types the view takes,
 * and its onFail forwards the message. The model owns the network call, and this class only adapts
 * the results.
 */
package com.jalvivel.cs.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalvivel.cs.model.entity.HotQuestionBean;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.model.entity.RoleEntity;
import com.jalvivel.cs.model.impl.CustomerServiceModelImpl;
import com.jalvivel.cs.presenter.ICustomerServicePresenter;
import com.jalvivel.cs.ui.view.IQuestionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The question form's requests: the model calls the server, the answer goes to the view.
 */
public class CustomerServicePresenterImpl implements ICustomerServicePresenter {
    private final Context context;
    private final IQuestionView view;
    private final CustomerServiceModelImpl model = new CustomerServiceModelImpl();

    public CustomerServicePresenterImpl(Context context, IQuestionView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestHotQuestion() {
        model.requestHotQuestion(new CustomerServiceModelImpl.ModelCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The result is written to a JSON string and parsed back, so whatever object the
                // model returns becomes a HotQuestionBean; fields that don't match are left unset.
                view.requestHotQuestionSuccess(JSON.parseObject(JSON.toJSONString(obj), HotQuestionBean.class));
            }

            @Override
            public void onFail(String msg, int code) {
                view.requestHotQuestionFail(msg);
            }
        });
    }

    @Override
    public void requestGameServerAndRole(QuestionData questionData) {
        model.requestGameServerAndRole(questionData, new CustomerServiceModelImpl.ModelCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A result that is not a JSONArray, such as null or an object, becomes an empty
                // list, so the view gets three empty lists instead of a failure.
                List<RoleEntity> list = obj instanceof JSONArray
                        ? ((JSONArray) obj).toJavaList(RoleEntity.class) : new ArrayList<RoleEntity>();
                // Copied into an ArrayList because the view's method takes ArrayList, not List.
                ArrayList<RoleEntity> roles = new ArrayList<>(list);
                ArrayList<String> roleNames = new ArrayList<>();
                // The three lists stay index-aligned: with two roles, roleNames.get(1) and
                // serverNames.get(1) both belong to roles.get(1).
                ArrayList<String> serverNames = new ArrayList<>();
                for (RoleEntity role : roles) {
                    roleNames.add(role.getRoleName());
                    serverNames.add(role.getServerName());
                }
                view.requestServerAndRoleSuccess(roles, roleNames, serverNames);
            }

            @Override
            public void onFail(String msg, int code) {
                view.requestServerAndRoleFail(msg);
            }
        });
    }

    @Override
    public void submitQuestion(Context context, QuestionData questionData) {
        model.submitQuestion(context, questionData, new CustomerServiceModelImpl.ModelCallback() {
            @Override
            public void onSuccess(Object obj) {
                view.showSuccess();
            }

            @Override
            public void onFail(String msg, int code) {
                // Only this failure passes the code on; the other two pass the message alone.
                view.showError(msg, code);
            }
        });
    }
}
