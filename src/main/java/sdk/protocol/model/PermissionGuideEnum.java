package sdk.protocol.model;

/**
 * 权限相关类型
 */
public enum PermissionGuideEnum {
    Tip,//提示类型

    Guide,//引导类型

    All,//全部引导类型

    None;//无提示权限申请
}
