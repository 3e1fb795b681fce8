/*
 * Three certification results, young, nonage and adult, with ordinals 0 to 2.
 */
package sdk.protocol.model;

/**
 * 认证结果
 */
public enum AuthStatus {
    young,
    nonage,
    adult
}
