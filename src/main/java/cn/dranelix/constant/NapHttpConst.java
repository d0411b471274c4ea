/*
 * Names for the two HTTP request methods, GET and POST.
 */
package cn.dranelix.constant;

/**
 * Http常量
 *
 */
public class NapHttpConst {

    public static final String GET  = "GET";
    public static final String POST = "POST";
}
