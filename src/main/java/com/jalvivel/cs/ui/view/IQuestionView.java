/*
 * The callbacks the question form gets from the presenter, one success and one failure method per
 * request.
 */
package com.jalvivel.cs.ui.view;

import com.jalvivel.cs.model.entity.HotQuestionBean;
import com.jalvivel.cs.model.entity.RoleEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The question form, as the presenter answers it.
 */
public interface IQuestionView {
    void showError(String message, int errorCode);

    void showSuccess();

    void showUserVipInfo(Map<String, String> result);

    /**
     * The three lists are index-aligned: entry i of roleNames and serverNames belongs to
     * roleEntities.get(i).
     */
    void requestServerAndRoleSuccess(ArrayList<RoleEntity> roleEntities, ArrayList<String> roleNames, ArrayList<String> serverNames);

    void requestServerAndRoleFail(String msg);

    void requestHotQuestionSuccess(HotQuestionBean hotQuestionBean);

    void requestHotQuestionFail(String msg);
}
