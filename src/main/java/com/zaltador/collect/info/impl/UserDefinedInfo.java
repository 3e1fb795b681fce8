package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * A game-defined event (_de.gif): element build id (eb), element id (em), element procedure (ep)
 * and polling number (pn); the error code is the inherited one.
 */
public class UserDefinedInfo extends ParamsInfo {
    /**
     * These fields are private and have no setters, so only code in this class can change them
     * from "".
     */
    private String elementBuiltId = "";
    private String elementId = "";
    private String elementProcedureId = "";
    private String pollingNumber = "";

    public UserDefinedInfo() {
    }

    public String getElementBuiltId() {
        return Utils.getString(elementBuiltId);
    }

    public String getElementId() {
        return Utils.getString(elementId);
    }

    public String getElementProcedureId() {
        return Utils.getString(elementProcedureId);
    }

    public String getPollingNumber() {
        return Utils.getString(pollingNumber);
    }
}
