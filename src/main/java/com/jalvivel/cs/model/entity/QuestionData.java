/*
 * Holds one feedback question being filled in and encodes the chosen category pair as numeric
 * codes. setType turns a zero-based type index into a multiple of 100, and setSubType adds the
 * sub-index on top, so setType must run first. getTypeText and getSubTypeText reverse the codes
 * into labels taken from string-array resources. The none label, loaded in the constructor, marks
 * a sub-type code of 0.
 */
package com.jalvivel.cs.model.entity;

import android.content.Context;
import android.net.Uri;

import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

public class QuestionData {
    private final String TAG = QuestionData.class.getSimpleName();

    /**
     * Step between type codes. For example, typeIndex 2 gives type 300 and sub-types from 301 up
     * belong to it, so each type holds at most 99 sub-types before reaching the next type code.
     */
    private static final int Base_Value = 100;
    private String subType_Null_TextString = "";

    public static final String NORTH_AMERICAN = "NORTH_AMERICAN";
    public static final String SIN_AND_MALA = "SIN_AND_MALA";

    public static final String File_Name = "feedback_file";

    /**
     * Resource array names indexed by typeIndex. getQuestionSubTypes returns null for any index
     * outside these eleven entries.
     */
    public static final String[] Question_SubType_Names = {
            "ft_cs_sdk_question_1_subType",
            "ft_cs_sdk_question_2_subType",
            "ft_cs_sdk_question_3_subType",
            "ft_cs_sdk_question_4_subType",
            "ft_cs_sdk_question_5_subType",
            "ft_cs_sdk_question_6_subType",
            "ft_cs_sdk_question_7_subType",
            "ft_cs_sdk_question_8_subType",
            "ft_cs_sdk_question_9_subType",
            "ft_cs_sdk_question_10_subType",
            "ft_cs_sdk_question_11_subType"
    };

    public int typeIndex = -1;
    public int subTypeIndex = -1;
    public int type = -1;
    public int subType = -1;
    public String title = "", content = "", roleName = "", roleID = "", serverName = "", serverID = "0", fileName = "";
    public String sort = "1";

    public String phone = "";
    public String qq = "";

    private String area = NORTH_AMERICAN;

    public List<Uri> imageUris;

    private QuestionData(Context context) {

        subTypeIndex = -1;
        typeIndex = -1;
        // Needs a string resource named ft_cs_sdk_none in the given context. Its text is compared
        // with the chosen sub-type label in setSubType.
        subType_Null_TextString = context.getString(ReflectResourcer.getStringId(context, "ft_cs_sdk_none"));
    }

    public static QuestionData newInstance(Context context) {
        return new QuestionData(context);
    }

    public void setType(int typeIndex) {
        this.typeIndex = typeIndex;
        type = ((typeIndex+1) * Base_Value);
    }

    public void setSubType(int subTypeIndex, String subTypeText) {
        this.subTypeIndex = subTypeIndex;
        // A null subTypeText throws NullPointerException here. Example: after setType(2),
        // setSubType(4, label) gives 300 + 4 + 1 = 305, while the none label gives 0 whatever the
        // index.
        if (subTypeText.equals(subType_Null_TextString)) {
            subType = 0;
        } else {
            subType = (type + subTypeIndex + 1);
        }
    }

    @Override
    public String toString() {
        return String.format(
                "type = %s, subType = %s, title = %s, content = %s, roleName = %s, roleID = %s, serviceName = %s, serverID = %s, fileName = %s, super = %s",
                type, subType, title, content, roleName, roleID, serverName, serverID, fileName, super.toString());
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    /**
     * Changes typeIndex alone; type keeps its earlier code until setType runs.
     */
    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public static String getTypeText(Context context, int type) {
        String typeText = null;
        // Integer division: type 300 gives 3 - 1 = 2. A type of -1 or 0 gives index -1 and a null
        // result.
        int index = (type / Base_Value) - 1;
        String[] typeTextArr = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type"));
        if (index >= 0 && index < typeTextArr.length) {
            typeText = typeTextArr[index];
        }
        return typeText;
    }

    public String getSubTypeText(Context context, int type, int subType) {
        String subText = null;

        if (subType == 0) {
            subText = subType_Null_TextString;
        } else {
            int index = (type / Base_Value) - 1;
            // Example: type 300 and subType 305 give index 2 and subIndex 4. Out-of-range indices
            // yield null rather than throwing.
            int subIndex = subType - type - 1;
            String[] subTypeContent = getQuestionSubTypes(context, index);
            if (subTypeContent != null && subIndex >= 0 && subIndex < subTypeContent.length) {
                subText = subTypeContent[subIndex];
            }
        }

        return subText;
    }

    public String[] getQuestionSubTypes(Context context, int typeIndex) {
        if (typeIndex >= 0 && typeIndex < Question_SubType_Names.length) {
            return context.getResources().getStringArray(ReflectResourcer.getArrayId(context, Question_SubType_Names[typeIndex]));
        } else {
            return null;
        }
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
}
