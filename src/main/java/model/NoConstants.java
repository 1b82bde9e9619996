/*
 * No value of this type can exist, so a field of this type can only hold null.
 */
package model;

/**
 * 没有常量的枚举。
 */
public enum NoConstants {

    ;
}
