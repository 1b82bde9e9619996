/*
 * Holds an empty Class array in a package-private field.
 */
package com.melrolin.holder;

public class ClassHolder {

    Class[] clzz = new Class[0];
}
